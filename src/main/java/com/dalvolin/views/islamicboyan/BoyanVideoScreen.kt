package com.dalvolin.views.islamicboyan

import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.libs.media3.ExoVideoManager
import com.dalvolin.service.network.response.boyan.videopreview.Data
import com.dalvolin.views.islamicboyan.adapter.BoyanVideoPreviewPagingAdapter

/**
 * The player and the paged video list shared by the Boyan video screens: a tapped video plays in
 * the player; scrolling to the end of the list asks for the next page through [onNextPage].
 */
class BoyanVideoScreen(mainView: View, private val onNextPage: () -> Unit) :
    BoyanVideoPreviewPagingAdapter.Callback {

    val exoVideoManager = ExoVideoManager(mainView.context)
    val adapter = BoyanVideoPreviewPagingAdapter(this)
    var page = 1
    var hasMore = true

    init {
        exoVideoManager.player.addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                adapter.playingId = adapter.items.getOrNull(exoVideoManager.player.currentMediaItemIndex)?.id ?: -1
                adapter.notifyDataSetChanged()
            }
        })
        mainView.findViewById<FrameLayout>(R.id.container).apply {
            addView(exoVideoManager.playerView)
            addView(exoVideoManager.controlsView)
        }
        mainView.findViewById<CompoundButton>(R.id.prayerSwitch).isChecked = exoVideoManager.setAutoPLay
        mainView.findViewById<CompoundButton>(R.id.prayerSwitch)
            .setOnCheckedChangeListener { _, checked -> exoVideoManager.setAutoPLay = checked }
        mainView.findViewById<RecyclerView>(R.id.listView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@BoyanVideoScreen.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (dy > 0 && hasMore && !recyclerView.canScrollVertically(1)) {
                        hasMore = false
                        page++
                        onNextPage()
                    }
                }
            })
        }
    }

    /** Adds a loaded page; the first page replaces the list and starts its first video. */
    fun showPage(videos: List<Data>, pageSize: Int) {
        if (page == 1) adapter.items.clear()
        adapter.items.addAll(videos)
        hasMore = videos.size >= pageSize
        adapter.notifyDataSetChanged()
        if (page == 1 && adapter.playingId == -1) videos.firstOrNull()?.let { videoClicked(it.id) }
    }

    override fun videoClicked(id: Int) {
        val video = adapter.items.firstOrNull { it.id == id } ?: return
        adapter.playingId = id
        adapter.notifyDataSetChanged()
        // The list is the player's playlist, so previous/next and autoplay move along it.
        exoVideoManager.player.setMediaItems(adapter.items.map { MediaItem.fromUri("${it.contentBaseUrl}/${it.videourl}") }, adapter.items.indexOf(video), 0)
        exoVideoManager.player.prepare()
        exoVideoManager.player.play()
    }
}
