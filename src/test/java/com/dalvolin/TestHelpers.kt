package com.dalvolin

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/* The job tests' shared helpers: run the main looper, wait, read what shows, tap rows, open home. */

fun idle() = repeat(20) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(25)
}

fun waitFor(condition: () -> Boolean): Boolean {
    repeat(100) {
        if (condition()) return true
        idle()
    }
    return condition()
}

fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The visible texts of the activity's whole window. */
fun MainActivity.texts(): List<String> = texts(window.decorView)

/** Waits until [text] shows somewhere on the screen. */
fun MainActivity.waitForText(text: String): Boolean = waitFor { texts().any { it.contains(text) } }

fun MainActivity.at() = navController.currentDestination!!.id

fun RecyclerView.clickRow(position: Int, id: Int = 0) {
    scrollToPosition(position)
    idle()
    val row = findViewHolderForAdapterPosition(position)!!.itemView
    (if (id == 0) row else row.findViewById<View>(id)).performClick()
    idle()
}

/** Opens home as a later start does: onboarding done (the app's own flag), launcher, then main. */
fun openHome(): ActivityController<MainActivity> {
    SplashActivity.setOnboarded(BaseApplication.instance)
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
    idle()
    assertTrue(waitFor { main.get().at() == R.id.home })
    return main
}

/** Taps the first shown view, from the bottom of the tree up, that holds [text] and takes clicks. */
fun MainActivity.clickText(text: String) {
    fun find(view: View): View? = when {
        !view.isShown -> null
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            ?: view.takeIf { it.hasOnClickListeners() && texts(it).any { t -> t.contains(text) } }
        else -> view.takeIf { it.hasOnClickListeners() && texts(it).any { t -> t.contains(text) } }
    }
    find(window.decorView)!!.performClick()
    idle()
}
