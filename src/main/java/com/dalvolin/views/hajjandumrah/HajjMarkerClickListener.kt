/*
 * Forwards map marker taps to HajjMapFragment with the marker's tag, which must be a non-null Int
 * or the cast throws. Both type branches do the same thing.
 */
package com.dalvolin.views.hajjandumrah

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class HajjMarkerClickListener(
    private val fragment: HajjMapFragment,
    private val type: Int
) : GoogleMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        when (type) {
            0 -> {
                val transport = marker.tag as Int
                fragment.onMarkerSelected(transport)
            }
            else -> {
                val transport = marker.tag as Int
                fragment.onMarkerSelected(transport)
            }
        }
        // Returning false keeps the map's default marker handling.
        return false
    }
}
