package com.example.xmppclient

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.xmppclient.service.XMPPService
import com.example.xmppclient.ui.LoginActivity
import com.example.xmppclient.ui.MainActivity
import com.example.xmppclient.xmpp.XMPPConnectionManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.roster.Roster
import org.jivesoftware.smack.roster.packet.RosterPacket
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// The accounts that run.sh makes on the local prosody
const val SERVER = "localhost"
const val ALICE = "alice"
const val ALICE_PASSWORD = "alice-secret"
const val BOB = "bob"
const val BOB_PASSWORD = "bob-secret"
const val CAROL = "carol"
const val CAROL_PASSWORD = "carol-secret"

/** Starts the app as Android's launcher does: install-time permissions granted, then the launcher activity. */
fun launchApp(): LoginActivity {
    val app = RuntimeEnvironment.getApplication()
    // The manifest's requested permissions are granted up front, as Android does at install time,
    // so the app's permission checks pass without prompts.
    val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
    shadowOf(app).grantPermissions(*requested)
    // The launcher activity is resolved from the manifest, not named here. asSubclass fails at
    // once if that activity is not a LoginActivity.
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val activityClass = Class.forName(intent.component!!.className).asSubclass(LoginActivity::class.java)
    return Robolectric.buildActivity(activityClass, intent).setup().get()
}

/** Runs the main looper until the condition holds (background work of the app posts back to it). */
fun waitUntil(what: String, timeoutMillis: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        // idleFor also advances the looper clock, so delayed posts run too. The sleep below gives
        // background threads real time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        // The condition is checked before the deadline, so a condition met on the last pass still
        // succeeds. The timeout is wall-clock time, 15 s by default.
        if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
        Thread.sleep(20)
    }
}

/**
 * A missing view fails here with a null-pointer error instead of later at its first use.
 */
fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

/** Fills the login form and taps Login. */
fun LoginActivity.login(user: String, password: String, server: String = SERVER, port: String = "5222") {
    view<EditText>(R.id.etUsername).setText(user)
    view<EditText>(R.id.etPassword).setText(password)
    view<EditText>(R.id.etServer).setText(server)
    view<EditText>(R.id.etPort).setText(port)
    view<Button>(R.id.btnLogin).performClick()
}

/** Opens the Debug dialog and returns the log it shows. */
fun debugLog(activity: LoginActivity): String {
    activity.view<Button>(R.id.btnDebug).performClick()
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
}

/** The activity that the given one started last, created and shown. */
inline fun <reified T : Activity> Activity.startedActivity(): T {
    // nextStartedActivity consumes the recorded intent, so a second call returns the one started
    // before it, or null.
    val intent = shadowOf(this).nextStartedActivity
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

/** Logs in as alice through the login screen and returns the main screen it opens. */
fun loginToMain(): MainActivity {
    val login = launchApp()
    login.login(ALICE, ALICE_PASSWORD)
    // The login screen finishes itself only after a successful login, so that is the signal that
    // MainActivity has been started.
    waitUntil("login") { login.isFinishing }
    return login.startedActivity()
}

/** The app's XMPPConnectionManager, as injected into its components. */
fun appXmppManager(): XMPPConnectionManager = Robolectric.buildService(XMPPService::class.java).create().get().xmppManager

/** Shows the contacts tab of the main screen and returns its list, once it holds the given number of rows. */
fun MainActivity.contactsTab(rows: Int): RecyclerView {
    view<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_contacts
    waitUntil("the contacts tab") { findViewById<RecyclerView>(R.id.recyclerViewContacts) != null }
    val list = view<RecyclerView>(R.id.recyclerViewContacts)
    // childCount must match as well, so rows are laid out and getChildAt can reach them. An empty
    // list needs no children.
    waitUntil("$rows contacts") { list.adapter!!.itemCount == rows && (rows == 0 || list.childCount == rows) }
    return list
}

/** Empties the test accounts' rosters on the server (pending requests are approved at login, then removed). */
fun clearRosters() {
    // connectPeer() with no arguments logs in as bob.
    val peers = listOf(connectPeer(ALICE, ALICE_PASSWORD), connectPeer(), connectPeer(CAROL, CAROL_PASSWORD))
    // Gives accept_all time to approve requests that were pending at login, so none survive the
    // removal below.
    Thread.sleep(300)
    for (peer in peers) {
        val roster = Roster.getInstanceFor(peer)
        roster.entries.forEach { roster.removeEntry(it) }
    }
    // Removals take effect through server pushes, so the local rosters are polled until all three
    // are empty.
    waitUntil("empty rosters") { peers.all { Roster.getInstanceFor(it).entryCount == 0 } }
    peers.forEach { it.disconnect() }
}

/** Makes alice and the peer (bob unless given) subscribed to each other (each approves the other's request); returns the peer. */
fun subscribeToAlice(peer: XMPPTCPConnection = connectPeer()): XMPPTCPConnection {
    val alice = connectPeer(ALICE, ALICE_PASSWORD)
    // Both directions are requested. With accept_all on both ends, each request is approved and
    // the entry becomes type both.
    val pairs = listOf(alice to peer, peer to alice)
    pairs.forEach { (me, other) ->
        Roster.getInstanceFor(me).createItemAndRequestSubscription(other.user.asBareJid(), other.user.localpart.toString(), null)
    }
    waitUntil("the subscriptions") {
        pairs.all { (me, other) -> Roster.getInstanceFor(me).getEntry(other.user.asBareJid())?.type == RosterPacket.ItemType.both }
    }
    alice.disconnect()
    return peer
}

/** The other party of a chat: a plain Smack client logged in to the local server, approving subscriptions. */
fun connectPeer(user: String = BOB, password: String = BOB_PASSWORD): XMPPTCPConnection {
    val config = XMPPTCPConnectionConfiguration.builder()
        .setUsernameAndPassword(user, password)
        .setXmppDomain(SERVER)
        .setHost(SERVER)
        .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
        .build()
    return XMPPTCPConnection(config).apply {
        // Set before connect so requests delivered during login are approved too.
        Roster.getInstanceFor(this).subscriptionMode = Roster.SubscriptionMode.accept_all
        connect()
        login()
        // Blocks until the roster has loaded, so its entries can be read as soon as this returns.
        Roster.getInstanceFor(this).reloadAndWait()
    }
}
