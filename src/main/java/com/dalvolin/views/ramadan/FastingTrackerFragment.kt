package com.dalvolin.views.ramadan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.dalvolin.R
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.viewmodels.RamadanViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The Ramadan calendar of the saved location, used to track the fasts.
 */
@AndroidEntryPoint
class FastingTrackerFragment : Hilt_FastingTrackerFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_ramadan, container, false)
        setupCommonLayout(layout)
        return layout
    }

    val viewModel: RamadanViewModel by viewModels()

    override fun setupViews() {
        viewModel.calendarLiveData.observe(viewLifecycleOwner) {
            when (it) {
                CommonResource.API_CALL_FAILED -> apiFailedState()
                CommonResource.EMPTY -> emptyState()
                else -> baseViewState()
            }
        }
        loadApi()
    }

    override fun loadApi() {
        val location = AppPreference.getLocation()
        viewModel.getRamadanCalendar(location.city, language, location.latitude, location.longitude)
    }
}
