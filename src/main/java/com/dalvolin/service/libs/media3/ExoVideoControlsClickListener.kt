/*
 * Groups the click handlers for a video player's custom controls, and each handler holds the
 * ExoVideoManager it acts on. Play notifies the callback and then toggles playback. Previous and
 * next seek only when a neighbouring media item exists. Tapping the player view either hides the
 * controller and overlays, or fades them back in, slides the sliding view down and restores the
 * black background. Every tap on the player view ends by refreshing the controls from the
 * manager's current controls state.
 */
package com.dalvolin.service.libs.media3

import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.dalvolin.R
import com.dalvolin.utils.fadeIn

object ExoVideoControlsClickListener {

    class PlayButtonClickListener(private val manager: ExoVideoManager) : View.OnClickListener {
        override fun onClick(v: View) {
            val player = manager.player
            // The callback gets the state before the toggle, so playing (or about to play while
            // buffering) means a pause is being requested.
            val shouldPause = player.playWhenReady
            if(shouldPause){
                manager.callback?.onVideoPause()
            }
            else{
                manager.callback?.onVideoPlay()
            }

            manager.togglePlayPause()


        }
    }

    class PrevButtonClickListener(private val manager: ExoVideoManager) : View.OnClickListener {
        override fun onClick(v: View) {
            val player = manager.player
            // At the first item the tap does nothing apart from the log line.
            if (player.hasPreviousMediaItem()) {
                player.seekToPreviousMediaItem()
            }

            Log.e("ExoPlayer", "HELLO")
        }
    }

    class NextButtonClickListener(private val manager: ExoVideoManager) : View.OnClickListener {
        override fun onClick(v: View) {
            manager.player.apply {
                if (hasNextMediaItem()) {
                    seekToNextMediaItem()
                }
            }

            Log.e("ExoPlayer", "HELLO")
        }
    }

    class PlayerClickListener(private val manager: ExoVideoManager) : View.OnClickListener {
        override fun onClick(v: View) {
            val playerView = manager.playerView

            if (playerView.isControllerFullyVisible) {
                manager.hideOverlays()
                playerView.hideController()
            } else {

                fadeIn(manager.controlsView)
                manager.overlayLayout?.let {overlay ->
                    fadeIn(overlay)
                }

                // Slide back down
                manager.slidingView.apply {
                    // Starting fully transparent lets the 300 ms animation fade the view in while
                    // it returns to translation 0.
                    alpha = 0f
                    visibility = View.VISIBLE

                    animate()
                        .translationY(0f)
                        .alpha(1f)
                        .setDuration(300)
                        .start()
                }

                manager.backgroundView?.setBackgroundColor(ContextCompat.getColor(playerView.context,
                    R.color.black_base))
                playerView.showController()
            }

            // Runs after both branches, so the controls match the visibility that was just chosen.
            manager.updateControls(manager.controlsState)
        }
    }

}
