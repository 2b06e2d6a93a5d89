/*
 * Checks the main screen after a real login as alice. The bottom navigation and the pager follow
 * each other, the toolbar subtitle follows the connection, logout disconnects and returns to
 * login, status choices reach a subscribed peer, and XMPPService keeps running only while
 * connected. bob is an optional peer, disconnected in After together with the app's manager.
 */
package com.example.xmppclient

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.example.xmppclient.service.XMPPService
import com.example.xmppclient.ui.LoginActivity
import com.example.xmppclient.ui.MainActivity
import com.example.xmppclient.xmpp.XMPPConnectionManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.roster.Roster
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jxmpp.jid.impl.JidCreate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private var bob: XMPPTCPConnection? = null
    /**
     * Bare JID, the form bob's roster uses to look up alice's presence.
     */
    private val alice = JidCreate.bareFrom("alice@localhost")

    @After
    fun disconnect() {
        appXmppManager().disconnect()
        bob?.disconnect()
    }

    @Test
    fun bottomNavigationAndPagerStayInStep() {
        val main = loginToMain()
        val pager = main.view<ViewPager2>(R.id.viewPager)
        val navigation = main.view<BottomNavigationView>(R.id.bottomNavigation)

        // Choosing the contacts item must move the pager to page 1, and setting page 0 must select
        // conversations; idle lets each side's listener run first.
        navigation.selectedItemId = R.id.nav_contacts
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        pager.currentItem = 0
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.nav_conversations, navigation.selectedItemId)
    }

    @Test
    fun toolbarSubtitleFollowsTheConnection() {
        val main = loginToMain()
        val toolbar = main.view<Toolbar>(R.id.toolbar)
        waitUntil("online") { toolbar.subtitle == main.getString(R.string.online) }
        // Disconnecting the shared manager from outside the screen must still turn the subtitle to
        // offline.
        appXmppManager().disconnect()
        waitUntil("offline") { toolbar.subtitle == main.getString(R.string.offline) }
    }

    @Test
    fun logoutDisconnectsAndReturnsToLogin() {
        val main = loginToMain()
        shadowOf(main).clickMenuItem(R.id.action_logout)

        assertFalse(appXmppManager().isConnected())
        // The logout results are checked straight after the click: the manager is disconnected,
        // XMPPService is stopped and login is started.
        assertEquals(XMPPService::class.java.name, shadowOf(main).nextStoppedService.component!!.className)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun settingsAwayReachesASubscribedContact() {
        bob = subscribeToAlice()
        val roster = Roster.getInstanceFor(bob)
        val main = loginToMain()
        // Waits until bob sees alice available, so the later away check starts from a known state.
        waitUntil("alice online for bob") { roster.getPresence(alice).isAvailable }

        shadowOf(main).clickMenuItem(R.id.action_settings)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The settings item at index 1 must set away, which bob sees as mode away.
        dialog.listView.performItemClick(null, 1, 1)
        waitUntil("alice away for bob") { roster.getPresence(alice).mode == Presence.Mode.away }
    }

    @Test
    fun setPresenceMapsOnlineAndBusy() = runBlocking {
        bob = subscribeToAlice()
        val roster = Roster.getInstanceFor(bob)
        // A separate manager, not the app's, is connected directly.
        val manager = XMPPConnectionManager()
        manager.connect(ALICE, ALICE_PASSWORD, SERVER)
        // busy must arrive as dnd and online as mode available, each awaited at bob in turn.
        for ((status, mode) in listOf("busy" to Presence.Mode.dnd, "online" to Presence.Mode.available)) {
            manager.setPresence(status)
            waitUntil("$status for bob") { roster.getPresence(alice).let { it.isAvailable && it.mode == mode } }
        }
        manager.disconnect()
    }

    @Test
    fun serviceRunsWhileConnectedAndStopsItselfAfter() {
        val main = loginToMain()
        // Login started XMPPService; its intent is replayed to a service built here, so
        // onStartCommand can be called by hand.
        val intent = shadowOf(main).nextStartedService
        assertEquals(XMPPService::class.java.name, intent.component!!.className)

        val controller = Robolectric.buildService(XMPPService::class.java, intent).create().startCommand(0, 1)
        val service = controller.get()
        // The service gets the same manager instance that appXmppManager returns.
        assertSame(appXmppManager(), service.xmppManager)
        assertFalse(shadowOf(service).isStoppedBySelf)
        service.xmppManager.disconnect()
        // A second start after the disconnect takes the not-connected branch, so the service stops
        // itself.
        controller.startCommand(0, 2)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
