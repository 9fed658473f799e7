/*
 * Holds the item view, its page title and its prayer-time RecyclerView, found by id at
 * construction. Each instance creates its own WidgetPrayerTimes.
 */
package com.dalvolin.views.prayertimes.patch

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.views.adapters.prayer_times.WidgetPrayerTimes

class PrayerTimes(itemView: View) {
    val rootView = itemView

    val widget: WidgetPrayerTimes? = WidgetPrayerTimes()




    val pageTitleText: AppCompatTextView = itemView.findViewById(R.id.pageTitle)
    val prayerTimeList : RecyclerView = itemView.findViewById(R.id.prayertime)


}
