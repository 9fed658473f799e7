/*
 * Handles two async results for the dashboard: the multiple-permission request and the FCM token
 * fetch. Permission results either stop at onPermissionDenied or lead to a location request. A
 * fetched token goes to updateFcmToken in the fragment's lifecycle scope.
 */
package com.dalvolin.views.dashboard

import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.launch

class DashboardResultHandler(private val fragment: DashboardFragment) :
    ActivityResultCallback<Any>,
    OnCompleteListener<String> {
    override fun onActivityResult(result: Any) {
        // The result is cast to a map from permission to granted flag. The first false entry
        // returns at once, so location is requested only when every entry is true or the map is
        // empty.
        if ((result as Map<String, Boolean>).entries.isNotEmpty()) {
            result.forEach {
                if (!it.value) {
                    fragment.onPermissionDenied()
                    return
                }
            }
        }
        fragment.locationHelper.requestLocation(fragment.requestMultiplePermissionsCallback(fragment))
    }

    override fun onComplete(task: Task<String>) {
        // A failed fetch logs the exception and leaves the token unchanged.
        if (!task.isSuccessful) {
            Log.e("InAppPushNotify", "Fetching FCM registration token failed", task.exception)
            return
        }
        val result = task.result
        fragment.lifecycleScope.launch {
            fragment.updateFcmToken(result)
        }
        Log.e("InAppPushNotify", "FCM registration token received")
    }

}
