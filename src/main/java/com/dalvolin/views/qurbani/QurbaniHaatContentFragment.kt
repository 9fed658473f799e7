/*
 * Lists a category's cattle markets with QurbaniHaatAdapter. Loading and the page states come from
 * the showQurbaniTopics and loadQurbaniTopics extensions defined beside
 * QurbaniCommonContentFragment. A location tap arrives in onDetailsOpen and leaves the app for a
 * map through a geo intent.
 */
package com.dalvolin.views.qurbani

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.QurbaniCallback
import com.dalvolin.service.network.response.common.subcatcardlist.Data
import com.dalvolin.viewmodels.SubCatCardListViewModel
import com.dalvolin.views.adapters.qurbani.QurbaniHaatAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * Cattle markets (haat) for qurbani of a category ("category"); a market's location button opens
 * its place on a map.
 */
@AndroidEntryPoint
class QurbaniHaatContentFragment : Hilt_QurbaniHaatContentFragment(), QurbaniCallback {

    lateinit var listView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_qurbani_list, container, false)
        listView = layout.findViewById(R.id.listView)
        setupCommonLayout(layout)
        return layout
    }

    val viewModel: SubCatCardListViewModel by viewModels()

    override fun setupViews() {
        showQurbaniTopics(viewModel, listView) { QurbaniHaatAdapter(it) }
        loadApi()
    }

    /**
     * The request is the same QurbaniSubCat call for the category argument that the common content
     * list makes; only the adapter differs.
     */
    override fun loadApi() = loadQurbaniTopics(viewModel)

    override fun onDetailsOpen(packageData: Data) {
        // The market's reference becomes a map search query with 0,0 coordinates, and Uri.encode
        // escapes it; for example, North Haat becomes North%20Haat. A null reference sends an
        // empty query. startActivity throws ActivityNotFoundException when no app handles geo
        // URIs.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(packageData.reference.orEmpty()))))
    }
}
