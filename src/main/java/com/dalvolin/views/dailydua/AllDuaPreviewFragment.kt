/*
 * Loads the duas of the category named in the navigation arguments and shows them through
 * DuaByCatAdapter, which calls back into this fragment to refresh, toggle favourites, share and
 * expand. The observer replaces duaList on each preview result and rebinds one row when a
 * favourite change reports its position. All list work after a result is posted to listView, so it
 * runs after the observer returns.
 */
package com.dalvolin.views.dailydua

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.DailyDuaResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.dailydua.duabycategory.Data
import com.dalvolin.utils.shareText
import com.dalvolin.viewmodels.DailyDuaViewModel
import com.dalvolin.views.adapters.dailydua.DuaByCatAdapter
import com.dalvolin.views.adapters.dailydua.DuaByCatCallback
import dagger.hilt.android.AndroidEntryPoint

/**
 * The duas of one category; when the arguments name a dua, the list scrolls to it. Each dua can
 * be bookmarked, shared and opened.
 */
@AndroidEntryPoint
class AllDuaPreviewFragment : Hilt_AllDuaPreviewFragment(), DuaByCatCallback {

    private val viewModel: DailyDuaViewModel by viewModels()
    /**
     * The arguments are parsed from the fragment's Bundle on the first read of value, which
     * happens in loadApi.
     */
    val args: NavArgsLazy<AllDuaPreviewFragmentArgs> = navArgs()
    val duaByCatAdapter = DuaByCatAdapter(this)
    lateinit var listView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.regular_recyclerview, container, false)
        listView = mainView.findViewById(R.id.listView)
        setupCommonLayout(mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted before the observer is set, so it runs only after onViewCreated, including its
        // first loadApi call, has returned.
        listView.post(DuaAdapterRunnable(2, listView, this))
        viewModel.duaByCategoryLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is DailyDuaResource.duaPreview -> {
                    // Nulls are dropped, and the same list goes both into the adapter and to the
                    // runnable built with 3.
                    val list = result.data.filterNotNull()
                    duaByCatAdapter.duaList.clear()
                    duaByCatAdapter.duaList.addAll(list)
                    // These two runnables run in posting order: the DuaPreviewRunnable first, then
                    // the DuaAdapterRunnable.
                    listView.post(DuaPreviewRunnable(this, 0))
                    listView.post(DuaAdapterRunnable(3, this, list))
                }
                is DailyDuaResource.setFavDua -> duaByCatAdapter.notifyItemChanged(result.position)
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        loadApi()
    }

    override fun loadApi() {
        viewModel.getDuaByCategory(args.value.categoryId, language)
    }

    override fun refreshList() {
        duaByCatAdapter.notifyDataSetChanged()
    }

    override fun onFavoriteToggled(index: Int, id: Int, isFavorite: Boolean) {
        // The flag is flipped before sending, so a dua shown as favourite (true) is sent as false;
        // index goes along with the id.
        viewModel.setFavDua(id, index, language, !isFavorite)
    }

    override fun onDotMenuClicked(data: Data) {
        // Title, Arabic text, transliteration and text are shared one per line, and an empty field
        // leaves an empty line.
        requireContext().shareText(listOf(data.title, data.textInArabic, data.transliteration, data.text).joinToString("\n"))
    }

    override fun onItemExpanded(i: Int, expanded: Boolean) {
        // Only row i is rebound, so the rest of the list keeps its state.
        duaByCatAdapter.notifyItemChanged(i)
    }
}
