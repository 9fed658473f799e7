/*
 * Updates MainActivity's layout each time the navigation destination changes. The Ramadan card
 * shows only on home, and only if it was not dismissed and time remains or Ramadan is active. Next
 * comes the mini player. Its own screen, home and surah select clear the container padding. On any
 * other screen the padding is reserved below the content if a player is running.
 */
package com.dalvolin.views.main

import android.os.Bundle
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.dalvolin.R
import com.dalvolin.service.libs.media3.QuranPlayer
import com.dalvolin.service.libs.media3.QuranPlayerOffline
import com.dalvolin.utils.hide
import com.dalvolin.utils.show

/** Updates the Ramadan card, the mini player and the container padding on navigation. */
class MainDestinationListener(@JvmField val target: MainActivity) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(navController: NavController, navDestination: NavDestination, bundle: Bundle?) {
        val activity = target
        if (navDestination.id == R.id.home) {
            if (!activity.isRamadanCardHidden && (activity.remainingTime > 0 || activity.isRamadanActive)) {
                activity.ramadanRemainCard.show()
            } else {
                activity.ramadanRemainCard.hide()
            }
        } else {
            activity.ramadanRemainCard.hide()
        }
        val id = navDestination.id
        // On the mini player's own screen the bar is hidden, so no space is kept for it.
        if (id == R.id.miniplayerFragment2) {
            activity.miniPlayer.hide()
            activity.frameContainerView.setPadding(0, 0, 0, 0)
            return
        }
        if (id == R.id.home) {
            activity.frameContainerView.setPadding(0, 0, 0, 0)
            return
        }
        if (id == R.id.surahSelectFragment) {
            activity.frameContainerView.setPadding(0, 0, 0, 0)
            return
        }

        // The online player is checked before the offline one. Only the online player shows
        // previous and next buttons.
        if (QuranPlayer.isActive) {
            val layoutParams = activity.miniPlayer.getLayoutParams()
            val marginLayoutParams = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else null
            if (marginLayoutParams != null) {
                marginLayoutParams.bottomMargin = 0
            }
            activity.icPrev.show()
            activity.icNext.show()
            // Posting delays the padding until the mini player has had a chance to lay out, so its
            // height is current.
            activity.miniPlayer.post(MainRunnable(activity, 5))
        } else {
            if (QuranPlayerOffline.isActive) {
                val layoutParams2 = activity.miniPlayer.getLayoutParams()
                val marginLayoutParams2 = if (layoutParams2 is ViewGroup.MarginLayoutParams) layoutParams2 else null
                if (marginLayoutParams2 != null) {
                    marginLayoutParams2.bottomMargin = 0
                }
                activity.icPrev.hide()
                activity.icNext.hide()
                activity.miniPlayer.post(MainRunnable(activity, 6))
                return
            }
            // No player is active, so no space is kept at the bottom.
            activity.frameContainerView.setPadding(0, 0, 0, 0)
        }
    }
}
