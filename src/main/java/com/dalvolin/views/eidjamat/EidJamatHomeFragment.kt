/*
 * setupViews registers an observer on the view model's eidJamatList before loadApi starts the
 * request. The observer switches between failure, empty and list states. Each list result builds a
 * new EidJamatAdapter, which calls back into onJamatShare and onJamatDirections for a row's
 * actions.
 */
package com.dalvolin.views.eidjamat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.IslamicNameResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.eidjamat.EidJamatListResponse
import com.dalvolin.utils.getSavedStateValue
import com.dalvolin.utils.readAsset
import com.dalvolin.utils.shareText
import com.dalvolin.viewmodels.IslamicNameViewModel
import com.dalvolin.views.adapters.eidjamat.EidJamatAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * Eid jamat times and places near the location passed as "location", else the saved location.
 */
@AndroidEntryPoint
class EidJamatHomeFragment : Hilt_EidJamatHomeFragment() {

    lateinit var listView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_eid_jamat_home, container, false)
        listView = layout.findViewById(R.id.listView)
        setupCommonLayout(layout)
        return layout
    }

    val viewModel: IslamicNameViewModel by viewModels()

    override fun setupViews() {
        // Any resource other than a failure, empty or list result falls to the base view state.
        viewModel.eidJamatList.observe(viewLifecycleOwner) {
            when (it) {
                CommonResource.API_CALL_FAILED -> apiFailedState()
                CommonResource.EMPTY -> emptyState()
                is IslamicNameResource.eidJamatList -> {
                    listView.adapter = EidJamatAdapter(it.data, ::onJamatShare, ::onJamatDirections)
                    baseViewState()
                }
                else -> baseViewState()
            }
        }
        loadApi()
    }

    override fun loadApi() {
        // A "location" argument wins; without one the saved-state value is sent.
        viewModel.getEidJamatList(arguments?.getString("location") ?: getSavedStateValue())
    }

    /** Shares the jamat's place, time and address as text, as a mosque row's share does. */
    fun onJamatShare(data: EidJamatListResponse.Data) {
        // Example: name Central Mosque, time 7:30 AM and address Road 5 give two lines, "Central
        // Mosque" then "7:30 AM · Road 5".
        requireContext().shareText("${data.mosqueName}\n${data.jamatTime} · ${data.address}")
    }

    /** The way from the saved location to the jamat's place, on the map page the mosque rows open. */
    fun onJamatDirections(data: EidJamatListResponse.Data) {
        val saved = AppPreference.getLocation()
        // saddr carries the saved latitude and longitude and daddr the jamat's, each written as a
        // lat,long pair.
        val googleMapString = "https://maps.google.com/maps?saddr=${saved.latitude},${saved.longitude}&daddr=${data.latitude},${data.longitude}&output=embed"
        // The map URL replaces the #URL# marker in the asset page, and the web view screen gets
        // that HTML under "webpage" with the mosque name as its title.
        val html = requireContext().readAsset("nearest_mosque_map.html").replace("#URL#", googleMapString)
        navigateTo(R.id.webViewFragment, Bundle().apply {
            putString("title", data.mosqueName)
            putString("webpage", html)
        })
    }
}
