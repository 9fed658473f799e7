/*
 * Runs a dashboard action whose untyped data is cast by action code: 0 treats it as an Item, 1 as
 * a RecyclerView and any other code as a PrayerTimesResponse.
 */
package com.dalvolin.views.dashboard

import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.service.weakref.dashboard.DashboardPatchClass

class DashboardTask(
    private val data: Any?,
    private val fragment: DashboardFragment,
    private val action:Int
) : Runnable{

    /**
     * Shortcut for action 0, the item-click case.
     */
    constructor(data:Item,fragment: DashboardFragment): this(data,fragment,0)

    override fun run() {
        when(action){
            0 ->{
                // Data of the wrong type for the action throws ClassCastException here.
                val item = data as Item
                fragment.popupDialog?.dismiss()
                fragment.customAlertDialog?.dismiss()
                fragment.onPatchItemClick(item,item.contentType)
            }
            1 ->{
                val recyclerContent = data as RecyclerView

                recyclerContent.addOnScrollListener(fragment.loadPageScrollListener())
            }
            else ->{
                val prayerTime = data as PrayerTimesResponse

                // Patches that are not set are skipped through the null-safe calls. ramadan is
                // read through get(), which may also yield null.
                DashboardPatchClass.billboard?.updatePrayerTimes(prayerTime,fragment.billboardExtra)

                DashboardPatchClass.ramadan?.get()?.updatePrayerTime(prayerTime)
            }
        }

    }
}
