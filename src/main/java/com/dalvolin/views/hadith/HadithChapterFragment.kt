/*
 * Lists one collection's chapters a page at a time. loadApi resets to page 1 and requests
 * PAGE_SIZE chapters. The observer replaces the list on page 1 and appends on later pages. It also
 * sets morePages when a page came back full. loadMoreAtEnd runs on every scroll and once after
 * each page arrives, and requests the next page only when the list cannot scroll further down.
 * Picking a chapter opens the hadithPreviewFragment destination with bookId, the chapter number
 * and its title.
 */
package com.dalvolin.views.hadith

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.dalvolin.R
import com.dalvolin.service.models.HadithResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.viewmodels.HadithViewModel
import com.dalvolin.views.adapters.hadith.HadithChapterAdapter
import com.dalvolin.views.adapters.hadith.HadithChapterCallback
import dagger.hilt.android.AndroidEntryPoint

/** The chapters of one collection (arguments bookId, title); a chapter opens its hadiths. */
@AndroidEntryPoint
class HadithChapterFragment : Hilt_HadithChapterFragment(), HadithChapterCallback {

    private val viewModel: HadithViewModel by viewModels()
    private val adapter = HadithChapterAdapter(this)
    lateinit var progressLayout: View
    lateinit var nodataLayout: View
    lateinit var noInternetLayout: View

    /**
     * Read from the arguments on every access. requireArguments throws if there are none, and a
     * missing "bookId" reads as 0.
     */
    private val bookId get() = requireArguments().getInt("bookId")
    /**
     * The last page requested. It goes back to 1 only in loadApi.
     */
    private var page = 1
    /**
     * True only between receiving a full page and requesting the next, so at most one page request
     * is pending.
     */
    private var morePages = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_list_with_actionbar, container, false)
        val listView = mainView.findViewById<RecyclerView>(R.id.listView)
        listView.layoutManager = LinearLayoutManager(mainView.context)
        listView.adapter = adapter
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = loadMoreAtEnd(recyclerView)
        })
        progressLayout = mainView.findViewById(R.id.progressLayout)
        nodataLayout = mainView.findViewById(R.id.nodataLayout)
        noInternetLayout = mainView.findViewById(R.id.no_internet_layout)
        setupCommonLayout(mainView)
        setupToolbar(title = requireArguments().getString("title").orEmpty(), isTextVisible = true, thisView = mainView)
        mainView.findViewById<View>(R.id.backBtn).setOnClickListener(ClickDispatcher(this, 17))
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.chapterLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is HadithResource.hadithChapterByCollection -> {
                    // Page 1 replaces the list and later pages append to it. An EMPTY result on a
                    // later page leaves the shown chapters alone; only page 1 switches to the
                    // empty view.
                    if (page == 1) adapter.chapters.clear()
                    adapter.chapters.addAll(result.data.filterNotNull())
                    // The size is taken before nulls are filtered out. With PAGE_SIZE 10, a page
                    // of 10 allows another request, while a page of 7 marks the end.
                    morePages = result.data.size == PAGE_SIZE
                    // Posted so the check runs after the new rows are laid out. If a short list
                    // still cannot scroll, the next page is requested with no scroll at all.
                    view.findViewById<RecyclerView>(R.id.listView).let { it.post { loadMoreAtEnd(it) } }
                    adapter.notifyDataSetChanged()
                    view.post(androidx.constraintlayout.helper.widget.SharedRunnable(this, 8))
                }
                is CommonResource.EMPTY -> if (page == 1) emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        loadApi()
    }

    override fun loadApi() {
        loadingState()
        // Set before the request so that the response is handled as the first page and replaces
        // the list.
        page = 1
        viewModel.getHadithChapterByCollection(bookId, language, page, PAGE_SIZE)
    }

    override fun onChapterSelected(chapterNo: Int, startIndex: Int, bn: String) {
        navigateTo(
            R.id.hadithPreviewFragment,
            bundleOf("bookId" to bookId, "chapterId" to chapterNo, "title" to bn)
        )
    }

    /** The end of the list in sight loads the next page while the last one was full. */
    private fun loadMoreAtEnd(listView: RecyclerView) {
        if (morePages && !listView.canScrollVertically(1)) {
            // Cleared before the request, so the scroll callbacks that keep arriving until the
            // response comes back cannot ask for the same page twice.
            morePages = false
            // ++page increments first, so after page 1 this requests page 2.
            viewModel.getHadithChapterByCollection(bookId, language, ++page, PAGE_SIZE)
        }
    }

    fun navigateBack() {
        findNavController().navigateUp()
    }

    companion object {
        /**
         * Both the page size requested and the size that counts as a full page in the observer.
         */
        const val PAGE_SIZE = 10
    }
}
