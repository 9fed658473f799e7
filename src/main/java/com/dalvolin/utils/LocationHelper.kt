package com.dalvolin.utils

import android.Manifest
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Asks for the location permissions on behalf of [fragment]. Build it while the fragment is being
 * constructed (a field initialiser), so the permission request is registered before onCreate.
 */
class LocationHelper(fragment: Fragment) {

    private var resultCallback: ActivityResultCallback<Any?>? = null
    private var permissionDeniedCallback: (() -> Unit)? = null

    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.values.any { granted -> !granted }) permissionDeniedCallback?.invoke()
        resultCallback?.onActivityResult(result)
    }

    /** Requests fine and coarse location; the map of permission to granted goes to [callback]. */
    fun requestLocation(callback: ActivityResultCallback<Any?>) {
        resultCallback = callback
        launcher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    /** Called when a later request comes back with a permission refused. */
    fun setPermissionCallback(callback: () -> Unit) {
        permissionDeniedCallback = callback
    }
}
