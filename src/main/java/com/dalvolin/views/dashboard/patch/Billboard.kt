/*
 * Sets up a horizontally scrolling billboard list inside a dashboard widget and refreshes its
 * prayer-times card. Construction attaches a ProminentLayoutManager and a
 * DashboardBillboardAdapter over the given items, then adds snapping and scroll handling. Later,
 * updatePrayerTimes pushes new data into that same adapter and posts a BillboardScrollRunnable.
 */
package com.dalvolin.views.dashboard.patch

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.utils.ProminentLayoutManager
import com.dalvolin.utils.ViewPagerHorizontalRecyler
import com.dalvolin.utils.setLinearSnapHelper
import com.dalvolin.views.adapters.dashboard.DashboardBillboardAdapter

class Billboard(
    val widget: View,
    val billboardData: List<Item>
) {

    val recyclerView =
        widget.findViewById<RecyclerView>(R.id.inf)

    val layoutManager =
        ProminentLayoutManager(widget.context, 0f, .09f)

    val adapter =
        DashboardBillboardAdapter(billboardData)

    init {
        layoutManager.setOrientation(0)
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Cleared before setupPager runs, so the snap setup there starts with no fling listener in
        // place.
        recyclerView.onFlingListener = null
        setupPager(recyclerView)
    }

    fun updatePrayerTimes(response: PrayerTimesResponse?, countryname: String) {

        // Position of the first "pt" item, or -1 if there is none; either way the adapter gets the
        // new data, but only a found row is redrawn.
        val prayerIndex = billboardData.indexOfFirst {
            it.contentType == "pt"
        }

        if (prayerIndex != -1) {
            Log.e("BillboardUpdate", countryname)
            adapter.updatePrayerTimes(response, countryname)
            adapter.notifyItemChanged(prayerIndex)
        } else {
            adapter.updatePrayerTimes(response, countryname)
        }

        val displayMetrics = widget.context.resources.displayMetrics

        // Side offset in dp that centres a 305dp wide card on the screen
        val scrollAmountInPixelRatio = (displayMetrics.widthPixels / displayMetrics.density - 305) / 2

        // E.g. a 1080 px screen at density 2.625 is about 411.4 dp wide, giving (411.4 - 305) / 2
        // ≈ 53.2; the runnable receives -1 as the index when no prayer card exists.
        recyclerView.post(

            BillboardScrollRunnable(this,  prayerIndex, scrollAmountInPixelRatio)

        )
    }

    private fun setupPager(recyclerView: RecyclerView) {

        recyclerView.setLinearSnapHelper()

        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER

        val pagerHandler =
            ViewPagerHorizontalRecyler()
        pagerHandler.getInstance()
            .attachHorizontalScrollHandling(
                recyclerView
            )
    }
}
