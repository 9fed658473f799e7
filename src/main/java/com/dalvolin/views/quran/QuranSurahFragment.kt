/*
 * Shows the surah list. setupViews starts loadApi, which fetches the surahs for the current
 * language through the view model's repository. On success it registers this fragment as the
 * listener and fills the list with a SurahAdapter. A tap goes through onSurahSelected to the
 * reader, and each resume posts the padding runnable.
 */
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
 * The surah list of the Quran tab. The list keeps clear of the mini player through its bottom padding.
 */
@AndroidEntryPoint
class QuranSurahFragment : Hilt_QuranSurahFragment(), SurahCallback {

    val viewModel: QuranViewModel by viewModels()

    /**
     * Held from onCreateView onward; any use before that throws because it is lateinit.
     */
    lateinit var surahListRC: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_quran_surah, container, false)
        surahListRC = layout.findViewById(R.id.surahListRC)
        return layout
    }

    override fun setupViews() = loadApi()

    override fun loadApi() {
        // Scoped to the view lifecycle, so the coroutine is cancelled with the view and never
        // writes to a dead list.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = viewModel.repository.getSurahList(language)
            // A failed fetch leaves the list unchanged and shows no error here.
            if (result is ApiResource.Success) {
                setupListeners(this@QuranSurahFragment)
                // The server's list is copied into a new ArrayList for the adapter.
                surahListRC.adapter = SurahAdapter(ArrayList(result.data.data))
            }
        }
    }

    /** A surah row opens the reader on that surah. */
    override fun onSurahSelected(surahData: Data) {
        // Only the surah's id travels under the "surahId" key; the reader loads the rest.
        navigateTo(R.id.alQuranFragment, bundleOf("surahId" to surahData.surahId))
    }

    override fun onResume() {
        super.onResume()
        // Posted to the list so the padding work runs after this resume completes.
        surahListRC.post(QuranSurahPaddingRunnable(this, PADDING))
    }

    /** Rebinds the rows, e.g. after the player state changed. */
    override fun refreshList() {
        // Safe to call before the first load, since there is no adapter to notify yet.
        surahListRC.adapter?.notifyDataSetChanged()
    }

    companion object {
        private const val PADDING = 0
    }
}
