/*
 * Shows the digital Quran class home in a pager with at most one page, a vertical list of patches.
 * setupViews observes the patch data and posts QuranLearningRunnable to the pager. setupPager sets
 * the adapter and then starts the fetch; each new list replaces patches and refreshes the page.
 * Course taps and horizontal card taps both reach onItemSelected, which picks the screen from the
 * content type.
 */
package com.dalvolin.views.quran.learning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.R
import com.dalvolin.service.callback.QuranLearningCallback
import com.dalvolin.service.callback.common.HorizontalCardListCallback
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.viewmodels.quran.learning.QuranLearningViewModel
import com.dalvolin.views.adapters.quran.learning.QuranLearningHomePatch
import dagger.hilt.android.AndroidEntryPoint

/**
 * Digital Quran class home: its pages are set up once the view is laid out. The page holds the
 * class patches (banner carousel, course series, podcasts); a course opens its details, a
 * learning partner's course ("tp") its partner page.
 */
@AndroidEntryPoint
class QuranLearningFragment : Hilt_QuranLearningFragment(), QuranLearningCallback, HorizontalCardListCallback {

    /**
     * Held from onCreateView on, because setupViews and setupPager both use it.
     */
    lateinit var viewPager: ViewPager2
    /** Set once [setupPager] has run. */
    var isReady = false

    private val viewModel by viewModels<QuranLearningViewModel>()
    /**
     * Read by PatchPage when it counts and binds; it stays empty until data arrives.
     */
    private var patches: List<Data> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_quran_learning, container, false)
        viewPager = layout.findViewById(R.id.viewPager)
        setupCommonLayout(layout)
        return layout
    }

    override fun setupViews() {
        setupListeners(this)
        // Bound to the view lifecycle; a failure shows the failed state, a list shows the patches,
        // and anything else shows the empty state.
        viewModel.patchData.observe(viewLifecycleOwner) {
            when (it) {
                CommonResource.API_CALL_FAILED -> apiFailedState()
                is List<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    patches = it as List<Data>
                    // The safe call covers data that arrives before setupPager has set an adapter;
                    // the page then reads patches when it is built.
                    viewPager.adapter?.notifyDataSetChanged()
                    baseViewState()
                }
                else -> emptyState()
            }
        }
        // Posted to the pager rather than run inline, so it runs after setupViews returns.
        viewPager.post(QuranLearningRunnable(this, 0))
    }

    fun setupPager() {
        // Keeps one page on each side of the current one alive.
        viewPager.offscreenPageLimit = 1
        viewPager.adapter = PatchPage()
        // The adapter exists before the request goes out, so a reply can refresh it.
        loadApi()
    }

    override fun loadApi() {
        // Shows the loading state until the observer moves to another state.
        loadingState()
        viewModel.getCoursesPatch(language)
    }

    /** The one page: the patch list. */
    private inner class PatchPage : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Zero pages while empty and one otherwise; for example, three patches still make one
         * page.
         */
        override fun getItemCount() = if (patches.isEmpty()) 0 else 1

        /**
         * The page is a RecyclerView built in code that fills the pager, with a vertical linear
         * layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            RecyclerView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                layoutManager = LinearLayoutManager(parent.context)
            }) {}

        /**
         * Each bind builds a new QuranLearningHomePatch over the current patches.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as RecyclerView).adapter = QuranLearningHomePatch(patches)
        }
    }

    /** A banner or course card: a partner course opens its partner page, any other its details. */
    override fun onItemSelected(data: Item) {
        // For example, an item with contentType "tp" and id 12 opens the tp page with courseId 12;
        // any other type opens the details page.
        val page = if (data.contentType == "tp") R.id.quranLearningTpFragment else R.id.quranLearningDetailsFragment
        navigateTo(page, bundleOf("courseId" to data.id))
    }

    /**
     * A horizontal card behaves like any other course tap.
     */
    override fun onHorizontalCardClicked(item: Item) = onItemSelected(item)

    /**
     * Long presses do nothing here.
     */
    override fun onHorizontalCardLongClicked(item: Item) {}
}
