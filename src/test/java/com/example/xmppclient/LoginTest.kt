/*
 * Covers the login screen: required fields are checked before any connection is made, a good
 * account opens the main screen, a wrong password or port shows the failure, and the debug dialog
 * shows and clears its log. The last test drives XMPPConnectionManager directly to show the domain
 * may come from the JID or from the server field. Tests that reach the server log in as alice and
 * disconnect afterwards.
 */
package com.example.xmppclient

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.example.xmppclient.service.XMPPService
import com.example.xmppclient.ui.MainActivity
import com.example.xmppclient.viewmodel.LoginViewModel
import com.example.xmppclient.xmpp.XMPPConnectionManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Test
    fun emptyFieldsAreRefusedWithoutConnecting() {
        val activity = launchApp()
        // Each case leaves one field empty, and that field must get the error; no case may start a
        // login, which the Idle state checked after the loop shows.
        val cases = listOf(
            Triple("", "pw", "localhost") to R.id.etUsername,
            Triple(ALICE, "", "localhost") to R.id.etPassword,
            Triple(ALICE, "pw", "") to R.id.etServer
        )
        for ((fields, field) in cases) {
            activity.login(fields.first, fields.second, fields.third)
            assertTrue(activity.view<EditText>(field).error.endsWith("is required"))
            // Clearing the error keeps each case's check to its own field.
            activity.view<EditText>(field).error = null
        }
        assertEquals(LoginViewModel.LoginState.Idle, activity.viewModel.loginState.value)
    }

    @Test
    fun goodAccountOpensTheMainScreen() {
        val activity = launchApp()
        activity.login(ALICE, ALICE_PASSWORD)
        waitUntil("login") { activity.isFinishing }
        assertEquals("Connected successfully!", ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The manager is read from a fresh XMPPService, the same way appXmppManager does.
        val manager = Robolectric.buildService(XMPPService::class.java).create().get().xmppManager
        assertEquals("alice@localhost", manager.getCurrentUserJid())
        manager.disconnect()
        // TLS is asked for first: the local server offers none, so the first attempt fails on it
        assertTrue(ShadowLog.getLogsForTag("XMPPConnectionManager").any { it.msg.startsWith("Config 1 failed") && "TLS" in it.msg })
    }

    @Test
    fun wrongPasswordOrPortShowsTheFailure() {
        val activity = launchApp()
        // 5222 reaches the server and fails on the password, while 5299 fails on the connection;
        // both must give the same message naming the port that was tried.
        for (port in listOf("5222", "5299")) {
            activity.login(ALICE, "wrong", port = port)
            val status = activity.view<TextView>(R.id.tvStatus)
            val expected = "Connection failed. Check server: localhost:$port and credentials"
            waitUntil("the failure on port $port") { status.text == expected }
            // The failure text uses the busy status colour, and the button is enabled again for
            // another try.
            assertEquals(activity.getColor(R.color.busy_status), status.currentTextColor)
            assertTrue(activity.view<Button>(R.id.btnLogin).isEnabled)
            assertEquals(expected, ShadowToast.getTextOfLatestToast())
            assertFalse(activity.isFinishing)
        }
    }

    @Test
    fun debugDialogShowsAndClearsTheLogAndTestNetworkRunsAgain() {
        val activity = launchApp()
        // Waits for the startup network check's toast, so its log lines are in place before the
        // log is read.
        waitUntil("the network check") { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(debugLog(activity).contains("App started"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After clearing, the log holds a single line, the note that it was cleared.
        assertEquals(1, debugLog(activity).lines().size)
        assertTrue(debugLog(activity).endsWith("Debug logs cleared"))
        activity.view<Button>(R.id.btnTestNetwork).performClick()
        // Test Network writes its start line at once, so no waiting is needed.
        assertTrue(debugLog(activity).contains("Testing network connectivity..."))
    }

    @Test
    fun userMayGiveTheDomainInTheJidOrAsTheServer() = runBlocking {
        // First case: the domain is in the JID and the server name cannot resolve, so only the
        // JID's domain can work; second case: a plain user with the domain given as server. Both
        // must end as alice@localhost.
        for ((user, server) in listOf("alice@localhost" to "no-such-server.invalid", ALICE to SERVER)) {
            val manager = XMPPConnectionManager()
            assertTrue(manager.connect(user, ALICE_PASSWORD, server))
            assertEquals("alice@localhost", manager.getCurrentUserJid())
            manager.disconnect()
        }
        // A manager that never connected has no current JID.
        assertNull(XMPPConnectionManager().getCurrentUserJid())
    }
}
