/*
 * Shows the hadith categories in a grid, with a HadithCategoryAdapter built with no arguments.
 * This fragment requests no data and sets no listeners of its own.
 */
package com.dalvolin.views.hadith

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.views.adapters.hadith.HadithCategoryAdapter
import dagger.hilt.android.AndroidEntryPoint

/** The hadith categories, two to a row. */
@AndroidEntryPoint
class HadithCategoryFragment : Hilt_HadithCategoryFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflation goes through localInflater rather than the inflater parameter, as in the other
        // screens of this section.
        val mainView = localInflater.inflate(R.layout.regular_recyclerview, container, false)
        mainView.findViewById<RecyclerView>(R.id.listView).apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = HadithCategoryAdapter()
        }
        return mainView
    }
}
