/*
 * Optional hooks for refreshing, state and city changes, reminders and opening items.
 */
package com.dalvolin.service.callback

import com.dalvolin.service.models.ramadan.StateModel
import com.dalvolin.service.network.response.dashboard.Item

/**
 * All hooks default to no-ops.
 */
interface RamadanCallback {
    fun onRefreshRamadan() {}
    fun onStateChanged(state: StateModel) {}
    fun onCityChanged(newCity: String) {}
    fun setReminderEnabled(enabled: Boolean) {}
    fun onTimeUpdated(time: String) {}
    fun onItemOpen(data: Item) {}
    /**
     * Sehri and iftaar times arrive as plain strings, so any parsing is left to the receiver.
     */
    fun sehriTime(sehriTime: String) {}
    fun iftaarTime(iftaar: String) {}
    fun onSehriTimeChanged(sehriTime: String) {}
}
