/*
 * Exercises the contacts tab against the server's rosters. Each test starts from empty rosters,
 * builds subscriptions with Smack peers, logs in as alice and checks the list, the contacts table
 * and alice's roster on the server. It covers the empty state, roster sync, the add dialog,
 * removal by long press, opening a chat, presence updates and the mapping from Smack presence to
 * status words. bob and carol are optional peer connections, closed in After together with the
 * app's manager.
 */
package com.example.xmppclient

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.example.xmppclient.data.database.XMPPDatabase
import com.example.xmppclient.ui.ChatActivity
import com.example.xmppclient.xmpp.XMPPConnectionManager
import kotlinx.coroutines.runBlocking
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.roster.Roster
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jxmpp.jid.impl.JidCreate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ContactsTest {
    private var bob: XMPPTCPConnection? = null
    private var carol: XMPPTCPConnection? = null
    private val bobJid = "bob@localhost"
    private val contacts by lazy { XMPPDatabase.getDatabase(RuntimeEnvironment.getApplication()).contactDao() }

    /**
     * Earlier tests leave subscriptions on the server, so every test begins by emptying all three
     * rosters.
     */
    @Before
    fun emptyRosters() = clearRosters()

    @After
    fun disconnect() {
        appXmppManager().disconnect()
        bob?.disconnect()
        carol?.disconnect()
    }

    @Test
    fun emptyRosterShowsTheEmptyState() {
        val main = loginToMain()
        // Zero rows is reached as soon as the adapter is empty; contactsTab never looks at the
        // empty-state view, so that is awaited separately.
        main.contactsTab(0)
        waitUntil("the empty state") { main.view<View>(R.id.emptyStateContacts).visibility == View.VISIBLE }
    }

    @Test
    fun rosterEntriesAreSyncedAndListed() = runBlocking {
        // Subscribing before login means the roster alice loads at login already holds bob with a
        // mutual subscription.
        bob = subscribeToAlice()
        val row = loginToMain().contactsTab(1).getChildAt(0)

        assertEquals("bob", row.findViewById<TextView>(R.id.tvContactName)!!.text)
        assertEquals(bobJid, row.findViewById<TextView>(R.id.tvContactJid)!!.text)
        // The stored name is bob, the name subscribeToAlice gave the roster item from the JID's
        // local part.
        assertEquals("bob", contacts.getContact(bobJid)!!.name)
    }

    @Test
    fun addDialogAddsOrRefusesAndCancels() = runBlocking {
        val main = loginToMain()
        main.contactsTab(0)
        // Two rounds: a valid JID must give the success toast, an empty one the failure toast;
        // ShadowToast.reset clears the last toast so the second wait cannot pass on the first
        // round's text.
        for ((jid, toast) in listOf(bobJid to R.string.contact_added, "" to R.string.contact_add_failed)) {
            main.view<View>(R.id.fabAddContact).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.etContactJid)!!.setText(jid)
            dialog.findViewById<EditText>(R.id.etContactName)!!.setText("Bobby")
            dialog.findViewById<Button>(R.id.btnAdd)!!.performClick()
            waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == main.getString(toast) }
            ShadowToast.reset()
        }
        // The name typed in the dialog must reach both the local table and the server; a fresh
        // alice connection reads the server's copy of her roster.
        assertEquals("Bobby", contacts.getContact(bobJid)!!.name)
        val alice = connectPeer(ALICE, ALICE_PASSWORD)
        assertEquals("Bobby", Roster.getInstanceFor(alice).getEntry(JidCreate.entityBareFrom(bobJid))!!.name)
        alice.disconnect()

        main.view<View>(R.id.fabAddContact).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<Button>(R.id.btnCancel)!!.performClick()
        // Cancel closes the dialog at once, with no looper pumping needed.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun longPressRemovesOnceConfirmed() = runBlocking {
        bob = subscribeToAlice()
        val main = loginToMain()
        // A long press asks for confirmation, and the dialog's positive button confirms it.
        main.contactsTab(1).getChildAt(0).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        main.contactsTab(0)
        assertNull(contacts.getContact(bobJid))
        val alice = connectPeer(ALICE, ALICE_PASSWORD)
        // Checked on the server through a separate alice login, so removal from the local table
        // alone would not pass.
        assertNull(Roster.getInstanceFor(alice).getEntry(JidCreate.entityBareFrom(bobJid)))
        alice.disconnect()
    }

    @Test
    fun tapOpensTheChat() {
        bob = subscribeToAlice()
        val main = loginToMain()
        main.contactsTab(1).getChildAt(0).performClick()

        // Only the start intent is checked; the chat screen itself is not built.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, intent.component!!.className)
        assertEquals(bobJid, intent.getStringExtra("contactJid"))
        assertEquals("bob", intent.getStringExtra("contactName"))
    }

    @Test
    fun contactPresenceIsStoredAndShown() = runBlocking {
        bob = subscribeToAlice()
        // carol's own connection is passed in, so subscribeToAlice pairs alice with carol instead
        // of its bob default.
        carol = subscribeToAlice(connectPeer(CAROL, CAROL_PASSWORD))
        val main = loginToMain()
        val list = main.contactsTab(2)

        // Each peer sends an available presence with mode away, status text Lunch and priority 0.
        listOf(bob!!, carol!!).forEach { it.sendStanza(Presence(Presence.Type.available, "Lunch", 0, Presence.Mode.away)) }
        Thread.sleep(300) // both changes arrive before the main thread runs again
        waitUntil("bob and carol away") {
            // Mode away is stored as the word away, the same word presenceStatus gives in the last
            // test.
            runBlocking { listOf(bobJid, "carol@localhost").map { contacts.getContact(it)?.presenceStatus } } == listOf("away", "away")
        }
        assertEquals("Lunch", contacts.getContact(bobJid)!!.statusMessage)
        // The row redraw can lag the database update, so its text is awaited separately.
        waitUntil("the row") { list.getChildAt(0)?.findViewById<TextView>(R.id.tvStatusMessage)?.text == "Lunch" }
        val indicator = list.getChildAt(0).findViewById<View>(R.id.statusIndicator)!!
        // The status dot is tinted with the away colour resource.
        assertEquals(main.getColor(R.color.away_status), indicator.backgroundTintList!!.defaultColor)
    }

    @Test
    fun presenceMapsToStatusWords() {
        // The manager is used without connecting; only its mapping is checked.
        val manager = XMPPConnectionManager()
        // Available with no mode or with chat maps to online, away and xa both map to away, dnd
        // maps to busy, and unavailable maps to offline.
        val cases = mapOf(
            Presence(Presence.Type.available) to "online",
            Presence(Presence.Type.available, null, 0, Presence.Mode.chat) to "online",
            Presence(Presence.Type.available, null, 0, Presence.Mode.away) to "away",
            Presence(Presence.Type.available, null, 0, Presence.Mode.xa) to "away",
            Presence(Presence.Type.available, null, 0, Presence.Mode.dnd) to "busy",
            Presence(Presence.Type.unavailable) to "offline"
        )
        cases.forEach { (presence, status) -> assertEquals(status, manager.presenceStatus(presence)) }
    }
}
