package com.dalvolin.views.quran

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.SurahCallback
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.response.dashboard.Data as PatchData
import com.dalvolin.service.network.response.quran.qurangm.surahlist.Data
import com.dalvolin.viewmodels.quran.QuranViewModel
import com.dalvolin.views.base.BaseViewHolder
import com.dalvolin.views.quran.patch.PopularSurah
import com.dalvolin.views.quran.patch.RecentRead
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Quran home: its patches (popular surahs, last read, …) in one list. The list keeps clear of the mini player through its bottom padding.
 */
@AndroidEntryPoint
class QuranHomeFragment : Hilt_QuranHomeFragment(), SurahCallback {

    val viewModel: QuranViewModel by viewModels()

    lateinit var listView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_quran_home, container, false)
        listView = layout.findViewById(R.id.listView)
        return layout
    }

    override fun setupViews() = loadApi()

    /** The server's patches, each shown by the patch its design names. */
    override fun loadApi() {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = viewModel.repository.getQuranHomePatch(language)
            if (result is ApiResource.Success) {
                setupListeners(this@QuranHomeFragment)
                listView.adapter = PatchAdapter(result.data.data.filter { it.appDesign == "PopularSurah" || it.appDesign == "RecentRead" })
            }
        }
    }

    /** A surah of a patch opens the reader on that surah. */
    override fun onSurahSelected(surahData: Data) {
        navigateTo(R.id.alQuranFragment, bundleOf("surahId" to surahData.surahId))
    }

    override fun onResume() {
        super.onResume()
        listView.post(QuranHomePaddingRunnable(this, PADDING))
    }

    /** Rebinds the rows, e.g. after the player state changed. */
    override fun refreshList() {
        listView.adapter?.notifyDataSetChanged()
    }

    private inner class PatchAdapter(val patches: List<PatchData>) : RecyclerView.Adapter<BaseViewHolder>() {
        override fun getItemCount() = patches.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.common_option_single_item_card_menu, parent, false)) {}
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            val patch = patches[position]
            // The patch's adapters take their tap target when made: the Quran pager's other pages register themselves as they load.
            setupListeners(this@QuranHomeFragment)
            if (patch.appDesign == "PopularSurah") PopularSurah(holder.itemView, patch.items, false)
            else {
                RecentRead(holder.itemView, patch.items)
                holder.itemView.findViewById<RecyclerView>(R.id.listview).layoutManager =
                    LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
            }
        }
    }

    companion object {
        private const val PADDING = 0
    }
}
