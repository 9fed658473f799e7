/*
 * Shows the categories that IlmeDeenMyList saved, using the same rows as the category list. It
 * rereads the saved list on every resume, so categories opened from here or elsewhere show up on
 * return.
 */
package com.dalvolin.views.ilmedeen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import dagger.hilt.android.AndroidEntryPoint

/** The Ilm-e-Deen categories the user opened, newest first. */
@AndroidEntryPoint
class IlmeDeenMyListFragment : Hilt_IlmeDeenMyListFragment() {

    private val rows = IlmeDeenCategoryRows(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.regular_recyclerview, container, false)
        mainView.findViewById<RecyclerView>(R.id.listView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = rows
        }
        setupCommonLayout(mainView)
        return mainView
    }

    /**
     * Runs on every resume, including the first, so the list is always loaded from there.
     */
    override fun onResume() {
        super.onResume()
        loadApi()
    }

    /**
     * Reads local preferences, not the network; when nothing is saved, the empty state is shown.
     */
    override fun loadApi() {
        rows.items.clear()
        rows.items.addAll(IlmeDeenMyList.read())
        rows.notifyDataSetChanged()
        if (rows.items.isEmpty()) emptyState() else baseViewState()
    }
}
