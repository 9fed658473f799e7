package com.dalvolin.service.models.ramadan

import androidx.annotation.Keep

/**
 * A district: its English name, Bangla name and the value sent to the server.
 */
@Keep
data class StateModel(
    val state: String,
    val statebn: String,
    val stateValue: String
)
