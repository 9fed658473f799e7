package com.dalvolin.views.dashboard.patch

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.callback.DashboardPatchCallback
import com.dalvolin.service.callback.RamadanCallback
import com.dalvolin.service.models.ramadan.StateModel
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.utils.localizeDigits
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.podcast.MultiActionClickListener
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The Ramadan patch: today's sehri and iftar times for the user's district. A tap on the card
 * opens the patch's first item.
 */
class Ramadan(itemView: View, data: Data, prayerTimes: PrayerTimesResponse?) {

    /** The host gets both the patch clicks and the Ramadan events. */
    interface Callback : DashboardPatchCallback, RamadanCallback

    val callback: Callback? = CallBackProvider.fragment as? Callback

    private val sehriText: AppCompatTextView = itemView.findViewById(R.id.suhoorTimeTxt)
    private val iftarText: AppCompatTextView = itemView.findViewById(R.id.iftarTimetxt)
    private val stateText: AppCompatTextView? = itemView.findViewById(R.id.stateTxt)

    init {
        itemView.findViewById<AppCompatTextView?>(R.id.itemTitle)?.text = data.title
        itemView.setOnClickListener(MultiActionClickListener(25, data.items.firstOrNull(), this))
        updatePrayerTime(prayerTimes)
    }

    fun updatePrayerTime(response: PrayerTimesResponse?) {
        val day = response?.data ?: return
        sehriText.text = format(day.sehri)
        iftarText.text = format(day.magrib)
        stateText?.text = day.state.orEmpty()
    }

    /** Shows the user's district, in Bangla when the app language is Bangla. */
    fun updateState(state: StateModel) {
        stateText?.text = if (BaseApplication.language == "bn") state.statebn else state.state
    }

    private fun format(time: String): String =
        runCatching {
            LocalTime.parse(time).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH))
        }.getOrDefault(time).localizeDigits()
}
