/*
 * Lists online qurbani markets and opens a chosen market's reference in whatever app can handle
 * it. onCreateView inflates the list layout and passes it to setupCommonLayout. setupViews then
 * connects the list to the view model through showQurbaniTopics and starts the first load, which
 * loadApi repeats on its own. The adapter reports a tapped market back through onDetailsOpen, the
 * QurbaniCallback method.
 */
package com.dalvolin.views.qurbani

import android.content.ActivityNotFoundException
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
import com.dalvolin.views.adapters.qurbani.QurbaniOnlineHaatAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * Online cattle markets for qurbani of a category ("category"); a market's direction button opens
 * its site.
 */
@AndroidEntryPoint
class QurbaniOnlineHaatFragment : Hilt_QurbaniOnlineHaatFragment(), QurbaniCallback {

    lateinit var listView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_qurbani_list, container, false)
        listView = layout.findViewById(R.id.listView)
        setupCommonLayout(layout)
        return layout
    }

    val viewModel: SubCatCardListViewModel by viewModels()

    override fun setupViews() {
        // The lambda builds the adapter from whatever showQurbaniTopics hands it, and the load
        // starts only after the list is connected.
        showQurbaniTopics(viewModel, listView) { QurbaniOnlineHaatAdapter(it) }
        loadApi()
    }

    override fun loadApi() = loadQurbaniTopics(viewModel)

    override fun onDetailsOpen(packageData: Data) {
        try {
            // A null reference is parsed as an empty string, and ACTION_VIEW leaves the choice of
            // handling app to the system.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(packageData.reference.orEmpty())))
        } catch (e: ActivityNotFoundException) {
            // No app on the device can open this market's reference.
        }
    }
}
