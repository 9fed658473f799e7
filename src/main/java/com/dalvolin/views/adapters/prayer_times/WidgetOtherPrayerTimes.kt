/*
 * Builds the three rows lazily from prayerTimes and times on the first bind and keeps them in
 * cachedData until that field is cleared. Every row uses the same item_prayer_time_alt layout.
 * Each row's tap listener receives this adapter, the 0-based position and clickType. The class is
 * open so that WidgetOtherPrayerTimesLoc can reuse it with kind 5.
 */
package com.dalvolin.views.adapters.prayer_times

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.click.AdapterClickListener
import com.dalvolin.R
import com.dalvolin.service.callback.PrayerTimeAdapterCallback
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.service.network.response.prayertimes.PrayerTimesTime
import com.dalvolin.utils.formatTime
import com.dalvolin.utils.localizeDigits
import com.dalvolin.utils.localizeText
import com.dalvolin.utils.parseTime
import com.dalvolin.utils.setVisible
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

/**
 * The "other times" of the day: Tahajjud, the end of Sehri and Ishraq. A tap reports "opt" plus
 * the 1-based row through the shared click listener ([clickType] 4 here, 5 for the location-wise
 * list).
 */
open class WidgetOtherPrayerTimes(private val clickType: Int = 4) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Taken from CallBackProvider.currentFragment once, when the adapter is created; null if that
     * fragment is not a PrayerTimeAdapterCallback.
     */
    var callback = CallBackProvider.currentFragment as? PrayerTimeAdapterCallback

    var prayerTimes: PrayerTimesResponse? = null
    /** Named times ("Tahajjud", "Sehri", "Ishraq") that take the place of the response's value. */
    var times: ArrayList<PrayerTimesTime>? = null
    /** The rows built from prayerTimes and times; null means they are built again on next bind. */
    var cachedData: List<PrayerTimesTime>? = null
    var todayDate: String = ""

    /**
     * Returns the cache when present; otherwise it builds the rows and stores them. Setting
     * prayerTimes or times alone therefore leaves the old rows on screen.
     */
    private fun rows(): List<PrayerTimesTime> = cachedData ?: buildRows().also { cachedData = it }

    private fun buildRows(): List<PrayerTimesTime> {
        val data = prayerTimes?.data
        // A named entry in times wins, matched case-insensitively, so an entry named sehri
        // replaces data.sehri. With no match, or with times null, the response value is used, and
        // a missing one becomes the empty string.
        fun time(name: String, fromResponse: String?) =
            times?.firstOrNull { it.name.equals(name, true) }?.time ?: fromResponse.orEmpty()
        return listOf(
            PrayerTimesTime("Tahajjud", format(time("Tahajjud", data?.tahajjut))),
            PrayerTimesTime("Sehri", format(time("Sehri", data?.sehri))),
            PrayerTimesTime("Ishraq", format(time("Ishraq", data?.ishrak)))
        )
    }

    /**
     * An empty time shows as 0:00 without parsing. Any other value is parsed with the pattern
     * HH:mm:ss and written with h:mm aa.
     */
    private fun format(time: String) =
        if (time.isEmpty()) "0:00" else formatTime("h:mm aa", parseTime(time, "HH:mm:ss"))

    /**
     * Fixed at 3 to match the three rows of buildRows. The two must change together, or rows() is
     * indexed past its end.
     */
    override fun getItemCount(): Int = 3

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_prayer_time_alt, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val prayerCheck: RadioButton = itemView.findViewById(R.id.prayerCheck)
        private val disableRadio: AppCompatImageView = itemView.findViewById(R.id.disableRadio)
        private val redDisableRadio: AppCompatImageView = itemView.findViewById(R.id.redDisableRadio)
        private val icSun: AppCompatImageView = itemView.findViewById(R.id.icSun)
        private val prayerName: AppCompatTextView = itemView.findViewById(R.id.prayerName)
        private val timeTxt: AppCompatTextView = itemView.findViewById(R.id.timeTxt)
        private val rightBtn: AppCompatImageView = itemView.findViewById(R.id.rightBtn)

        override fun bind(position: Int) {
            val row = rows()[position]
            // All rows look alike: the sun icon, check, red radio and arrow are hidden and the
            // disabled radio gets setVisible(true). These are set on every bind because holders
            // are recycled.
            icSun.setVisible(false)
            prayerCheck.setVisible(false)
            redDisableRadio.setVisible(false)
            rightBtn.setVisible(false)
            disableRadio.setVisible(true)

            prayerName.text = row.name.localizeText()
            timeTxt.text = row.time.localizeDigits()

            itemView.setOnClickListener(AdapterClickListener(this@WidgetOtherPrayerTimes, position, clickType))
        }
    }
}
