package com.dalvolin.service.libs.media3

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.dalvolin.utils.enterFullscreen
import com.dalvolin.utils.exitFullscreen
import com.dalvolin.utils.fadeOut

/**
 * Plays videos with Media3 and owns the views around the picture: [playerView], a row of
 * previous / play-pause / next buttons in [controlsView], and a [slidingView] panel. A tap on the
 * picture shows or hides the controls (see [ExoVideoControlsClickListener]).
 */
class ExoVideoManager(private val context: Context) {

    /** Told when the user starts or pauses a video. */
    interface VideoCallback {
        fun onVideoPlay()
        fun onVideoPause()
    }

    var callback: VideoCallback? = null

    val player: ExoPlayer = ExoPlayer.Builder(context).build()

    val playerView: PlayerView = PlayerView(context).apply {
        player = this@ExoVideoManager.player
        // The tap listener hides the controls itself; PlayerView's own hide would undo its show.
        controllerHideOnTouch = false
        setOnClickListener(ExoVideoControlsClickListener.PlayerClickListener(this@ExoVideoManager))
    }

    private val playButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_media_play)
        setOnClickListener(ExoVideoControlsClickListener.PlayButtonClickListener(this@ExoVideoManager))
    }

    val controlsView: ConstraintLayout = ConstraintLayout(context).apply {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(ImageButton(context).apply {
                setImageResource(android.R.drawable.ic_media_previous)
                setOnClickListener(ExoVideoControlsClickListener.PrevButtonClickListener(this@ExoVideoManager))
            })
            addView(playButton)
            addView(ImageButton(context).apply {
                setImageResource(android.R.drawable.ic_media_next)
                setOnClickListener(ExoVideoControlsClickListener.NextButtonClickListener(this@ExoVideoManager))
            })
        })
        // Where a screen shows this row, the player view's own controller keeps only its shown or
        // hidden state, which a tap toggles (PlayerClickListener): its buttons are taken out, so
        // one control row shows.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                playerView.findViewById<ViewGroup>(androidx.media3.ui.R.id.exo_controller)?.removeAllViews()
            }

            override fun onViewDetachedFromWindow(view: View) {}
        })
    }

    /** An extra layer shown and hidden with the controls, if the screen has one. */
    var overlayLayout: ConstraintLayout? = null

    val slidingView: View = FrameLayout(context)

    /** Darkened while the controls are shown, if the screen has such a view. */
    var backgroundView: View? = null

    /** Whether the player is playing, as last shown by the controls. */
    var controlsState: Boolean = false

    /** Whether the next video in the list starts by itself when one ends. */
    var setAutoPLay: Boolean = true
        set(value) {
            field = value
            player.pauseAtEndOfMediaItems = !value
        }

    private var isFullScreen = false

    init {
        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) = updatePlayerState()
        })
    }

    /**
     * Shows the player over the top of [activity]'s content, with the controls along its bottom
     * edge; does nothing if it is already shown.
     */
    fun attach(activity: Activity) {
        if (playerView.parent != null) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val container = FrameLayout(activity).apply {
            addView(playerView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(controlsView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
            addView(slidingView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
        content.addView(container, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
    }

    /** Plays [url] from the start. */
    fun playVideo(url: String) {
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.play()
    }

    fun togglePlayPause() {
        if (player.playWhenReady) player.pause() else player.play()
        updatePlayerState()
    }

    fun updatePlayerState() {
        controlsState = player.playWhenReady
        updateControls(controlsState)
    }

    /** Shows the pause button while [playing], the play button otherwise. */
    fun updateControls(playing: Boolean) {
        playButton.setImageResource(if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    fun hideOverlays() {
        fadeOut(controlsView)
        overlayLayout?.let { fadeOut(it) }
        slidingView.animate()
            .translationY(slidingView.height.toFloat())
            .alpha(0f)
            .setDuration(300)
            .withEndAction { slidingView.visibility = View.GONE }
            .start()
        backgroundView?.setBackgroundColor(Color.TRANSPARENT)
    }

    /** Switches between full screen landscape and the normal portrait layout. */
    fun toggleFullScreen(activity: Activity) {
        isFullScreen = !isFullScreen
        val fragmentActivity = activity as? FragmentActivity
        if (isFullScreen) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            fragmentActivity?.let { enterFullscreen(it, null, null) }
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            fragmentActivity?.let { exitFullscreen(it, null, null) }
        }
    }

    fun release() {
        player.release()
    }
}
