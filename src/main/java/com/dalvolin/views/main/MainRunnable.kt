/*
 * Runs one of several deferred UI tasks on MainActivity, chosen by kind. Most are posted to a
 * view, so they run after the current layout pass. The tasks cover the back callback, the Ramadan
 * card, the play button, container padding and a card fade-in.
 */
package com.dalvolin.views.main

import android.animation.ObjectAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import com.dalvolin.utils.hide
import com.dalvolin.utils.show

/** Shared runnable for MainActivity; [kind] selects the task. */
class MainRunnable(@JvmField val target: MainActivity, @JvmField val kind: Int) : Runnable {

    override fun run() {
        val activity = target
        when (kind) {
            0 -> {
                activity.miniPlayer!!.getX()
            }

            1 -> {
                // The callback may not have been set up yet
                val onBackPressedCallback = try {
                    activity.onBackPressedCallback
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                if (onBackPressedCallback != null) {
                    // Disabling first stops the callback from handling a back press before it is
                    // removed.
                    onBackPressedCallback.isEnabled = false
                    activity.onBackPressedCallback.remove()
                }
            }

            2 -> {
                activity.ramadanRemainCard.hide()
            }

            3 -> {
                activity.icPlayPause!!.show()
                activity.playLoading!!.hide()
            }

            4 -> {
                // Kinds 4 to 7 all pad the container bottom by the mini player's height so the bar
                // does not cover content.
                activity.frameContainerView!!.setPadding(0, 0, 0, activity.miniPlayer!!.height)
            }

            5 -> {
                activity.frameContainerView!!.setPadding(0, 0, 0, activity.miniPlayer!!.height)
            }

            6 -> {
                activity.frameContainerView!!.setPadding(0, 0, 0, activity.miniPlayer!!.height)
            }

            7 -> activity.frameContainerView!!.setPadding(0, 0, 0, activity.miniPlayer!!.height)
            else -> {
                // Fades the card container from transparent to opaque over one second.
                val ofFloat = ObjectAnimator.ofFloat(activity.ramadanCardContainer, "alpha", 0.0f, 1.0f)
                ofFloat.setDuration(1000L)
                ofFloat.setInterpolator(AccelerateDecelerateInterpolator())
                ofFloat.start()
            }
        }
    }
}
