/*
 * Fills the Ramadan page from one RamadanPatch result and runs a countdown to the next sehri or
 * iftar. bind always sets the district name and the menu. Only when the result carries data does
 * it also set the time table, the duas, today's times and the countdown. timer is the one piece of
 * state kept between calls: each bind replaces the running countdown, and stop must be called when
 * the views go away.
 */
package com.dalvolin.views.ramadan.patch

import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.models.RamadanResource
import com.dalvolin.utils.formatMillisAsDuration
import com.dalvolin.utils.localizeDigits
import com.dalvolin.utils.states
import com.dalvolin.views.adapters.ramadan.RamadanDuaListAdapter
import com.dalvolin.views.adapters.ramadan.RamadanPatchMenuAdapter
import com.dalvolin.views.adapters.ramadan.RamadanTimeTableAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The Ramadan page (fragment_ramadan): the district with today's sehri and iftar (the first day's
 * before Ramadan) and the countdown to the next of them, the page's menu, the time table and the
 * duas.
 */
class RamadanPage(private val layout: View) {

    private val stateText: AppCompatTextView = layout.findViewById(R.id.stateTxt)
    private val sehriText: AppCompatTextView = layout.findViewById(R.id.suhoorTimeTxt)
    private val iftarText: AppCompatTextView = layout.findViewById(R.id.iftarTimetxt)
    private val nextText: AppCompatTextView = layout.findViewById(R.id.nextPrayer)
    private val countdownText: AppCompatTextView = layout.findViewById(R.id.nextPrayerTime)
    /**
     * The running countdown; null before the first one starts and after stop.
     */
    private var timer: CountDownTimer? = null

    /** The page's menu opens through the current fragment's RamadanCallback (RamadanPatchMenuAdapter). */
    fun bind(state: String, resource: RamadanResource.RamadanPatch) {
        // A district is shown by its name in the app's language.
        stateText.text = states.firstOrNull { it.stateValue == state }?.let { if (BaseApplication.language == "bn") it.statebn else it.state } ?: state
        // The items of every patch are flattened into one menu, and a null patch list gives an
        // empty menu.
        layout.findViewById<RecyclerView>(R.id.listView).adapter =
            RamadanPatchMenuAdapter(resource.patch.orEmpty().flatMap { it.items })
        // Without data, the page shows only the district and the menu.
        val data = resource.data ?: return
        RamadanTable(layout.findViewById(R.id.ramadanTable), RamadanTimeTableAdapter(data.fastTime))
        layout.findViewById<RecyclerView>(R.id.duaList).adapter = RamadanDuaListAdapter(data.dua)

        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
        // Picks the first day whose date begins with today's date. When none matches, indexOfFirst
        // gives -1, which is raised to 0, so the first day is shown.
        val index = data.fastTime.indexOfFirst { it.date.startsWith(today) }.coerceAtLeast(0)
        val day = data.fastTime[index]
        sehriText.text = day.sehri.localizeDigits()
        iftarText.text = day.iftar.localizeDigits()

        // Today's sehri, today's iftar, then the next day's sehri: the first still to come.
        val clock = SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH)
        // Joins the first ten characters of a date with a time such as 04:30 AM and parses the
        // result. A value that does not parse gives null and drops out of the candidates.
        fun at(date: String, time: String) = runCatching { clock.parse("${date.take(10)} $time")?.time }.getOrNull()
        val next = data.fastTime.getOrNull(index + 1)
        val now = System.currentTimeMillis()
        // Example: at 18:30, with today's sehri at 04:30 and iftar at 18:10, both have passed, so
        // tomorrow's sehri is counted down. With no candidate left, the countdown is left as it
        // was.
        val moment = listOfNotNull(
            at(day.date, day.sehri)?.let { it to R.string.suhoor_end_time },
            at(day.date, day.iftar)?.let { it to R.string.iftar_time_left },
            next?.let { at(it.date, it.sehri) }?.let { it to R.string.suhoor_end_time }
        ).firstOrNull { it.first > now } ?: return
        nextText.text = nextText.context.getString(moment.second)
        countdownText.text = "-" + (moment.first - now).formatMillisAsDuration().localizeDigits()
        // Cancelling first keeps a rebind from leaving two timers writing the same text.
        timer?.cancel()
        timer = object : CountDownTimer(moment.first - now, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                countdownText.text = "-" + millisUntilFinished.formatMillisAsDuration().localizeDigits()
            }

            override fun onFinish() {}
        }.start()
    }

    /**
     * Called from the fragments' onDestroyView, so no tick writes to views that are gone.
     */
    fun stop() {
        timer?.cancel()
        timer = null
    }
}
