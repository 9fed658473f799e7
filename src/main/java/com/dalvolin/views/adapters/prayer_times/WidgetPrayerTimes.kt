/*
 * Computes the six rows once from prayerTimes and times, caches them in cachedData and binds each
 * to an item_prayer_time_main row. By position, each bind sets the name, the time range, the
 * Arabic name and the icon. It also shows the radio for fard rows, picks the notification icon and
 * installs an AdapterClickListener with this adapter, the position and kind 6. The order in
 * buildRows and the position cases in bind depend on each other.
 */
package com.dalvolin.views.adapters.prayer_times

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.click.AdapterClickListener
import com.dalvolin.R
import com.dalvolin.service.callback.PrayerTimeAdapterCallback
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.prayer_time.PrayerNotificationState
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.service.network.response.prayertimes.PrayerTimesTime
import com.dalvolin.utils.formatTime
import com.dalvolin.utils.getLocalContext
import com.dalvolin.utils.isFardPrayerTag
import com.dalvolin.utils.localizeDigits
import com.dalvolin.utils.parseTime
import com.dalvolin.utils.setVisible
import com.dalvolin.utils.translateText
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

/**
 * The day's six rows (Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha) of the prayer-times screen. Each
 * row shows "start - end", where a prayer ends when the next time of the day begins. The host sets
 * prayerTimes/times and clears cachedData before notifying, so the rows are computed again.
 */
class WidgetPrayerTimes : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Looked up once from CallBackProvider.currentFragment at construction; null if that fragment
     * is not a PrayerTimeAdapterCallback.
     */
    var callback = CallBackProvider.currentFragment as? PrayerTimeAdapterCallback

    var prayerTimes: PrayerTimesResponse? = null
    /** Named times ("Fajr", "Sunrise", …) that take the place of the response's value. */
    var times: ArrayList<PrayerTimesTime>? = null
    /** The rows built from prayerTimes and times; null means they are built again on next bind. */
    var cachedData: List<PrayerTimesTime>? = null
    var todayDate: String = ""
    /** The saved notification choice of each prayer; read from AppPreference when not set. */
    var preference: PrayerNotificationState? = null

    /**
     * Serves cachedData while it is set; a change to prayerTimes or times shows only after
     * cachedData is set to null.
     */
    private fun rows(): List<PrayerTimesTime> = cachedData ?: buildRows().also { cachedData = it }

    private fun buildRows(): List<PrayerTimesTime> {
        val data = prayerTimes?.data
        // The lookup tries the name in times first (case-insensitive), then the response field,
        // then the empty string. For example, times holding asr replaces data.asr.
        fun time(name: String, fromResponse: String?) =
            times?.firstOrNull { it.name.equals(name, true) }?.time ?: fromResponse.orEmpty()

        val fajr = time("Fajr", data?.fajr)
        val sunrise = time("Sunrise", data?.sunrise)
        val dhuhr = time("Dhuhr", data?.juhr)
        val asr = time("Asr", data?.asr)
        // Sunset is read only as the end of Asr; it has no row of its own.
        val sunset = time("Sunset", data?.sunset)
        val maghrib = time("Maghrib", data?.magrib)
        val isha = time("Isha", data?.isha)
        // Each prayer runs until the next time of the day: Dhuhr ends at Asr, Asr at Sunset rather
        // than Maghrib, and Isha at the same day's Fajr. Sunrise shows a single time. With fajr
        // 04:10:00 and sunrise 05:30:00, the first row joins both formatted times with " - ".
        return listOf(
            PrayerTimesTime("Fajr", "${format(fajr)} - ${format(sunrise)}"),
            PrayerTimesTime("Sunrise", format(sunrise)),
            PrayerTimesTime("Dhuhr", "${format(dhuhr)} - ${format(asr)}"),
            PrayerTimesTime("Asr", "${format(asr)} - ${format(sunset)}"),
            PrayerTimesTime("Maghrib", "${format(maghrib)} - ${format(isha)}"),
            PrayerTimesTime("Isha", "${format(isha)} - ${format(fajr)}")
        )
    }

    /**
     * Empty input becomes 0:00 without parsing, so a missing time still fills its half of a range.
     */
    private fun format(time: String) =
        if (time.isEmpty()) "0:00" else formatTime("h:mm aa", parseTime(time, "HH:mm:ss"))

    /**
     * Must equal the six entries of buildRows and the position cases in bind.
     */
    override fun getItemCount(): Int = 6

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Inflated from the context that getLocalContext returns for the parent's context, not
        // from the parent's context itself.
        return ViewHolder(
            LayoutInflater.from(parent.context.getLocalContext()).inflate(R.layout.item_prayer_time_main, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val prayerRadio: RadioButton = itemView.findViewById(R.id.prayerCheck)
        private val prayerRadioDisable: AppCompatImageView = itemView.findViewById(R.id.disableRadio)
        private val prayerTimeIcon: AppCompatImageView = itemView.findViewById(R.id.icSun)
        private val prayerName: AppCompatTextView = itemView.findViewById(R.id.prayerName)
        private val prayerArabicName: TextView = itemView.findViewById(R.id.prayerNameArabic)
        private val prayerTime: TextView = itemView.findViewById(R.id.timeTxt)
        private val rightIcon: AppCompatImageView = itemView.findViewById(R.id.rightBtn)

        override fun bind(position: Int) {
            val row = rows()[position]
            val prayerKey = "pt${position + 1}"
            // Keys run pt1 to pt6 in row order. Position 1, Sunrise, never gets the radio,
            // whatever isFardPrayerTag says about pt2. The radio and the disabled image always get
            // opposite flags.
            val fard = prayerKey.isFardPrayerTag() && position != 1
            prayerRadio.setVisible(fard)
            prayerRadioDisable.setVisible(!fard)

            prayerName.text = row.name.translateText()
            prayerTime.text = row.time.localizeDigits()
            // Positions 0 to 4 pick a fixed Arabic title and icon; 5 and any higher position fall
            // to the Isha pair.
            val (arabic, icon) = when (position) {
                0 -> "صلاة الفجْر" to R.drawable.ic_fajr
                1 -> "الشروق" to R.drawable.ic_sunrise
                2 -> "صلاة الظُّهْر" to R.drawable.ic_zohar
                3 -> "صلاة العَصر" to R.drawable.ic_asr
                4 -> "صلاة المَغرب" to R.drawable.ic_maghrib
                else -> "صلاة العِشاء" to R.drawable.ic_isha_all
            }
            prayerArabicName.text = arabic
            prayerTimeIcon.setImageDrawable(AppCompatResources.getDrawable(prayerTimeIcon.context, icon))

            // The notification icon follows the saved state of the prayer: 1 azan, 2 sound
            // without azan, anything else muted. Sunrise has no notification.
            val notificationState = preference ?: AppPreference.loadPrayerNotificationState()
            // While preference is null, it is loaded from AppPreference on every bind and nothing
            // is kept. Position 1 maps to -1, which selects ic_volume_disable.
            val state = when (position) {
                0 -> notificationState.fajr
                2 -> notificationState.dhuhr
                3 -> notificationState.asr
                4 -> notificationState.maghrib
                5 -> notificationState.isha
                else -> -1
            }
            rightIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    rightIcon.context, when (state) {
                        -1 -> R.drawable.ic_volume_disable
                        1 -> R.drawable.ic_azan_on
                        2 -> R.drawable.ic_sound_on_no_azan
                        else -> R.drawable.ic_volume_off
                    }
                )
            )

            itemView.setOnClickListener(AdapterClickListener(this@WidgetPrayerTimes, position, 6))
        }
    }
}
