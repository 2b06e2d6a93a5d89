/*
 * Drives chat between the app, logged in as alice, and a plain Smack client for bob on the local
 * server, checking both directions end to end. Outgoing text must reach bob, be stored once as
 * outgoing and read, show in the chat and in the conversations tab, and stay out of the log.
 * Incoming text must be stored once, unread, and put bob's conversation above an older one. The
 * tests share the messages DAO and an optional bob connection, which the After hook closes
 * together with the app's manager.
 */
package com.example.xmppclient

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.xmppclient.data.database.XMPPDatabase
import com.example.xmppclient.data.entity.Message
import com.example.xmppclient.ui.ChatActivity
import com.example.xmppclient.ui.MainActivity
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jxmpp.jid.impl.JidCreate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /**
     * Set only by tests that need a peer; it stays null otherwise, so disconnect skips it.
     */
    private var bob: XMPPTCPConnection? = null
    private val bobJid = "bob@localhost"
    /**
     * Lazy, so the DAO is fetched on first use inside a test.
     */
    private val messages by lazy { XMPPDatabase.getDatabase(RuntimeEnvironment.getApplication()).messageDao() }

    @After
    fun disconnect() {
        // appXmppManager builds a fresh XMPPService to read its injected manager, which
        // MainScreenTest shows is the same instance the screens use, so this closes the login that
        // loginToMain made.
        appXmppManager().disconnect()
        bob?.disconnect()
    }

    /**
     * Builds ChatActivity with the same extras the contacts list sends; a null jid leaves both
     * extras out, so the activity gets no contact at all.
     */
    private fun openChat(jid: String? = bobJid, name: String = "Bob"): ChatActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
        if (jid != null) intent.putExtra("contactJid", jid).putExtra("contactName", name)
        return Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
    }

    /** The rows of a list once it shows the given number, as (contact or body, the row's view). */
    private fun rows(list: RecyclerView, count: Int, text: Int): List<Pair<CharSequence, View>> {
        // Both counts are awaited because the adapter can already hold the rows before the
        // RecyclerView has laid them out, and getChildAt below reads only laid-out children.
        waitUntil("$count rows") { list.adapter!!.itemCount == count && list.childCount == count }
        // Pairs each row's text from the given view id with the row itself, so callers can look up
        // further views in it.
        return (0 until count).map { list.getChildAt(it).let { row -> row.findViewById<TextView>(text)!!.text to row } }
    }

    private fun MainActivity.conversations(count: Int) =
        rows(view(R.id.recyclerViewConversations), count, R.id.tvContactName)

    @Test
    fun sentMessageReachesBobAndIsStoredAndListed() = runBlocking {
        // bob connects and registers his listener before alice logs in, so nothing sent later can
        // be missed.
        bob = connectPeer()
        val received = LinkedBlockingQueue<String>()
        // Each message is recorded as "sender: body" with the bare sender JID, which is what the
        // wait below compares against.
        ChatManager.getInstanceFor(bob).addIncomingListener { from, message, _ -> received.add("$from: ${message.body}") }
        val main = loginToMain()
        val chat = openChat()

        chat.view<EditText>(R.id.etMessage).setText("hello bob")
        chat.view<View>(R.id.btnSend).performClick()
        waitUntil("bob to receive it") { received.peek() == "alice@localhost: hello bob" }
        // single() fails unless exactly one row exists for this pair, so the message must be
        // stored once, not once per path.
        val stored = messages.getConversation("alice@localhost", bobJid).first().single()
        assertTrue(stored.isOutgoing && stored.isRead && stored.body == "hello bob")
        assertTrue(ShadowLog.getLogs().none { "hello bob" in it.msg })
        assertEquals("hello bob", rows(chat.view(R.id.recyclerViewMessages), 1, R.id.tvMessageBody)[0].first)
        // The row shows bob in lower case: no contact row exists, so the name falls back to the
        // JID's local part, as DataTest shows for carol.
        val row = main.conversations(1)[0]
        assertEquals("bob", row.first)
        assertEquals("hello bob", row.second.findViewById<TextView>(R.id.tvLastMessage)!!.text)
    }

    @Test
    fun blankMessageIsNotSent() = runBlocking {
        loginToMain()
        val chat = openChat()
        chat.view<EditText>(R.id.etMessage).setText("   ")
        chat.view<View>(R.id.btnSend).performClick()
        // Running everything queued on the main looper first means the enabled button and the
        // empty table show the blank text was dropped before any send began.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(chat.view<View>(R.id.btnSend).isEnabled)
        assertTrue(messages.getAllMessages().first().isEmpty())
    }

    @Test
    fun chatNeedsAContactAndShowsItsHeader() {
        // Without a contactJid extra the activity finishes at once.
        assertTrue(openChat(jid = null).isFinishing)

        val chat = openChat()
        assertFalse(chat.isFinishing)
        assertEquals("Bob", chat.view<TextView>(R.id.tvContactName).text)
        // The avatar is the first letter of the name; with an empty name below it still comes out
        // as B, taken from the JID.
        assertEquals("B", chat.view<TextView>(R.id.tvContactAvatar).text)
        assertEquals(View.VISIBLE, chat.view<View>(R.id.emptyStateChat).visibility)
        assertEquals("B", openChat(name = "").view<TextView>(R.id.tvContactAvatar).text)
    }

    @Test
    fun incomingMessagesAreStoredOnceUnreadAndShownNewestFirst() = runBlocking {
        // Seeds an older message from carol, at time 1000, so her conversation exists and must
        // sort below bob's newer one.
        messages.insertMessage(Message("carol@localhost", "alice@localhost", "older", 1000, isOutgoing = false))
        bob = connectPeer()
        val main = loginToMain()
        val chatWithAlice = ChatManager.getInstanceFor(bob).chatWith(JidCreate.entityBareFrom("alice@localhost"))
        listOf("hi alice", "are you there?").forEach { chatWithAlice.send(it) }
        Thread.sleep(300) // both arrive before the main thread runs again
        // runBlocking is needed here because the DAO returns a Flow and waitUntil takes a plain
        // lambda.
        val fromBob = { runBlocking { messages.getMessagesForContact(bobJid).first() } }
        waitUntil("both messages stored") { fromBob().size == 2 }

        val rows = main.conversations(2)
        // bob comes first because his messages are newer than carol's seeded one.
        assertEquals(listOf("bob", "carol"), rows.map { it.first })
        assertEquals(View.VISIBLE, rows[0].second.findViewById<View>(R.id.unreadIndicator)!!.visibility)
        assertTrue(fromBob().all { !it.isOutgoing && !it.isRead && it.toJid == "alice@localhost" })
        assertTrue(ShadowLog.getLogs().none { "hi alice" in it.msg })
        val shown = rows(openChat().view(R.id.recyclerViewMessages), 2, R.id.tvMessageBody).map { it.first.toString() }
        // Sorted before comparing, so this checks which bodies are shown, not their order.
        assertEquals(listOf("are you there?", "hi alice"), shown.sorted())

        // A main screen opened later stores only what arrives from then on, once
        Robolectric.buildActivity(MainActivity::class.java).setup()
        chatWithAlice.send("bye")
        // A second main screen now exists beside the first; exactly three bodies below means bye
        // was stored once rather than once per screen, and the first two were not stored again.
        waitUntil("the third message stored") { fromBob().any { it.body == "bye" } }
        assertEquals(listOf("are you there?", "bye", "hi alice"), fromBob().map { it.body }.sorted())
    }
}
