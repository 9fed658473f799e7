/*
 * Binds a Ramadan dashboard card that shows today's Gregorian and Islamic dates, the suhoor and
 * iftar times, and a live countdown to whichever of them comes next. The constructor finds the
 * views and wires the calendar button to the fragment callback. updateBillboard must then be
 * called, with fresh prayer data or null to reuse the last data, to fill the texts and restart the
 * countdown. The countdown lives in a shared singleton timer, so each update cancels the previous
 * one first. When a timer finishes it tells the callback that the patch ended.
 */
package com.dalvolin.views.dashboard.patch

import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import coil.load
import com.dalvolin.R
import com.dalvolin.service.callback.DashboardPatchCallback
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.utils.adjustDate
import com.dalvolin.utils.formatDate
import com.dalvolin.utils.formatMillisAsDuration
import com.dalvolin.utils.localizeDigits
import com.dalvolin.utils.localizeLabel
import com.dalvolin.utils.localizeText
import com.dalvolin.utils.reformatTime
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.common.CommonStateList
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RamadanBillboard constructor (itemView: View, prayerData: PrayerTimesResponse, val item: Item) {

    /**
     * Taken from CallBackProvider.fragment by a safe cast; it stays null when the fragment does
     * not implement DashboardPatchCallback, and every callback call is then skipped.
     */
    var callback : DashboardPatchCallback? = null
    private val datetimeText: AppCompatTextView = itemView.findViewById(R.id.datetimeTxt)
    private val dateArabicText: AppCompatTextView = itemView.findViewById(R.id.dateArabicTxt)
    private val suhoorTimeText: AppCompatTextView = itemView.findViewById(R.id.suhoorTimeTxt)
    private val iftarTimeText: AppCompatTextView = itemView.findViewById(R.id.iftarTimetxt)
    private val nextPrayerText : AppCompatTextView = itemView.findViewById(R.id.nextPrayer)
    private val nextPrayerTimeText : AppCompatTextView = itemView.findViewById(R.id.nextPrayerTime)
    private val stateButton = itemView.findViewById<LinearLayout>(R.id.ramadanStateBtn)
    private val stateText : AppCompatTextView = itemView.findViewById(R.id.stateTxt)
    private val prayerBackground = itemView.findViewById<AppCompatImageView>(R.id.prayerBG)
    private val calenderButton1 = itemView.findViewById<LinearLayout>(R.id.ramadanCalender)
    private var stateList : CommonStateList? = null

    /**
     * Keeps the last non-null data, so updateBillboard(null) redraws from it.
     */
    private var prayerData : PrayerTimesResponse = prayerData

    init {
        callback = CallBackProvider.fragment as? DashboardPatchCallback
        // A calendar click hands the bound item and its content type to the callback.
        calenderButton1.setOnClickListener {
            callback?.onItemPatched(item, item.contentType)
        }
    }

    fun updateBillboard(mPrayerData : PrayerTimesResponse?){
        prayerBackground.load(R.drawable.dashboard_prayer_bg)
        if (mPrayerData != null) prayerData = mPrayerData
        val pData = prayerData.data

        val dat = formatDate(pData.date,"yyyy-MM-dd'T'HH:mm:ss","EEEE, dd MMMM yyyy").localizeLabel().localizeDigits().localizeText()

        datetimeText.text = dat
        // Keeps only the text before the first comma of the Islamic date.
        dateArabicText.text = (pData.islamicDate.split(",").firstOrNull())?:prayerData.data.islamicDate

        // The times are re-rendered as 12-hour "hh:mm aa" text, which is both what is displayed
        // and what f parses below.
        val iftar = pData.magrib.reformatTime("HH:mm:ss").adjustDate(0, "hh:mm aa")
        val suhoor = pData.sehri.reformatTime("HH:mm:ss").adjustDate(0, "hh:mm aa")

        // The current time is formatted to the minute and parsed back at cur, so it has the same
        // minute precision as the suhoor and iftar timestamps.
        val currentTime = SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH).format(Calendar.getInstance().time)

        //Convert string to date
        val f: DateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH)
        // The day of the prayer data gives the date part for the suhoor and iftar timestamps built
        // below.
        val tmpDate = formatDate(pData.date,"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd")

        val cur = f.parse(currentTime)?.time

        var countDownDate = 0L
        val nowDate = System.currentTimeMillis()
        var txt = ""

        val sehriD = f.parse("$tmpDate $suhoor")?.time
        val iftarD = f.parse("$tmpDate $iftar")?.time
        // Tomorrow's suhoor is the data's day plus one, joined with today's suhoor time.
        val nSehrD = f.parse("${tmpDate.reformatTime("yyyy-MM-dd").adjustDate(1, "yyyy-MM-dd")} $suhoor")?.time

        // If any parse fails, the countdown stays 0, no timer starts and the next-prayer texts
        // keep their old values.
        if(cur == null || sehriD == null || iftarD == null){
            countDownDate = 0L
        }
        else if(cur < iftarD && cur >= sehriD){
            // With suhoor at 04:30 AM, iftar at 06:10 PM and the time now 02:00 PM, this branch
            // runs and counts about 4h10m to iftar. The span is measured from nowDate to the
            // millisecond.
            countDownDate = iftarD - nowDate
            txt = nextPrayerText.context.getString(R.string.iftar_time_left)
        }
        else if(cur < sehriD){
            // Before suhoor, the countdown runs to today's suhoor.
            countDownDate = sehriD - nowDate
            txt = nextPrayerText.context.getString(R.string.suhoor_end_time)
        }
        else if(cur >= iftarD && nSehrD != null){
            // After iftar, the countdown runs to tomorrow's suhoor, so at 08:00 PM with suhoor at
            // 04:30 AM it is about 8h30m.
            countDownDate = nSehrD - nowDate
            txt = nextPrayerText.context.getString(R.string.suhoor_end_time)
        }

        stateText.text = pData.state.orEmpty()
        suhoorTimeText.text = suhoor.localizeDigits()
        iftarTimeText.text = iftar.localizeDigits()

        // Can still be zero or negative if the minute turns between reading the current time and
        // nowDate, because the branch test used rounded minutes.
        if(countDownDate > 0L){

            nextPrayerText.text = txt

            // Sets the first value right away, so the text is not blank until the first tick.
            nextPrayerTimeText.text = "-" + countDownDate.formatMillisAsDuration()?.localizeDigits()

            // Cancels any earlier timer so that repeated updates never leave two timers writing
            // the same text.
            com.dalvolin.utils.singleton.CountDownTimer.timer?.cancel()

            // Ticks every 1000 ms for the computed span and shows the remaining milliseconds as a
            // duration.
            com.dalvolin.utils.singleton.CountDownTimer.timer = object : CountDownTimer(countDownDate,1000) {
                override fun onTick(p0: Long) {
                    nextPrayerTimeText.text = "-" + p0.formatMillisAsDuration().localizeDigits()
                }
                override fun onFinish() {
                    com.dalvolin.utils.singleton.CountDownTimer.timer?.cancel()
                    // The callback is looked up again when the timer ends, so the end reaches the
                    // fragment current at that moment.
                    callback =  CallBackProvider.fragment as? DashboardPatchCallback
                    callback?.onPatchEnd()
                }
            }
            com.dalvolin.utils.singleton.CountDownTimer.timer?.start()
        }


        // The state list is created on the first update only and reused afterwards.
        if(stateList == null) stateList = CommonStateList(stateButton)

        // Called on every update, whether or not a countdown was started.
        callback?.onPatchStart()
    }

}
