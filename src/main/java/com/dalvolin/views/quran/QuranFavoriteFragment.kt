package com.dalvolin.views.quran

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The favourite surahs of the Quran tab. The list keeps clear of the mini player through its bottom padding.
 */
@AndroidEntryPoint
class QuranFavoriteFragment : Hilt_QuranFavoriteFragment() {

    lateinit var favList: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_quran_favorite, container, false)
        favList = layout.findViewById(R.id.favList)
        return layout
    }

    override fun onResume() {
        super.onResume()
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
