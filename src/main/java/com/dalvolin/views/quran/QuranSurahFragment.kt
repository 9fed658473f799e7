package com.dalvolin.views.quran

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The surah list of the Quran tab. The list keeps clear of the mini player through its bottom padding.
 */
@AndroidEntryPoint
class QuranSurahFragment : Hilt_QuranSurahFragment() {

    lateinit var surahListRC: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_quran_surah, container, false)
        surahListRC = layout.findViewById(R.id.surahListRC)
        return layout
    }

    override fun onResume() {
        super.onResume()
        surahListRC.post(QuranSurahPaddingRunnable(this, PADDING))
    }

    /** Rebinds the rows, e.g. after the player state changed. */
    override fun refreshList() {
        surahListRC.adapter?.notifyDataSetChanged()
    }

    companion object {
        private const val PADDING = 0
    }
}
