/*
 * Checks a cold start through the launcher: the app's own Application class is in use, the login
 * form's fields and button are visible, and the startup network check ends with a failure toast
 * and a matching line in the debug log.
 */
package com.example.xmppclient

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherShowsTheLoginFormAndChecksTheNetwork() {
        val activity = launchApp()

        assertTrue(activity.application is XMPPApplication)
        for (id in listOf(R.id.etUsername, R.id.etPassword, R.id.etServer, R.id.etPort, R.id.btnLogin)) {
            assertEquals(View.VISIBLE, activity.view<View>(id).visibility)
        }
        // The check runs in the background, so waitUntil keeps pumping the main looper until its
        // toast appears.
        waitUntil("the network check") { ShadowToast.getTextOfLatestToast() == "No internet connection" }
        assertTrue(debugLog(activity).contains("Internet connectivity: FAILED"))
    }
}
