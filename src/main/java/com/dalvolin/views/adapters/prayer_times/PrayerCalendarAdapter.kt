/*
 * RecyclerView adapter that shows one row per prayer-calendar entry, with a header row above only
 * the first entry and alternating row shading. onCreateViewHolder inflates the row layout into the
 * inner ViewHolder. onBindViewHolder hands the position to bind, which looks the entry up in the
 * adapter's shared items list. bind then formats the date and the five prayer times through the
 * utility extensions.
 */
package com.dalvolin.views.adapters.prayer_times

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.prayer_calendar.Data
import com.dalvolin.utils.formatDate
import com.dalvolin.utils.parseDate
import com.dalvolin.utils.setVisible
import com.dalvolin.utils.formatDayMonth
import com.dalvolin.utils.normalizeDisplay
import com.dalvolin.utils.formatTime
import com.dalvolin.views.base.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class PrayerCalendarAdapter(val items: ArrayList<Data>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Only the position is passed; the holder fetches its own entry from items.
        holder.bind(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_prayer_calendar, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * Declared inner so bind can read the enclosing adapter's items list.
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val headerLayout: LinearLayout =
            itemView.findViewById(R.id.headerLayout)
        val itemLayout: LinearLayout = itemView.findViewById(R.id.itemlayout)
        val dateText: AppCompatTextView = itemView.findViewById(R.id.date)
        val fajrText: AppCompatTextView = itemView.findViewById(R.id.fajr)
        val dhuhrText: AppCompatTextView = itemView.findViewById(R.id.dhuhr)
        val asrText: AppCompatTextView = itemView.findViewById(R.id.asr)
        val maghribText: AppCompatTextView = itemView.findViewById(R.id.maghrib)
        val ishaText: AppCompatTextView = itemView.findViewById(R.id.isha)
        /**
         * One formatter per holder, fixed to English so month names do not follow the device
         * locale.
         */
        val dateFormat = SimpleDateFormat("dd MMMM", Locale.ENGLISH)

        override fun bind(data: Int) {

            val item = items[data] as Data
            // Even positions (0, 2, 4) get the align_read colour and odd ones get no background.
            if (data % 2 == 0) {
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.align_read
                    )
                );
            } else {
                // Clearing is needed because holders are recycled; a reused holder would otherwise
                // keep an even row's shade.
                itemView.setBackgroundResource(0)
            }

            // The header row is only shown above the first entry
            if (data == 0) {
                headerLayout.setVisible(true)
            }
            else{
                // Hiding explicitly matters for the same recycling reason as the background.
                headerLayout.setVisible(false)

            }

            // The date goes through "dd MMMM" twice: it is formatted, parsed back with dateFormat,
            // formatted again, then passed to normalizeDisplay.
            val finalDate = dateFormat.format(dateFormat.parse(item.date.parseDate(
                "yyyy-MM-dd'T'HH:mm:ss"
            ).formatDate("dd MMMM"))).normalizeDisplay()

            dateText.text = finalDate.formatDayMonth()
            // Each time is read as 24-hour "HH:mm:ss" and written as 12-hour "hh:mm aa", so
            // 13:05:00 becomes 01:05 plus the PM marker before formatTime.
            fajrText.text = item.fajr.parseDate("HH:mm:ss").formatDate("hh:mm aa").formatTime()
            dhuhrText.text = item.juhr.parseDate("HH:mm:ss").formatDate("hh:mm aa").formatTime()
            asrText.text = item.asr.parseDate("HH:mm:ss").formatDate("hh:mm aa").formatTime()
            maghribText.text = item.magrib.parseDate("HH:mm:ss").formatDate("hh:mm aa").formatTime()
            ishaText.text = item.isha.parseDate("HH:mm:ss").formatDate("hh:mm aa").formatTime()

        }

    }

}
