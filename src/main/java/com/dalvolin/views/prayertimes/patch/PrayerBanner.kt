/*
 * Drives a prayer banner from a PrayerTimesResponse. load finds the current moment from the
 * response and the wall-clock time, sets the background and texts for it, and runs a one-second
 * CountDownTimer over the remaining milliseconds. The timer stops and calls the fragment
 * callback's onPrayerAlarmOn when the clock enters one of the moment's windows, unless the moment
 * is Chasht, or when it finishes. Reattaching the view reloads the last response, and detaching
 * cancels the timer.
 */
package com.dalvolin.views.prayertimes.patch

import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.dalvolin.R
import com.dalvolin.service.callback.PrayerTimeAdapterCallback
import com.dalvolin.service.models.prayer_time.PrayerMomentRange
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.utils.dpToPx
import com.dalvolin.utils.formatCountdown
import com.dalvolin.utils.getPrayerEndingTime
import com.dalvolin.utils.getPrayerMomentRange
import com.dalvolin.utils.hideView
import com.dalvolin.utils.parseTimeOfDayToMillis
import com.dalvolin.utils.showView
import com.dalvolin.utils.toBanglaDigits
import com.dalvolin.utils.toBanglaText
import com.dalvolin.utils.toLocalDigits
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.common.CommonStateList
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PrayerBanner(itemView: View) {

    private val timeForText: AppCompatTextView = itemView.findViewById(R.id.timefor)
    private val prayerMomentText: AppCompatTextView = itemView.findViewById(R.id.prayerMoment)
    private val rangeText: AppCompatTextView = itemView.findViewById(R.id.appCompatTextView)

    private val nextPrayerNameText: AppCompatTextView = itemView.findViewById(R.id.nextPrayerName)
    private val nextPrayerTimeText: AppCompatTextView = itemView.findViewById(R.id.nextPrayerTime)
    private val backgroundImage: AppCompatImageView = itemView.findViewById(R.id.prayerBG)

    private val allPrayerLayout: LinearLayout = itemView.findViewById(R.id.allPrayer)

    private val stateButton: LinearLayout = itemView.findViewById(R.id.stateBtn)
    /**
     * Public. load writes response.data.state here only when it is non-empty, so a null or empty
     * state leaves whatever text was there before.
     */
    val stateText: AppCompatTextView = itemView.findViewById(R.id.stateTxt)

    /**
     * Read once per banner. If CallBackProvider.fragment is null or not a
     * PrayerTimeAdapterCallback at that moment, this stays null and every onPrayerAlarmOn call
     * below does nothing.
     */
    private val callback =
        CallBackProvider.fragment as? PrayerTimeAdapterCallback

    /**
     * Kept so that a detach, or a load that starts a new countdown, can cancel the running one.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * The last response given to load. While it is null, reattaching the view does nothing.
     */
    private var response: PrayerTimesResponse? = null

    /** The countdown stops while the banner is off screen, and starts again from now when back. */
    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) { response?.let { load(it) } }
            override fun onViewDetachedFromWindow(v: View) { countDownTimer?.cancel() }
        })
    }

    fun load(response: PrayerTimesResponse) {
        this.response = response

        val context = backgroundImage.context

        val moment: PrayerMomentRange

        // A non-empty state disables the state button and hides the full prayer list. A null or
        // empty state enables and shows them again, so reloading with a cleared state restores the
        // list.
        if (response.data.state?.isNotEmpty() == true){
            stateText.text = response.data.state
            stateButton.isEnabled = false
            allPrayerLayout.hideView()


        }else{
            stateButton.isEnabled = true
            allPrayerLayout.showView()


        }
        // Formatting with Locale.ENGLISH keeps the digits Western whatever the device locale, e.g.
        // 05:12:07, before the string goes to parseTimeOfDayToMillis.
        val cForm = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
        val c = cForm.format(Date())
        moment = getPrayerMomentRange(response, parseTimeOfDayToMillis(c))



        allPrayerLayout.setOnClickListener {
        }

        // Reset to the full layout first, because the fallback branch below hides these views and
        // adds top padding, and a reused banner may still be in that state.
        timeForText.showView()

        prayerMomentText.setPadding(0,0,0,0)

        rangeText.showView()

        // English names are tested before the localized Chasht string, and the first match wins. A
        // name equal to both "Chasht" and general_chasht gets the fjr image, not ic_sunrise_dua.
        when {
            moment.name == ("Fajr") -> backgroundImage.setBackgroundResource(R.drawable.prayer_time_fjr_bg_3x)
            moment.name == ("Dhuhr") -> backgroundImage.setBackgroundResource(R.drawable.prayer_time_dua_bg_3x)
            moment.name == ("Asr") -> backgroundImage.setBackgroundResource(R.drawable.prayer_time_asr_bg_3x)
            moment.name == ("Maghrib") -> backgroundImage.setBackgroundResource(R.drawable.prayer_time_maghrib_bg_3x)
            moment.name == ("Isha") -> backgroundImage.setBackgroundResource(R.drawable.prayer_time_isha_bg_3x)
            moment.name == ("Ishraq") -> backgroundImage.setBackgroundResource(R.drawable.prayer_time_fjr_bg_3x)
            moment.name == ("Chasht") -> backgroundImage.setBackgroundResource(R.drawable.prayer_time_fjr_bg_3x)

            moment.name == context?.getString(R.string.general_chasht) -> backgroundImage.setBackgroundResource(R.drawable.ic_sunrise_dua)
            else -> {
                // No name matched, so the banner switches to a compact form with the label, moment
                // name and range hidden. The background is then chosen from moment.key, with the
                // iqamah color for any other key.
                timeForText.hideView()
                prayerMomentText.setPadding(0,8.dpToPx(),0,0)
                prayerMomentText.hideView()
                rangeText.hideView()
                when (moment.key) {
                    "Ishraq" -> backgroundImage.setBackgroundResource(R.drawable.prayer_time_fjr_bg_3x)

                    "Maghrib" -> backgroundImage.setBackgroundResource(R.drawable.prayer_time_maghrib_bg_3x)
                    "Asr" -> backgroundImage.setBackgroundResource(R.drawable.prayer_time_asr_bg_3x)
                    "Fajr" -> backgroundImage.setBackgroundResource(R.drawable.prayer_time_fjr_bg_3x)
                    "Isha" -> backgroundImage.setBackgroundResource(R.drawable.prayer_time_isha_bg_3x)
                    "Dhuhr" -> backgroundImage.setBackgroundResource(R.drawable.prayer_time_dua_bg_3x)
                    "Chasht" -> backgroundImage.setBackgroundResource(R.drawable.prayer_time_fjr_bg_3x)

                    else -> backgroundImage.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.iqamah)
                    )
                }
            }
        }


        prayerMomentText.text = moment.name.toBanglaText()

        rangeText.apply {
            // The template renders a null startTime or endTime as the word null beside the other
            // time.
            text = getPrayerEndingTime(this.context,"${moment.startTime?.toBanglaDigits()} - ${moment.endTime?.toBanglaDigits()}")
        }

        nextPrayerNameText.text = context.resources.getString(
            R.string.prayerTime_prayer_time_ends_in,
            moment.key?.toBanglaText() ?: "--"
        )
        // Remains the shown value when remainingMillis is zero or negative, since no timer starts
        // then.
        nextPrayerTimeText.text = "-00:00:00".toBanglaDigits()

        val remainingMillis = moment.remainingMillis

        if (remainingMillis> 0L) {

            nextPrayerTimeText.text = "-${remainingMillis.formatCountdown()?.toLocalDigits()}"
            // Cancelling first means a reload that starts a new timer does not leave the old one
            // writing to the same views.
            countDownTimer?.cancel()
            countDownTimer = object : CountDownTimer(
                remainingMillis,
                1000
            ) {
                // Runs about every 1000 ms. The clock is re-read on each tick because the window
                // checks take the wall-clock time of day, not millisUntilFinished.
                override fun onTick(millisUntilFinished: Long) {
                    nextPrayerTimeText.text = "-${millisUntilFinished.formatCountdown().toLocalDigits()}"

                    val cForm = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
                    val c = cForm.format(Date())
                    val currentTime =parseTimeOfDayToMillis(c)

                    // Stop and notify as soon as the current time falls into one of the moment's windows
                    if (moment.name != context?.getString(R.string.general_chasht) && moment.name != "Chasht"){

                        // Branch order only sets which check runs first. Every matching window
                        // cancels the timer and calls onPrayerAlarmOn in the same way.
                        when {
                            moment.isFirstWindow(currentTime) -> {
                                countDownTimer?.cancel()
                                callback?.onPrayerAlarmOn()
                            }

                            moment.isSecondWindow(currentTime) -> {
                                countDownTimer?.cancel()
                                callback?.onPrayerAlarmOn()
                            }

                            moment.isThirdWindow(currentTime) -> {
                                countDownTimer?.cancel()
                                callback?.onPrayerAlarmOn()

                            }

                            moment.isFourthWindow(currentTime) -> {
                                // fourth window
                                countDownTimer?.cancel()
                                callback?.onPrayerAlarmOn()

                            }
                        }
                    }
                }

                // Reached when the countdown runs out with no window matched first. The callback
                // is called here as well.
                override fun onFinish() {
                    countDownTimer?.cancel()
                    callback?.onPrayerAlarmOn()
                }
            }.start()
        }

        // A new CommonStateList wraps stateButton on every load and replaces the previous one.
        stateList = CommonStateList(stateButton)
    }

    var stateList: CommonStateList? = null
}
