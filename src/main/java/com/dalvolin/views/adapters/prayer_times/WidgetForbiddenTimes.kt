/*
 * Fills a fixed three-row list with forbidden prayer time windows, all taken from one shared
 * PrayerTimesResponse. Each bind looks up the row's views and resets their visibility. It then
 * picks a window by position and builds a start and end time from the response. Each time is
 * parsed from "HH:mm:ss", shifted by a millisecond offset and formatted as "h:mm aa" before digit
 * localization and AM/PM styling.
 */
package com.dalvolin.views.adapters.prayer_times

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.utils.applyAmPmStyle
import com.dalvolin.utils.dpToPx
import com.dalvolin.utils.formatTime
import com.dalvolin.utils.localizeDigits
import com.dalvolin.utils.localizeText
import com.dalvolin.utils.parseTime
import com.dalvolin.utils.setVisible
import com.dalvolin.views.base.BaseViewHolder

class WidgetForbiddenTimes : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Read only when a row binds, so assigning it does not refresh what is on screen; callers must
     * notify the adapter afterwards. When it is null, every row shows "0:00 - 0:00".
     */
    var prayerTimes: PrayerTimesResponse?= null

    /**
     * Fixed at three to match the three branches in bind; any other position would leave that
     * row's name and time text unset.
     */
    override fun getItemCount(): Int =3


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_prayer_time_alt, parent, false
            )
        )


    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        override fun bind(position: Int) {


            val prayerCheck:RadioButton = itemView.findViewById(R.id.prayerCheck)
            val disableRadio: AppCompatImageView = itemView.findViewById(R.id.disableRadio)
            val redDisableRadio: AppCompatImageView = itemView.findViewById(R.id.redDisableRadio)
            val icSun:AppCompatImageView= itemView.findViewById(R.id.icSun)
            val prayerName:AppCompatTextView = itemView.findViewById(R.id.prayerName)
            val timeTxt:AppCompatTextView = itemView.findViewById(R.id.timeTxt)
            val rightBtn:AppCompatImageView = itemView.findViewById(R.id.rightBtn)

            // Padding and visibility are set on every bind because recycled rows may still carry
            // state from an earlier use.
            timeTxt.setPadding(dpToPx(2),0,dpToPx(8),0)

            icSun.setVisible(false)
            prayerCheck.setVisible(false)
            disableRadio.setVisible(false)
            redDisableRadio.setVisible(true)
            rightBtn.setVisible(false)

            // These are fallbacks kept when the response or a field is null, so a real start can
            // appear beside a "0:00" end.
            var start = "0:00"
            var end = "0:00"

            // Each row shows a forbidden time window: sunrise to ishrak, before noon, before sunset
            when(position+1) {
                1-> {
                  prayerName.text = "Sunrise".localizeText()

                    prayerTimes?.data?.sunrise?.let { start = formatTime("h:mm aa",parseTime(it,"HH:mm:ss")) }
                    // The window ends one minute (60000 ms) before ishrak; for example, ishrak
                    // 06:20:00 gives an end of "6:19 AM".
                    prayerTimes?.data?.ishrak?.let { end = formatTime("h:mm aa",parseTime(it,"HH:mm:ss") - 60000) }

                    timeTxt.text = "$start - $end".localizeDigits().applyAmPmStyle(prayerName.context)
                }

                2-> {

                    prayerName.text = "Midday".localizeText()

                    // Starts 360000 ms, which is six minutes, before noon; noon 12:05:00 yields
                    // "11:59 AM - 12:05 PM".
                    prayerTimes?.data?.noon?.let { start = formatTime("h:mm aa",parseTime(it,"HH:mm:ss") - 360000) }
                    prayerTimes?.data?.noon?.let { end = formatTime("h:mm aa",parseTime(it,"HH:mm:ss")) }

                    timeTxt.text = "$start - $end".localizeDigits().applyAmPmStyle(prayerName.context)
                }

                3-> {
                    // Takes its label from a string resource instead of localizeText, unlike the
                    // other two rows.
                    prayerName.text = prayerName.context.getString(R.string.maghrib)

                    // Starts fifteen minutes before sunset; sunset 18:30:00 gives "6:15 PM - 6:30
                    // PM".
                    prayerTimes?.data?.sunset?.let { start = formatTime("h:mm aa",parseTime(it,"HH:mm:ss") - 15 * 60 * 1000) }
                    prayerTimes?.data?.sunset?.let { end = formatTime("h:mm aa",parseTime(it,"HH:mm:ss")) }

                    timeTxt.text = "$start - $end".localizeDigits().applyAmPmStyle(prayerName.context)

                }

            }


        }

    }


}
