package com.dalvolin.service.models

import com.dalvolin.service.network.response.ramadan.Data
import com.dalvolin.service.network.response.ramadan.calendar.RamadanCalendarResponse

sealed interface RamadanResource {

    /**
     * The sehri/iftar times (null when they could not be loaded) with the screen's patches (null
     * when those failed).
     */
    data class RamadanPatch(
        val data: Data?,
        val patch: List<com.dalvolin.service.network.response.dashboard.Data>?
    ) : RamadanResource

    data class ramadanCalendar(val data: List<RamadanCalendarResponse.Data>) : RamadanResource

    data class ramadanTracking(val isTracked: Boolean) : RamadanResource
}
