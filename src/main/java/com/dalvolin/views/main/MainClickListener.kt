/*
 * Routes MainActivity's click events to one of five handlers, chosen by the kind fixed at
 * construction. Kind 0 opens the Ramadan screen, 1 toggles Quran playback, 2 steps the reader to
 * the previous or next ayat, 3 forwards a search click, and any other kind acts as a back press.
 */
package com.dalvolin.views.main

import android.view.View
import com.dalvolin.R
import com.dalvolin.service.libs.media3.QuranPlayer
import com.dalvolin.utils.hide

/** Shared click listener for MainActivity; [kind] selects the handler. */
class MainClickListener(@JvmField val target: MainActivity, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity = target
        when (kind) {
            0 -> {
                // Holding the flag true during navigate makes MainDestinationListener hide the
                // card if it runs then; clearing it afterwards lets later visits to home show the
                // card again.
                activity.isRamadanCardHidden = true
                val dialog = activity.dialog
                if (dialog != null) {
                    dialog.dismiss()
                }
                activity.navController.navigate(R.id.ramadan, null, null, null)
                activity.ramadanRemainCard.hide()
                activity.isRamadanCardHidden = false
            }

            1 -> {
                // The mini player's play/pause: pauses the Quran that plays, or resumes it.
                val player = QuranPlayer.instance ?: return
                if (player.isAudioPlaying) player.pauseQuran(false) else player.resumeQuran()
                activity.icPlayPause.setImageResource(if (player.isAudioPlaying) R.drawable.ic_pause else R.drawable.ic_play)
            }

            2 -> {
                // The mini player's previous/next: the reader plays the ayat before or after.
                val adapter = QuranPlayer.instance?.ayatViewHolder?.adapter ?: return
                // Example: playing position 0 with the ic_prev view gives -1, which is outside the
                // list indices, so nothing plays.
                val position = adapter.playingPosition + if (view.id == R.id.ic_prev) -1 else 1
                if (position in adapter.ayatList.indices) {
                    adapter.playingPosition = position
                    adapter.playCurrentAyat()
                }
            }

            3 -> {
                val searchCallback = activity.searchCallback
                if (searchCallback != null) {
                    // A null callback makes the click do nothing.
                    searchCallback.onSearchClicked()
                }
            }

            else -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
