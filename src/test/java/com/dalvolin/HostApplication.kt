package com.dalvolin

import android.content.pm.ProviderInfo
import com.google.firebase.provider.FirebaseInitProvider

/**
 * The app's Application as the Robolectric host starts it. A device runs the merged manifest's
 * content providers, Firebase's init provider among them, before Application.onCreate;
 * Robolectric does not, so this runs that one first. Named in robolectric.properties.
 */
class HostApplication : BaseApplication() {
    override fun onCreate() {
        FirebaseInitProvider().attachInfo(this, ProviderInfo().apply {
            name = FirebaseInitProvider::class.java.name
            authority = "$packageName.firebaseinitprovider"
        })
        // Robolectric starts each test's application in one process: the prayer-alarm scheduler,
        // a process-wide singleton, is made anew for it.
        com.dalvolin.views.prayertimes.PrayerTimeNotification::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        super.onCreate()
    }
}
