package com.dalvolin.views.ramadan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalvolin.R
import com.dalvolin.service.callback.RamadanCallback
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.RamadanResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.getSavedStateValue
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.RamadanViewModel
import com.dalvolin.views.ramadan.patch.RamadanPage
import dagger.hilt.android.AndroidEntryPoint

/**
 * Ramadan times outside Ramadan: sehri and iftar of the coming days for the chosen district (by
 * name, else by position), with the countdown, the page's menu, the time table and the duas.
 */
@AndroidEntryPoint
class RamadanOtherDayFragment : Hilt_RamadanOtherDayFragment(), RamadanCallback {

    lateinit var page: RamadanPage

    /** Whether the user marked today fasted, handed to the fasting tracker. */
    private var fastTracking = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_ramadan, container, false)
        page = RamadanPage(layout)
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
                    CallBackProvider.setFragment(this)
                    page.bind(getSavedStateValue(), it)
                    fastTracking = it.data?.fastTracking == true
                    // The patch comes last, also when the times failed: then the failed state stays.
                    if (it.data == null) apiFailedState() else baseViewState()
                }
                else -> baseViewState()
            }
        }
        loadApi()
    }

    override fun loadApi() {
        val location = AppPreference.getLocation()
        viewModel.getOtherRamadanTime(getSavedStateValue(), language, location.latitude, location.longitude)
    }

    /** A menu item of the page: the fasting tracker. */
    override fun onItemOpen(data: Item) {
        if (data.contentType == "FastingTracker") navigateTo(R.id.fastingTrackerFragment, bundleOf("fastTracking" to fastTracking))
    }

    override fun onDestroyView() {
        page.stop()
        super.onDestroyView()
    }
}
