/*
 * Holds notification permission state in one lazily created shared instance. On API 33 and above,
 * requests go through a launcher that callers must assign first, and the granted flag reflects
 * only what callers set.
 */
package com.dalvolin.service.libs.notification

import android.Manifest
import android.os.Build
import androidx.activity.result.ActivityResultLauncher

class NotificationPermission {

    var permissionGranted = false
    var permissionLauncher: ActivityResultLauncher<String>? = null

    companion object {

        var instance: NotificationPermission? = null

        @JvmName("obtainInstance")
        fun getInstance(): NotificationPermission {
            if (instance == null) {
                instance = NotificationPermission()
            }
            return instance as NotificationPermission
        }

        fun isPermissionGranted(): Boolean {
            // Below API 33 this returns true without consulting any instance; on 33 and above a
            // missing instance reads as not granted.
            return if (Build.VERSION.SDK_INT >= 33) instance?.permissionGranted ?: false else true
        }

        fun requestPermission() {
            if (Build.VERSION.SDK_INT >= 33) {
                instance?.permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                instance?.permissionGranted = true
            }
        }

    }
}
