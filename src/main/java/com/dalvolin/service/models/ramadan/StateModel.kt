package com.dalvolin.service.models.ramadan

import androidx.annotation.Keep

/**
 * A district: its English name, Bangla name, the value sent to the server and its approximate
 * position (where the device works out its prayer times).
 */
@Keep
data class StateModel(
    val state: String,
    val statebn: String,
    val stateValue: String,
    val latitude: Double,
    val longitude: Double
)
