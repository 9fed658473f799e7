package com.dalvolin.views.ramadan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.RamadanResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.viewmodels.RamadanViewModel
import com.dalvolin.views.adapters.dashboard.DashboardPatchAdapter
import com.dalvolin.views.adapters.ramadan.RamadanTimeTableAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * Ramadan: sehri and iftar times of the saved location, with the Ramadan patches.
 */
@AndroidEntryPoint
class RamadanFragment : Hilt_RamadanFragment() {

    lateinit var listView: RecyclerView
    lateinit var timeTable: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_ramadan, container, false)
        listView = layout.findViewById(R.id.listView)
        timeTable = layout.findViewById(R.id.timeTable)
        setupCommonLayout(layout)
        return layout
    }

    val viewModel: RamadanViewModel by viewModels()

    override fun setupViews() {
        viewModel.patchLiveData.observe(viewLifecycleOwner) {
            when (it) {
                CommonResource.API_CALL_FAILED -> apiFailedState()
                CommonResource.EMPTY -> emptyState()
                is RamadanResource.RamadanPatch -> {
                    listView.adapter = DashboardPatchAdapter(it.patch.orEmpty())
                    timeTable.adapter = it.data?.let { data -> RamadanTimeTableAdapter(data.fastTime) }
                    baseViewState()
                }
                else -> baseViewState()
            }
        }
        loadApi()
    }

    override fun loadApi() {
        val location = AppPreference.getLocation()
        viewModel.getRamadanTime(location.city.orEmpty(), language, location.latitude, location.longitude)
    }
}
