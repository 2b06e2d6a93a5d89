package com.example.xmppclient

import com.example.xmppclient.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Test
    fun goodAccountOpensTheMainScreen() {
        val activity = launchApp()
        activity.login(ALICE, ALICE_PASSWORD)
        waitUntil("login") { activity.isFinishing }
        assertEquals("Connected successfully!", ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
