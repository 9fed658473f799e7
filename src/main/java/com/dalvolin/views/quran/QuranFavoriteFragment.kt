package com.dalvolin.views.quran

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalvolin.service.network.ApiResource
import com.dalvolin.viewmodels.quran.QuranViewModel
import kotlinx.coroutines.launch
import dagger.hilt.android.AndroidEntryPoint
import com.dalvolin.service.callback.SurahCallback
import com.dalvolin.service.network.response.quran.qurangm.surahlist.Data
import com.dalvolin.views.adapters.quran.SurahAdapter

/**
 * The favourite surahs of the Quran tab. The list keeps clear of the mini player through its bottom padding.
 */
@AndroidEntryPoint
class QuranFavoriteFragment : Hilt_QuranFavoriteFragment(), SurahCallback {

    val viewModel: QuranViewModel by viewModels()

    lateinit var favList: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_quran_favorite, container, false)
        favList = layout.findViewById(R.id.favList)
        return layout
    }

    /** The favourites are read again on each resume, so one added in the reader shows. */
    override fun loadApi() {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = viewModel.repository.getFavSurahList(language)
            if (result is ApiResource.Success) {
                setupListeners(this@QuranFavoriteFragment)
                favList.adapter = SurahAdapter(ArrayList(result.data.data))
            }
        }
    }

    override fun onSurahSelected(surahData: Data) {
        navigateTo(R.id.alQuranFragment, bundleOf("surahId" to surahData.surahId))
    }

    override fun onResume() {
        super.onResume()
        loadApi()
        favList.post(QuranFavoritePaddingRunnable(this, PADDING))
    }

    /** Rebinds the rows, e.g. after the player state changed. */
    override fun refreshList() {
        favList.adapter?.notifyDataSetChanged()
    }

    companion object {
        private const val PADDING = 1
    }
}
