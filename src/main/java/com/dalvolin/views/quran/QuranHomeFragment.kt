package com.dalvolin.views.quran

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Quran home: its patches (popular surahs, last read, …) in one list. The list keeps clear of the mini player through its bottom padding.
 */
@AndroidEntryPoint
class QuranHomeFragment : Hilt_QuranHomeFragment() {

    lateinit var listView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_quran_home, container, false)
        listView = layout.findViewById(R.id.listView)
        return layout
    }

    override fun onResume() {
        super.onResume()
        listView.post(QuranHomePaddingRunnable(this, PADDING))
    }

    /** Rebinds the rows, e.g. after the player state changed. */
    override fun refreshList() {
        listView.adapter?.notifyDataSetChanged()
    }

    companion object {
        private const val PADDING = 0
    }
}
