package com.dalvolin.views.quran

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The juz (para) list of the Quran tab. The list keeps clear of the mini player through its bottom padding.
 */
@AndroidEntryPoint
class QuranJuzFragment : Hilt_QuranJuzFragment() {

    lateinit var juzRC: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_quran_juz, container, false)
        juzRC = layout.findViewById(R.id.juzRC)
        return layout
    }

    override fun onResume() {
        super.onResume()
        juzRC.post(QuranJuzPaddingRunnable(this, PADDING))
    }

    /** Rebinds the rows, e.g. after the player state changed. */
    override fun refreshList() {
        juzRC.adapter?.notifyDataSetChanged()
    }

    companion object {
        private const val PADDING = 0
    }
}
