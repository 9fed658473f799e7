/*
 * Holds a WidgetOtherPrayerTimes adapter and the title and list views found in itemView when the
 * object is built. It does not attach the adapter to the list itself.
 */
package com.dalvolin.views.prayertimes.patch

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.views.adapters.prayer_times.WidgetOtherPrayerTimes

class OtherPrayerTimes(val itemView: View){

    val adapter = WidgetOtherPrayerTimes()
    val title : AppCompatTextView = itemView.findViewById(R.id.pageTitle)
    val prayerTimeList : RecyclerView = itemView.findViewById(R.id.prayertime)

}
