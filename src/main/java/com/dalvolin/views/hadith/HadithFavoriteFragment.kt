/*
 * Lists the user's bookmarked hadiths. The first load is posted to the view as SharedRunnable kind
 * 9 instead of being called directly. loadApi shows the loading state and asks the view model for
 * the favourites. The observer replaces the adapter's list with a copy of the response. A removal
 * is sent to the view model and also drops the row at once, without waiting for a reply.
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
import com.dalvolin.R
import com.dalvolin.service.models.HadithResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.hadith.preview.Data
import com.dalvolin.viewmodels.HadithViewModel
import com.dalvolin.views.adapters.hadith.HadithFavAdapter
import com.dalvolin.views.adapters.hadith.hadithFavCallback
import dagger.hilt.android.AndroidEntryPoint

/** The user's bookmarked hadiths; a row opens its chapter, and a bookmark can be removed. */
@AndroidEntryPoint
class HadithFavoriteFragment : Hilt_HadithFavoriteFragment(), hadithFavCallback {

    companion object {
        /** Loads the bookmarks again (SharedRunnable kind 9). */
        fun loadPage(fragment: HadithFavoriteFragment) {
            fragment.loadApi()
        }
    }

    private val viewModel: HadithViewModel by viewModels()
    private val adapter = HadithFavAdapter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.regular_recyclerview, container, false)
        val listView = mainView.findViewById<RecyclerView>(R.id.listView)
        listView.layoutManager = LinearLayoutManager(mainView.context)
        listView.adapter = adapter
        setupCommonLayout(mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.favLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is HadithResource.hadithFavData -> {
                    // Copied into a new ArrayList that this fragment then removes rows from; null
                    // data becomes an empty list. A HadithFavData result with no rows still goes
                    // to baseViewState, not emptyState.
                    adapter.dataList = ArrayList(result.value.data.orEmpty())
                    adapter.notifyDataSetChanged()
                    baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        view.post(androidx.constraintlayout.helper.widget.SharedRunnable(this, 9))
    }

    override fun loadApi() {
        loadingState()
        viewModel.getFavHadith(0, 0, language)
    }

    override fun onFavoriteRemoved(data: Data, position: Int) {
        // The row is removed locally right after the request, whatever the response turns out to
        // be.
        viewModel.setFavHadith(data.id, position, language, true)
        // An out-of-range position, such as a stale one after an earlier removal, leaves the list
        // untouched.
        if (position in adapter.dataList.indices) {
            adapter.dataList.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
        // Removing the last bookmark shows the empty view without reloading.
        if (adapter.dataList.isEmpty()) emptyState()
    }

    override fun onChapterClicked(chapterNo: Int, bookId: Int, bookName: String) {
        navigateTo(
            R.id.hadithPreviewFragment,
            bundleOf("bookId" to bookId, "chapterId" to chapterNo, "title" to bookName)
        )
    }

    fun onBackClicked() {
        findNavController().navigateUp()
    }
}
