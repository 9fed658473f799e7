package com.dalvolin.views.dashboard

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dalvolin.service.database.AppPreference
import java.util.Locale

/**
 * Finds the device's last known location for the dashboard and names its district; saves both.
 */
class DashboardLocationHelper(private val fragment: Fragment) {

    interface Callback {
        fun onLocation(latitude: Double, longitude: Double, place: String)
        fun onLocationUnavailable()
    }

    /** Reports the newest last known fix of any enabled provider, or that there is none. */
    @SuppressLint("MissingPermission")
    fun requestLocation(callback: Callback) {
        val context = fragment.context ?: return
        if (!hasPermission(context)) {
            callback.onLocationUnavailable()
            return
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = manager.getProviders(true)
            .mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
        if (location == null) {
            callback.onLocationUnavailable()
            return
        }
        @Suppress("DEPRECATION")
        val place = runCatching {
            Geocoder(context, Locale.ENGLISH)
                .getFromLocation(location.latitude, location.longitude, 1)
                ?.firstOrNull()?.let { it.subAdminArea ?: it.adminArea ?: it.locality }
        }.getOrNull().orEmpty()
        // The fix (and its district, when named) is saved where the prayer times, widgets and
        // mosque directions read it.
        AppPreference.saveLocation(AppPreference.getLocation().let {
            it.copy(latitude = location.latitude, longitude = location.longitude, city = place.ifEmpty { it.city })
        })
        callback.onLocation(location.latitude, location.longitude, place)
    }

    fun hasPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
}
