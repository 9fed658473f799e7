/*
 * Has the same shape as PrayerTimes: the item view, its title text and its prayer-time
 * RecyclerView found by id. Each instance creates its own WidgetPrayerTimesLocationwise.
 */
package com.dalvolin.views.prayertimes.patch

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.views.adapters.prayer_times.WidgetPrayerTimesLocationwise

class PrayerTimesLocationwise(itemView: View){


    val rootView = itemView

      val widget: WidgetPrayerTimesLocationwise = WidgetPrayerTimesLocationwise()





    val pageTitleText: AppCompatTextView = itemView.findViewById(R.id.pageTitle)
    val prayerTimeList : RecyclerView = itemView.findViewById(R.id.prayertime)

}
