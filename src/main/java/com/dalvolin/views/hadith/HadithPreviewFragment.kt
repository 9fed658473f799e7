/*
 * Shows the hadiths of one chapter. loadApi requests them using the bookId and chapterId from the
 * arguments. The observer handles two results: a preview result replaces the whole list, and a
 * favourite result updates only the row at the position it carries. Toggling a bookmark sends the
 * row's position along with the hadith id. Sharing hands the text to shareText on the context.
 */
package com.dalvolin.views.hadith

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.HadithResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.utils.shareText
import com.dalvolin.viewmodels.HadithViewModel
import com.dalvolin.views.adapters.hadith.HadithPreviewAdapter
import com.dalvolin.views.adapters.hadith.HadithPreviewCallback
import dagger.hilt.android.AndroidEntryPoint

/** The hadiths of one chapter (arguments bookId, chapterId, title), to bookmark and share. */
@AndroidEntryPoint
class HadithPreviewFragment : Hilt_HadithPreviewFragment(), HadithPreviewCallback {

    private val viewModel: HadithViewModel by viewModels()
    private val adapter = HadithPreviewAdapter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_list_with_actionbar, container, false)
        val listView = mainView.findViewById<RecyclerView>(R.id.listView)
        listView.layoutManager = LinearLayoutManager(mainView.context)
        listView.adapter = adapter
        setupCommonLayout(mainView)
        setupToolbar(title = requireArguments().getString("title").orEmpty(), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.previewLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is HadithResource.hadithPreview -> {
                    // Cleared before adding, so each load replaces the rows; a null data list
                    // leaves the list empty.
                    adapter.dataList.clear()
                    adapter.dataList.addAll(result.value.data.orEmpty())
                    adapter.notifyDataSetChanged()
                    baseViewState()
                }
                is HadithResource.setFavHadith -> {
                    // The bookmark state changes only when the view model reports a result, not at
                    // the tap itself.
                    adapter.dataList[result.position].IsFavorite = result.fav
                    adapter.notifyItemChanged(result.position)
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        loadApi()
    }

    override fun loadApi() {
        loadingState()
        val args = requireArguments()
        // Missing "bookId" or "chapterId" arguments read as 0.
        viewModel.getHadithPreview(language, args.getInt("bookId"), args.getInt("chapterId"), 1, 100)
    }

    override fun onFavoriteChanged(holderPosition: Int, id: Int, isFavorite: Boolean) {
        // holderPosition travels with the request so that the setFavHadith result can name the row
        // the observer updates.
        viewModel.setFavHadith(id, holderPosition, language, isFavorite)
    }

    override fun onShareRequested(itemData: String) {
        // The text is passed exactly as the adapter supplied it.
        requireContext().shareText(itemData)
    }
}
