package com.example.xmppclient

import android.view.View
import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherShowsTheLoginFormWithWorkingButtons() {
        val activity = launchApp()

        assertTrue(activity.application is XMPPApplication)
        for (id in listOf(R.id.etUsername, R.id.etPassword, R.id.etServer, R.id.etPort, R.id.btnLogin)) {
            assertEquals(View.VISIBLE, activity.view<View>(id).visibility)
        }
        activity.view<Button>(R.id.btnLogin).performClick()
        assertEquals("Username is required", activity.view<EditText>(R.id.etUsername).error)
    }
}
