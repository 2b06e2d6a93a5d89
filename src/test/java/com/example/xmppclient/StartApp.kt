/*
 * Runs one launch from start to finish. The activity from launchApp is the first screen, and it is
 * replaced only by the MainActivity it starts once a login finishes. After a fixed two-second
 * wait, the current screen's visible texts, its latest toast and a rendered image are written out.
 */
package com.example.xmppclient

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.xmppclient.ui.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Starts the app under Robolectric as Android would (`./run.sh start`); not part of the test run.
 * With -Dxmpp.user (and -Dxmpp.password, -Dxmpp.server, -Dxmpp.port) it logs in through the login form.
 * It prints the screen then shown and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val login = launchApp()
        var screen: Activity = login
        val user = System.getProperty("xmpp.user")
        // A missing or empty user skips the login, so the login screen itself is reported.
        if (!user.isNullOrEmpty()) {
            login.login(user, System.getProperty("xmpp.password", ""), System.getProperty("xmpp.server", SERVER),
                System.getProperty("xmpp.port", "5222"))
            waitUntil("the login to end", 60000) {
                // Either a finishing activity or a status text starting with "Connection " ends
                // the wait. Only finishing counts as a successful login below.
                login.isFinishing || login.view<TextView>(R.id.tvStatus).text.startsWith("Connection ")
            }
            if (login.isFinishing) screen = login.startedActivity<MainActivity>()
        }
        // This condition depends only on the clock, so it always waits two seconds.
        val settled = System.currentTimeMillis() + 2000
        waitUntil("the screen to settle") { System.currentTimeMillis() > settled }

        println("Screen: ${screen.javaClass.simpleName}")
        printTexts(screen.window.decorView)
        ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
        val root = screen.window.decorView
        // The bitmap takes the decor view's current size. A zero width or height would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        // A hidden view returns before the recursion, so its whole subtree is skipped.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
