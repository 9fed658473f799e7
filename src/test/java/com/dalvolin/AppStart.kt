/*
 * Starts the splash activity and hands the intent it started to MainActivity. It then lets
 * background work settle, prints every visible text and saves a PNG of the window.
 */
package com.dalvolin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

/**
 * The start (README): boots the launcher under Robolectric against the stand-in backend, lets the
 * main looper run until the first screen settles, prints its visible texts and writes
 * target/start.png. Run with `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        StubServer.start()
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // The main activity receives the exact intent the splash started, extras included.
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
            settle()
            val root = main.window.decorView
            println("Visible texts:")
            texts(root).forEach { println("  $it") }
            // Width and height are raised to at least 1 because createBitmap rejects a zero size,
            // as happens with a window that has not been laid out.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: target/start.png")
        } finally {
            // Runs even when a step fails, so the server never outlives the test.
            StubServer.stop()
        }
    }

    private fun settle() {
        // 30 rounds of idle, each followed by a 100 ms sleep, give background threads about 3
        // seconds to post their results to the main looper.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view drops its whole subtree, and blank texts are left out.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
