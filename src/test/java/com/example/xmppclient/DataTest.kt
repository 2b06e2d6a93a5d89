/*
 * Tests the storage and list-building code without a server: the message and contact repositories
 * over the app's DAOs, how ConversationsViewModel groups messages into conversations, and how a
 * contact without a name gets its avatar. The message helper marks a message outgoing exactly when
 * me sent it, so each case states only sender, receiver, body, time and read flag.
 */
package com.example.xmppclient

import com.example.xmppclient.data.database.XMPPDatabase
import com.example.xmppclient.data.entity.Contact
import com.example.xmppclient.data.entity.Message
import com.example.xmppclient.repository.ContactRepository
import com.example.xmppclient.repository.MessageRepository
import com.example.xmppclient.viewmodel.ContactsViewModel
import com.example.xmppclient.viewmodel.ConversationsViewModel
import com.example.xmppclient.xmpp.XMPPConnectionManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataTest {
    private val database = XMPPDatabase.getDatabase(RuntimeEnvironment.getApplication())
    private val messages = MessageRepository(database.messageDao())
    private val contacts = ContactRepository(database.contactDao())

    private val me = "alice@localhost"
    private val bob = "bob@localhost"
    private val carol = "carol@localhost"

    private fun message(from: String, to: String, body: String, time: Long, read: Boolean = false) =
        Message(from, to, body, time, isOutgoing = from == me, isRead = read)

    @Test
    fun messageQueries() = runBlocking {
        // Times are chosen so the order differs from insertion order: hello at 1, hi at 2, hey at
        // 3.
        val toBob = message(me, bob, "hi", 2)
        val fromBob = message(bob, me, "hello", 1)
        val fromCarol = message(carol, me, "hey", 3)
        listOf(toBob, fromBob, fromCarol).forEach { messages.insertMessage(it) }

        // A conversation holds both directions between the two JIDs in time order, hello at 1
        // before hi at 2, and swapping the arguments gives the same list.
        assertEquals(listOf("hello", "hi"), messages.getConversation(me, bob).first().map { it.body })
        assertEquals(listOf("hello", "hi"), messages.getConversation(bob, me).first().map { it.body })
        assertEquals(listOf("hey"), messages.getMessagesForContact(carol).first().map { it.body })
        // fromCarol's own messageId finds the stored row, and that row equals the inserted object.
        assertEquals(fromCarol, messages.getMessageById(fromCarol.messageId))

        // Marking bob's messages read changes only what came from bob: hello becomes read, hi,
        // sent to bob, stays unread, and carol's message is untouched.
        messages.markMessagesAsRead(bob)
        assertEquals(listOf(true, false), messages.getConversation(me, bob).first().map { it.isRead })
        assertEquals(false, messages.getMessageById(fromCarol.messageId)!!.isRead)

        messages.updateMessage(fromCarol.copy(body = "hey!"))
        assertEquals("hey!", messages.getMessageById(fromCarol.messageId)!!.body)
        messages.deleteMessage(fromCarol)
        assertNull(messages.getMessageById(fromCarol.messageId))
        // With fromCarol already gone, deleting bob's messages leaves the table empty, so both
        // directions of his conversation are removed.
        messages.deleteMessagesForContact(bob)
        assertEquals(emptyList<Message>(), messages.getAllMessages().first())
    }

    @Test
    fun contactQueries() = runBlocking {
        contacts.insertContacts(listOf(Contact(bob, "Bob", "both", "offline"), Contact(carol, "Carol", "to", "offline")))
        assertEquals(2, contacts.getContactCount())

        // updatePresence sets presence, status text and the last field together; the second call
        // passes a null status, and the check below shows Lunch is cleared.
        contacts.updatePresence(bob, "away", "Lunch", null)
        assertEquals(Contact(bob, "Bob", "both", "away", "Lunch"), contacts.getContactFlow(bob).first())
        contacts.updatePresence(bob, "offline", null, 42)
        assertEquals(Contact(bob, "Bob", "both", "offline", null, 42), contacts.getContact(bob))

        // updateContact replaces the row found by its jid, here changing the name.
        contacts.updateContact(Contact(carol, "Caroline", "both", "online"))
        assertEquals("Caroline", contacts.getContact(carol)!!.name)
        contacts.deleteContact(contacts.getContact(carol)!!)
        // After deletion the contact's flow emits null rather than waiting.
        assertNull(contacts.getContactFlow(carol).first())
        assertEquals(1, contacts.getContactCount())
    }

    @Test
    fun conversationListGroupsByContactNewestFirst() {
        // buildConversationList takes plain lists, so no database is read here.
        val viewModel = ConversationsViewModel(messages, contacts)
        val list = viewModel.buildConversationList(
            listOf(
                message(bob, me, "one", 1),
                message(me, bob, "two", 4),
                message(bob, me, "read", 2, read = true),
                message(carol, me, "three", 3),
                message(carol, me, "four", 5)
            ),
            listOf(Contact(bob, "Bob", "both", "online"))
        )
        // carol's newest message is four at 5 and bob's is two at 4, so carol comes first; carol
        // has no contact row, so her name falls back to the JID's local part and her presence to
        // offline.
        assertEquals(listOf(carol, bob), list.map { it.contactJid })
        assertEquals(listOf("carol", "Bob"), list.map { it.contactName })
        assertEquals(listOf("four", "two"), list.map { it.lastMessage })
        // Unread counts only incoming unread messages: carol has three and four, 2; bob has only
        // one, 1, since read is marked read and two is outgoing.
        assertEquals(listOf(2, 1), list.map { it.unreadCount })
        assertEquals(listOf("offline", "online"), list.map { it.presenceStatus })
    }

    @Test
    fun contactWithoutANameTakesItsAvatarFromTheJid() = runBlocking {
        val nameless = Contact(carol, "", "to", "offline")
        contacts.insertContact(nameless)
        // The view model fills its contacts state in the background, so waitUntil pumps the looper
        // until the row appears.
        val listed = ContactsViewModel(contacts, XMPPConnectionManager()).contacts
        waitUntil("the contact listed") { listed.value.isNotEmpty() }
        // With an empty name the avatar is the JID's first letter, capitalised: carol gives C, in
        // the contacts list and in the conversation list alike.
        assertEquals("C", listed.value.single().avatar)
        val conversations = ConversationsViewModel(messages, contacts).buildConversationList(listOf(message(carol, me, "hi", 1)), listOf(nameless))
        assertEquals("C", conversations.single().avatar)
    }
}
