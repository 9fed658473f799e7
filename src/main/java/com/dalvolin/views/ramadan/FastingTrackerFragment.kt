/*
 * Shows the Ramadan calendar for the saved location and lets the user mark today as fasted with a
 * switch. A flip records the wanted mark in requested and sends it through the view model. On
 * success, trackingLiveData sets the switch to the returned mark and reloads the calendar so the
 * ticks follow. On failure, the switch flips back and a guest is sent to log in. calendarLiveData
 * drives the list and the page state, and every change made by code goes through showTracked so it
 * sends no request.
 */
package com.dalvolin.views.ramadan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.RamadanResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.ramadan.Data
import com.dalvolin.utils.getSavedStateValue
import com.dalvolin.viewmodels.RamadanViewModel
import com.dalvolin.views.adapters.ramadan.RamadanTimeTableAdapter
import com.dalvolin.views.main.MainActivity
import com.google.android.material.materialswitch.MaterialSwitch
import dagger.hilt.android.AndroidEntryPoint

/**
 * The Ramadan calendar of the saved location, used to track the fasts: the switch marks today
 * fasted or not (sent for the signed-in user; a guest is asked to log in), the days marked show a tick.
 */
@AndroidEntryPoint
class FastingTrackerFragment : Hilt_FastingTrackerFragment() {

    lateinit var listView: RecyclerView
    lateinit var trackSwitch: MaterialSwitch

    /** The mark last asked for; a mark not sent shows the other. */
    private var requested = false

    /**
     * Runs only when the user flips the switch, because showTracked detaches it while it sets the
     * switch.
     */
    private val onChecked = CompoundButton.OnCheckedChangeListener { _, checked ->
        requested = checked
        viewModel.setRamadanTrack(language, checked)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_fasting_tracker, container, false)
        listView = layout.findViewById(R.id.listView)
        trackSwitch = layout.findViewById(R.id.trackSwitch)
        setupCommonLayout(layout)
        return layout
    }

    val viewModel: RamadanViewModel by viewModels()

    override fun setupViews() {
        // The starting mark comes from the caller's fastTracking argument; missing arguments or a
        // missing key give false.
        showTracked(arguments?.getBoolean("fastTracking") == true)
        viewModel.calendarLiveData.observe(viewLifecycleOwner) {
            when (it) {
                CommonResource.API_CALL_FAILED -> apiFailedState()
                CommonResource.EMPTY -> emptyState()
                is RamadanResource.ramadanCalendar -> {
                    // Each calendar day is copied into the adapter's FastTime type, and its
                    // isTracked flag is kept for the tick.
                    val days = it.data.map { day -> Data.FastTime(day.date, day.day, day.islamicDate, day.sehri, day.iftar, day.isTracked) }
                    listView.adapter = RamadanTimeTableAdapter(days).apply { visibleItems = days.toMutableList() }
                    baseViewState()
                }
                else -> baseViewState()
            }
        }
        viewModel.trackingLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is RamadanResource.ramadanTracking -> {
                    showTracked(it.isTracked)
                    // The calendar is fetched again so the day just marked shows or loses its
                    // tick.
                    loadApi()
                }
                // Not sent: the switch shows the mark unchanged; a guest is asked to log in.
                CommonResource.API_CALL_FAILED -> {
                    // Example: the user turns the switch on, so requested is true; if the call
                    // fails, this sets the switch back to off.
                    showTracked(!requested)
                    if (!BaseApplication.loggedIn) (activity as? MainActivity)?.requestLogin()
                }
                else -> {}
            }
        }
        loadApi()
    }

    private fun showTracked(tracked: Boolean) {
        // Detaching the listener first keeps this change from calling onChecked and sending the
        // same mark again.
        trackSwitch.setOnCheckedChangeListener(null)
        trackSwitch.isChecked = tracked
        trackSwitch.setOnCheckedChangeListener(onChecked)
    }

    override fun loadApi() {
        val location = AppPreference.getLocation()
        viewModel.getRamadanCalendar(getSavedStateValue(), language, location.latitude, location.longitude)
    }
}
