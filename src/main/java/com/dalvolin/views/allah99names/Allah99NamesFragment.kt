/*
 * Pages the names in from the activity-scoped view model and shows them in a two-column grid, with
 * paging state kept in page, hasMore and isLoadMore. refreshPage and nextPage request a page, and
 * the LiveData observer replaces or appends rows and updates the flags. The scroll listener calls
 * onLoadMore, which posts a task of kind 0 to the list. The play icon is driven by playerState,
 * the callback handed to the audio manager.
 */
package com.dalvolin.views.allah99names

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.dalvolin.R
import com.dalvolin.service.callback.Allah99NameCallback
import com.dalvolin.service.callback.AudioManagerBasicCallback
import com.dalvolin.service.libs.media3.AudioManager
import com.dalvolin.service.models.Allah99NameResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.Allah99NamesViewModel
import com.dalvolin.views.adapters.allah99names.Allah99NamesListAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * The 99 names of Allah, loaded a page at a time; scrolling past the last row asks for the next
 * page. A name opens the details list, and the action-bar icon plays or stops the recitation of
 * all names (ClickDispatcher kind 10) and shows pause while it plays.
 */
@AndroidEntryPoint
class Allah99NamesFragment : Hilt_Allah99NamesFragment(), Allah99NameCallback {

    /**
     * Scoped to the activity, so other fragments of that activity share the same namesLiveData. A
     * result requested by them also reaches this observer.
     */
    private val viewModel: Allah99NamesViewModel by activityViewModels()
    val audioManager = AudioManager()
    private lateinit var namesAdapter: Allah99NamesListAdapter
    private lateinit var playBtn: AppCompatImageView
    private lateinit var listView: RecyclerView
    /**
     * Number of the last page asked for, with PAGE_SIZE names per page.
     */
    private var page = 1
    private var hasMore = true
    /**
     * Set while a page request is out, so repeated scroll events start only one load.
     */
    private var isLoadMore = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_list_with_actionbar, container, false)
        CallBackProvider.setFragment(this)
        listView = mainView.findViewById(R.id.listView)
        namesAdapter = Allah99NamesListAdapter(listView)
        listView.layoutManager = GridLayoutManager(mainView.context, 2)
        listView.adapter = namesAdapter
        setupCommonLayout(mainView)
        setupToolbar(
            actionImgEnd = R.drawable.ic_play,
            title = localContext.getString(R.string.allah_99_name),
            isTextVisible = true,
            thisView = mainView
        )
        playBtn = mainView.findViewById(R.id.rightBtn)
        playBtn.setOnClickListener(ClickDispatcher(this, 10))
        // playerState is a property initialized at construction, before onCreateView runs, so it
        // is already set here even though it is declared further down.
        audioManager.callback = playerState
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.namesLiveData.observe(viewLifecycleOwner) { result ->
            isLoadMore = false
            // On a later page, EMPTY only stops paging, and a failure steps page back so the next
            // onLoadMore asks for the same page again. Only page 1 switches the whole screen to
            // the empty or failed state.
            when (result) {
                is Allah99NameResource.getAllah99Name -> {
                    val names = result.data.filterNotNull()
                    // Page 1 replaces the list, including after refreshPage. Later pages append.
                    if (page == 1) namesAdapter.items.clear()
                    namesAdapter.items.addAll(names)
                    // A short page ends paging. With 99 names, four pages of 20 keep it going, and
                    // the fifth page, with 19, sets hasMore to false.
                    hasMore = names.size >= PAGE_SIZE
                    namesAdapter.notifyDataSetChanged()
                    baseViewState()
                }
                is CommonResource.EMPTY -> if (page == 1) emptyState() else hasMore = false
                is CommonResource.API_CALL_FAILED -> if (page == 1) apiFailedState() else page--
                else -> {}
            }
        }
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires only on downward scrolls that reach the bottom: canScrollVertically(1) is
                // false when there is no content left below.
                if (dy > 0 && hasMore && !recyclerView.canScrollVertically(1)) onLoadMore()
            }
        })
        view.post(Allah99NamesFragmentTask(this, 1))
    }

    override fun onDestroyView() {
        // Stops playback together with the view, since playerState writes into playBtn, which
        // belongs to that view.
        audioManager.stop()
        super.onDestroyView()
    }

    override fun loadApi() = refreshPage()

    /** Loads the page after the last one shown. */
    fun nextPage() {
        // Incremented before the request. A failed response undoes the increment in the observer.
        page++
        viewModel.getAllah99Names(language, page, PAGE_SIZE)
    }

    /** Loads the names again from the first page. */
    fun refreshPage() {
        page = 1
        // Reset so that a list whose pages ran out can page again.
        hasMore = true
        loadingState()
        viewModel.getAllah99Names(language, page, PAGE_SIZE)
    }

    override fun onLoadMore() {
        if (!hasMore || isLoadMore) return
        isLoadMore = true
        listView.post(Allah99NamesFragmentTask(this, 0))
    }

    /** A row was tapped (Allah99NamesListAdapter reports it so): the details open at it. */
    override fun onItemRemoved(position: Int) {
        navigateTo(R.id.allah99NamesDetailsFragment, bundleOf("position" to position))
    }

    /** The icon shows pause while the recitation plays; a prepared track reports onNext as it starts. */
    private val playerState = object : AudioManagerBasicCallback {
        override fun onPlay() = playBtn.setImageResource(R.drawable.ic_pause)
        override fun onNext() = onPlay()
        override fun onPause() = playBtn.setImageResource(R.drawable.ic_play)
        override fun onStop() = onPause()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
