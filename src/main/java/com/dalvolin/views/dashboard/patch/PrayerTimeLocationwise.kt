package com.dalvolin.views.dashboard.patch

import android.view.View
import com.dalvolin.R
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.dashboard.PrayerTimeCallback

/**
 * The location-wise prayer-time card: the same card as [PrayerTime] for a chosen place; its
 * refresh button asks the host for new times.
 */
class PrayerTimeLocationwise(itemView: View, prayerTimes: PrayerTimesResponse?) {

    val callback: PrayerTimeCallback? = CallBackProvider.fragment as? PrayerTimeCallback

    val prayerTime = PrayerTime(itemView, prayerTimes)

    init {
        itemView.findViewById<View?>(R.id.btn_refresh)
            ?.setOnClickListener(PrayerTimeLocationClickListener(this, 0))
        prayerTime.update()
    }
}
