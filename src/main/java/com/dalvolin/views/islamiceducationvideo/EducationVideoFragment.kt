/*
 * Plays lessons through an ExoVideoManager whose player holds all lessons as one playlist, so a
 * media item index equals a lesson index. loadApi asks the view model, and the videosLiveData
 * observer fills lessons and starts playback when the player is empty. The start is the current
 * lesson if valid, else the lesson named by the lessonId argument, else the first. A main-thread
 * handler carries updateRunnable and historyRunnable: both are posted in onResume and removed in
 * onPause, and runScheduledUpdate and runScheduledTask each repost their runnable.
 */
package com.dalvolin.views.islamiceducationvideo

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.libs.media3.ExoVideoManager
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.islamiceducationvideo.IslamiceducationVideoResponse
import com.dalvolin.viewmodels.IslamicEducationVideoViewModel
import com.dalvolin.views.base.BaseViewHolder
import dagger.hilt.android.AndroidEntryPoint

/**
 * Islamic education stories: a video player over the list of lessons. A lesson plays in the
 * player; with autoplay on, the next lesson follows. The watched time of the lesson playing is
 * saved every [HISTORY_INTERVAL] ms.
 */
@AndroidEntryPoint
class EducationVideoFragment : Hilt_EducationVideoFragment() {

    /**
     * viewModels() builds it through the factory returned by the Hilt base's
     * getDefaultViewModelProviderFactory.
     */
    private val viewModel: IslamicEducationVideoViewModel by viewModels()
    /**
     * Created per view in onCreateView and released in onDestroyView.
     */
    lateinit var exoVideoManager: ExoVideoManager
    /**
     * Same order as the player's playlist, because play maps it item by item.
     */
    private val lessons = arrayListOf<IslamiceducationVideoResponse.Data>()
    /**
     * -1 until a lesson plays; set by play and by the media transition listener, and read by the
     * list to highlight a row.
     */
    private var current = -1
    private lateinit var listView: RecyclerView
    /**
     * Main looper, so the scheduled runs touch the player and views on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val updateRunnable = EducationVideoRunnable(this, 0)
    private val historyRunnable = EducationVideoRunnable(this, 1)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_education_video, container, false)
        exoVideoManager = ExoVideoManager(requireContext())
        // Keeps current and the row highlight in step when the player moves to another item by
        // itself, for example on next or previous in the controls.
        exoVideoManager.player.addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                current = exoVideoManager.player.currentMediaItemIndex
                listView.adapter?.notifyDataSetChanged()
            }
        })
        mainView.findViewById<FrameLayout>(R.id.container).apply {
            addView(exoVideoManager.playerView)
            addView(exoVideoManager.controlsView)
        }
        mainView.findViewById<CompoundButton>(R.id.prayerSwitch).apply {
            // The switch starts from the manager's autoplay setting; listener code 0.
            isChecked = exoVideoManager.setAutoPLay
            setOnCheckedChangeListener(EducationVideoCheckedListener(this@EducationVideoFragment, 0))
        }
        listView = mainView.findViewById(R.id.listView)
        listView.layoutManager = LinearLayoutManager(mainView.context)
        listView.adapter = LessonAdapter()
        setupCommonLayout(mainView)
        setupToolbar(title = localContext.getString(R.string.islamic_story), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.videosLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is IslamiceducationVideoResponse -> {
                    lessons.clear()
                    lessons.addAll(result.data)
                    listView.adapter?.notifyDataSetChanged()
                    if (lessons.isEmpty()) emptyState() else {
                        baseViewState()
                        // getInt gives 0 when the key is missing, and a null arguments yields
                        // null, which matches no id. Example: ids [7, 9, 12] and lessonId 9 give
                        // start 1; no match gives -1.
                        val start = lessons.indexOfFirst { it.id == arguments?.getInt("lessonId") }
                        // Playback starts only if the player has no items, so a second emission
                        // does not restart it. start -1 is raised to 0, the first lesson.
                        if (exoVideoManager.player.mediaItemCount == 0) play(if (current in lessons.indices) current else start.coerceAtLeast(0))
                    }
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        loadApi()
    }

    /**
     * Shows loading, then requests lessons for language; the result arrives through the
     * videosLiveData observer.
     */
    override fun loadApi() {
        loadingState()
        viewModel.getEducationVideos(language)
    }

    override fun onResume() {
        super.onResume()
        // The update runs at once, while the first save waits a full HISTORY_INTERVAL.
        handler.post(updateRunnable)
        handler.postDelayed(historyRunnable, HISTORY_INTERVAL)
    }

    override fun onPause() {
        // Both runnables are removed before pausing; since each run reposts itself, removal ends
        // both chains until the next onResume.
        handler.removeCallbacks(updateRunnable)
        handler.removeCallbacks(historyRunnable)
        exoVideoManager.player.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Released with the view; the next onCreateView builds a new manager.
        exoVideoManager.release()
        super.onDestroyView()
    }

    private fun play(position: Int) {
        // Out-of-range positions such as -1 or lessons.size are ignored.
        if (position !in lessons.indices) return
        current = position
        // The lessons are the player's playlist, so previous/next and autoplay move along them.
        exoVideoManager.player.setMediaItems(lessons.map { MediaItem.fromUri(it.videourl) }, position, 0)
        exoVideoManager.player.prepare()
        exoVideoManager.player.play()
        listView.adapter?.notifyDataSetChanged()
    }

    /**
     * Refreshes the player controls every second; when a lesson has ended and autoplay is on,
     * the next one starts.
     */
    fun runScheduledUpdate() {
        exoVideoManager.updatePlayerState()
        val player = exoVideoManager.player
        // Advances only when autoplay is on, the player has ended and a next lesson exists. With 5
        // lessons and current 4, 5 < 5 is false and the last lesson stays ended.
        if (exoVideoManager.setAutoPLay && player.playbackState == androidx.media3.common.Player.STATE_ENDED &&
            current + 1 < lessons.size
        ) {
            play(current + 1)
        }
        // Reposted whether or not a new lesson started.
        handler.postDelayed(updateRunnable, UPDATE_INTERVAL)
    }

    /** Saves how far the lesson playing has been watched. */
    fun runScheduledTask() {
        // Saves nothing while current is -1 or out of range. Milliseconds become whole seconds:
        // 65_432 ms is saved as 65.
        lessons.getOrNull(current)?.let {
            viewModel.setContentHistory(language, it.id, (exoVideoManager.player.currentPosition / 1000).toInt())
        }
        // Reposted after each run, saved or not.
        handler.postDelayed(historyRunnable, HISTORY_INTERVAL)
    }

    /**
     * Reads the fragment's lessons and current directly, so any change to them needs
     * notifyDataSetChanged.
     */
    private inner class LessonAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        override fun getItemCount() = lessons.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            object : BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_education_lesson, parent, false)
            ) {
                override fun bind(position: Int) {
                    itemView.findViewById<AppCompatTextView>(R.id.title).text = lessons[position].title
                    itemView.isSelected = position == current
                    // Captures the row's position at bind time; notifyDataSetChanged after each
                    // list change rebinds rows with fresh positions.
                    itemView.setOnClickListener { play(position) }
                }
            }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(position)
    }

    companion object {
        /**
         * Milliseconds between player refreshes (1 s); HISTORY_INTERVAL below is 10 s between
         * saves.
         */
        const val UPDATE_INTERVAL = 1000L
        const val HISTORY_INTERVAL = 10_000L
    }
}
