package com.dalvolin.service.weakref.dashboard

import com.dalvolin.views.dashboard.patch.PrayerTime
import com.dalvolin.views.dashboard.patch.RamadanBillboard
import java.lang.ref.WeakReference

/**
 * Weak references to the billboard cards that are refreshed when new prayer times arrive.
 */
object DashboardBillboardPatchClass {
    var prayerTimeRef: WeakReference<PrayerTime>? = null
    var ramadanBillboardRef: WeakReference<RamadanBillboard>? = null
}
