/*
 * Switches an activity window into and out of immersive fullscreen, and fades ConstraintLayouts in
 * and out. enterFullscreen and exitFullscreen mirror each other, and each handles four settings.
 * They set the left padding of the optional back button and title, and the display-cutout mode on
 * P and later. They set the system bars through WindowInsetsController on R and later, or through
 * systemUiVisibility flags below R.
 */
package com.dalvolin.utils

import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

fun enterFullscreen(activity: FragmentActivity, backBtn:View?,videoTitleTv:View?) {
    // Changes only the left padding to 56.dp; the other three sides keep their current values.
    backBtn?.setPadding(56.dp,backBtn.paddingTop,backBtn.paddingRight,backBtn.paddingBottom)
    videoTitleTv?.setPadding(56.dp,videoTitleTv.paddingTop,videoTitleTv.paddingRight,videoTitleTv.paddingBottom)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // The attributes must be written back to the window for the cutout mode to take effect,
        // and SHORT_EDGES lets content extend into a cutout on the short edges.
        val lp = activity.window.attributes
        lp.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        activity.window.attributes = lp
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

        activity.window.insetsController?.apply {
            // Bars hidden this way reappear briefly after a swipe and then hide again.
            hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            systemBarsBehavior =
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        // Passing false lets the layout extend into the area behind the system bars.
        activity.window.setDecorFitsSystemWindows(false)
    } else {
        // Below R, IMMERSIVE_STICKY gives the same swipe-to-peek behaviour, and the LAYOUT flags
        // keep content laid out as if the bars were gone.
        @Suppress("DEPRECATION")
        activity.window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }
}

fun exitFullscreen(activity: FragmentActivity, backBtn:View?,videoTitleTv:View?) {
    backBtn?.setPadding(0.dp,backBtn.paddingTop,backBtn.paddingRight,backBtn.paddingBottom)
    videoTitleTv?.setPadding(0.dp,videoTitleTv.paddingTop,videoTitleTv.paddingRight,videoTitleTv.paddingBottom)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val lp = activity.window.attributes
        lp.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
        activity.window.attributes = lp
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        activity.window.insetsController?.apply {
            show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_DEFAULT
        }
        activity.window.setDecorFitsSystemWindows(true)
    } else {
        // Clearing every flag returns the bars and the layout to their defaults.
        @Suppress("DEPRECATION")
        activity.window.decorView.systemUiVisibility = 0
    }
}
fun fadeOut(view: ConstraintLayout) {
    // The view is set to GONE only after the 300 ms fade ends, so it stops taking space once it is
    // invisible.
    view.animate()
        .alpha(0f)
        .setDuration(300)
        .withEndAction { view.visibility = View.GONE }
        .start()
}

fun fadeIn(view: ConstraintLayout) {
    // Alpha and visibility are set before animating so the view starts transparent rather than
    // flashing, and translationY(0f) also slides back any vertical offset.
    view.alpha = 0f
    view.visibility = View.VISIBLE
    view.animate()
        .alpha(1f)
        .translationY(0f)
        .setDuration(300)
        .start()
}
