/*
 * Shows the juz list. loadApi asks the view model's repository for the para list in the current
 * language. On success it registers this fragment as the row listener and fills the list. A tapped
 * row comes back through onJuzSelected, and each resume posts a padding runnable.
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
import com.dalvolin.service.network.response.quran.qurangm.paralist.Data
import com.dalvolin.views.adapters.quran.JuzCallback
import com.dalvolin.views.adapters.quran.QuranJuzAdapter

/**
 * The juz (para) list of the Quran tab. The list keeps clear of the mini player through its bottom padding.
 */
@AndroidEntryPoint
class QuranJuzFragment : Hilt_QuranJuzFragment(), JuzCallback {

    val viewModel: QuranViewModel by viewModels()

    /**
     * Set in onCreateView; refreshList and onResume use it, and reading it before then throws.
     */
    lateinit var juzRC: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_quran_juz, container, false)
        juzRC = layout.findViewById(R.id.juzRC)
        return layout
    }

    override fun setupViews() = loadApi()

    override fun loadApi() {
        // The launch is tied to the view's lifecycle, so a reply that comes after the view is
        // destroyed never touches the list.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = viewModel.repository.getParaList(language)
            // Any result other than Success leaves the list as it was, with no rows on first load.
            if (result is ApiResource.Success) {
                // The listener is registered before the adapter is made, so it is in place before
                // any row can be tapped.
                setupListeners(this@QuranJuzFragment)
                juzRC.adapter = QuranJuzAdapter().apply { items = result.data.data.toMutableList() }
            }
        }
    }

    /** A juz row opens the reader on that juz. */
    override fun onJuzSelected(data: Data) {
        // The reader gets only a juzId, for example juzId 5 for the fifth row's juz.
        navigateTo(R.id.alQuranFragment, bundleOf("juzId" to data.juzId))
    }

    override fun onResume() {
        super.onResume()
        // Posting defers the padding work until after onResume returns, when the list is attached.
        juzRC.post(QuranJuzPaddingRunnable(this, PADDING))
    }

    /** Rebinds the rows, e.g. after the player state changed. */
    override fun refreshList() {
        // The adapter is null until the first load succeeds, and then nothing is refreshed.
        juzRC.adapter?.notifyDataSetChanged()
    }

    companion object {
        private const val PADDING = 0
    }
}
