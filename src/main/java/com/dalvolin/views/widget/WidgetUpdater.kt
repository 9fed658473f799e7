/*
 * Builds the RemoteViews for four prayer-time home-screen widgets (large and small, each with a
 * light and a dark layout) and pushes them to every placed instance of the matching provider.
 * Broadcasts reach onReceive, whose action name picks the layout and decides whether a toast
 * confirms the refresh. The refresh buttons send those same actions through createWidgetBroadcast,
 * so each tap comes back into onReceive. Both update methods work out today's Hijri and Gregorian
 * dates, the prayer times for the saved location and settings, and the current prayer window, then
 * fill in texts, highlights and click intents. The small variant also runs a per-layout one-second
 * countdown that keeps pushing its layout.
 */
package com.dalvolin.views.widget

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_MUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews
import com.dalvolin.R
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.network.response.prayertimes.LocationwisePrayerTimes
import com.dalvolin.utils.capitalizeWords
import com.dalvolin.utils.convertDateFormat
import com.dalvolin.utils.formatCountdown
import com.dalvolin.utils.formatTime
import com.dalvolin.utils.getLocalContext
import com.dalvolin.utils.getPrayerMomentRange
import com.dalvolin.utils.localizeAmPm
import com.dalvolin.utils.localizeDate
import com.dalvolin.utils.localizeDigits
import com.dalvolin.utils.localizePrayerName
import com.dalvolin.utils.parseTimeOfDayToMillis
import com.dalvolin.utils.parseTimeToMillis
import com.dalvolin.utils.prayertimes.PrayerTimeCalculator
import com.dalvolin.utils.prayertimes.getCalculationParameters
import com.dalvolin.utils.showToast
import com.dalvolin.utils.singleton.CountDownTimer
import com.dalvolin.views.splash.SplashActivity
import com.github.eltohamy.materialhijricalendarview.CalendarDay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each broadcast creates its own receiver instance, so the two lateinit fields hold state only for
 * the update call running on that instance.
 */
class WidgetUpdater : BroadcastReceiver() {

    /**
     * Set first thing in both update methods; reading it before either runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appWidgetManager: AppWidgetManager
    /**
     * Chosen from the layout id, so the update goes only to instances of that provider class. A
     * later call on the same instance overwrites it, which is why the small update copies it into
     * a local before the timer captures it.
     */
    lateinit var componentName: ComponentName


    /**
     * START and UPDATE actions for one layout differ only in the showToast flag: true for UPDATE,
     * the action the refresh buttons send. A null intent, a null context or an unknown action does
     * nothing.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when(intent?.action){
            "ACTION_PRAYER_TIME_LARGE_WIDGET_START" -> context?.let { updatePrayerTimeLarge(it, R.layout.widget_deen_pt_large, false) }
            "ACTION_PRAYER_TIME_LARGE_WIDGET_UPDATE" -> context?.let { updatePrayerTimeLarge(it, R.layout.widget_deen_pt_large, true) }

            "ACTION_PRAYER_TIME_LARGE_DARK_WIDGET_START" -> context?.let { updatePrayerTimeLarge(it, R.layout.widget_deen_pt_large_dark, false) }
            "ACTION_PRAYER_TIME_LARGE_DARK_WIDGET_UPDATE" -> context?.let { updatePrayerTimeLarge(it, R.layout.widget_deen_pt_large_dark, true) }

            "ACTION_PRAYER_TIME_SMALL_WIDGET_START" -> context?.let { updatePrayerTimeSmall(it, R.layout.widget_deen_pt_small, false) }
            "ACTION_PRAYER_TIME_SMALL_WIDGET_UPDATE" -> context?.let { updatePrayerTimeSmall(it, R.layout.widget_deen_pt_small, true) }

            "ACTION_PRAYER_TIME_SMALL_DARK_WIDGET_START" -> context?.let { updatePrayerTimeSmall(it, R.layout.widget_deen_pt_small_dark, false) }
            "ACTION_PRAYER_TIME_SMALL_DARK_WIDGET_UPDATE" -> context?.let { updatePrayerTimeSmall(it, R.layout.widget_deen_pt_small_dark, true) }
        }
    }

    companion object {
        /**
         * Every broadcast uses request code 0. PendingIntent matching compares the intent's
         * action, so each action string gets its own PendingIntent, and FLAG_UPDATE_CURRENT reuses
         * an existing one for the same action.
         */
        fun createWidgetBroadcast(context: Context, action : String): PendingIntent {
            val intent = Intent(context, WidgetUpdater::class.java)
            intent.action = action
            return PendingIntent.getBroadcast(context, 0, intent, FLAG_UPDATE_CURRENT or FLAG_MUTABLE)
        }
    }

    /**
     * Only the two large layouts are accepted; any other id returns before anything is built or
     * sent.
     */
    fun updatePrayerTimeLarge(context: Context, layout: Int, showToast: Boolean) {
        appWidgetManager = AppWidgetManager.getInstance(context)

        when(layout){
            R.layout.widget_deen_pt_large -> {
                componentName = ComponentName(context, DeenPrayerTimeWidgetLarge::class.java)
            }
            R.layout.widget_deen_pt_large_dark -> {
                componentName = ComponentName(context, DeenPrayerTimeWidgetLargeDark::class.java)
            }
            else -> return
        }

        // The views are rebuilt from the layout resource on every call, so every text below must
        // be set again each time.
        val widgetLayout = RemoteViews(context.packageName, layout)

        val localContext = context.getLocalContext()

        val date = Date()

        // CalendarDay.from turns today's date into Hijri day, month and year. Day and year go
        // through localizeDigits, while the month name comes from the string array.
        val currentHijri = CalendarDay.from(date)
        val hD = currentHijri.day.toString().localizeDigits()

        // The month value indexes hijri_months directly, so it must fall within that array's
        // bounds.
        val hM = context.resources.getStringArray(R.array.hijri_months)[currentHijri.month]
        val hY = currentHijri.year.toString().localizeDigits()
        val hijriText = "$hD $hM $hY"

        // The date is formatted with the English locale and then reparsed with the same pattern,
        // so the conversion works under any device locale. Only the output is localized
        // afterwards, on the text set for gregorian_date.
        val currentDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(date)
        val currentDateGregorian = currentDate.convertDateFormat("yyyy-MM-dd'T'HH:mm:ss","EEEE, dd MMMM yyyy")

        val prayerSetting = AppPreference.getPrayerNotificationSetting()
        val calculationParameters = getCalculationParameters(prayerSetting.method, prayerSetting.asrMethod)

        // Latitude and longitude fall back to these fixed coordinates, each on its own, when the
        // saved value is null.
        val azanTimeFormatted = PrayerTimeCalculator.calculate(AppPreference.getLocation().latitude?:23.8103,AppPreference.getLocation().longitude?:90.381075, date,calculationParameters)

        // The fields are read back below as juhr and magrib.
        val locationwisePrayerTimes = LocationwisePrayerTimes(fajr = azanTimeFormatted.fajr,juhr = azanTimeFormatted.dhuhr,asr = azanTimeFormatted.asr,magrib = azanTimeFormatted.maghrib,isha = azanTimeFormatted.isha,sunrise = azanTimeFormatted.sunrise)

        // Formatting the current time as HH:mm:ss before the conversion drops the date part, so
        // only the time of day is compared with the prayer times.
        val cTime = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(Date()).parseTimeOfDayToMillis()

        val prayerMomentRange = locationwisePrayerTimes.getPrayerMomentRange(cTime)

        //set dates
        widgetLayout.setTextViewText(R.id.hijri_date,hijriText)
        widgetLayout.setTextViewText(R.id.gregorian_date,currentDateGregorian.localizeDate().localizeDigits().capitalizeWords())

        widgetLayout.setTextViewText(R.id.tv_title,localContext.getText(R.string.app_name))
        widgetLayout.setTextViewText(R.id.tv_sunrise,localContext.getText(R.string.sunrise))
        widgetLayout.setTextViewText(R.id.tv_fajr,localContext.getText(R.string.fajr))
        widgetLayout.setTextViewText(R.id.tv_Dhuhr,localContext.getText(R.string.dhuhr))
        widgetLayout.setTextViewText(R.id.tv_asr,localContext.getText(R.string.asr))
        widgetLayout.setTextViewText(R.id.tv_Maghrib,localContext.getText(R.string.maghrib))
        widgetLayout.setTextViewText(R.id.tv_isha,localContext.getText(R.string.isha))

        widgetLayout.setTextViewText(R.id.tv_tomorrow_fajr,localContext.getString(R.string.tomorrow_fajr))
        widgetLayout.setTextViewText(R.id.tv_tomorrow_sunrise,localContext.getString(R.string.tomorrow_sunrise))

        val buttonClickIntent = when(layout){
            R.layout.widget_deen_pt_large -> createWidgetBroadcast(context, "ACTION_PRAYER_TIME_LARGE_WIDGET_UPDATE")
            R.layout.widget_deen_pt_large_dark -> createWidgetBroadcast(context, "ACTION_PRAYER_TIME_LARGE_DARK_WIDGET_UPDATE")
            else -> null
        }

        if (buttonClickIntent != null) {
            widgetLayout.setOnClickPendingIntent(R.id.btn_refresh, buttonClickIntent)
        }

        //open app
        widgetLayout.setOnClickPendingIntent(R.id.btn_open, PendingIntent.getActivity(context, 0, Intent(context, SplashActivity::class.java), FLAG_UPDATE_CURRENT or FLAG_MUTABLE))

        val cityName = AppPreference.getSavedLocation()

        widgetLayout.setTextViewText(R.id.tv_location,cityName?:"Dhaka")

        //set prayer active status
        widgetLayout.setTextViewText(R.id.tv_prayer,prayerMomentRange.currentPrayerNameEng.localizePrayerName())
        // The start time is read as 12-hour text and written with pattern h:mm aa, which has no
        // leading hour zero, for example 05:12 AM becomes 5:12 AM. The end time is only passed
        // through localizeAmPm.
        widgetLayout.setTextViewText(R.id.tv_time_start_end,"${prayerMomentRange.currentPrayerStartTime.parseTimeToMillis("hh:mm aa").formatTime("h:mm aa").localizeAmPm()} - ${prayerMomentRange.nextPrayerStartTime.localizeAmPm()}")
        // tv_time_left shows the current prayer's start time here; the large layout never gets a
        // countdown.
        widgetLayout.setTextViewText(R.id.tv_time_left,prayerMomentRange.currentPrayerStartTime.parseTimeToMillis("hh:mm aa").formatTime("h:mm aa").localizeAmPm())

        //set sunrise time
        widgetLayout.setTextViewText(R.id.tv_sunrise_time,locationwisePrayerTimes.sunrise.parseTimeToMillis("HH:mm:ss").formatTime("h:mm aa").localizeDigits())
        // Adding 86,400,000 ms moves the date 24 hours ahead, so the same location and parameters
        // give the next day's sunrise.
        val tomorrowTimes = PrayerTimeCalculator.calculate(AppPreference.getLocation().latitude?:23.8103,AppPreference.getLocation().longitude?:90.381075, Date(date.time + 86_400_000L),calculationParameters)
        widgetLayout.setTextViewText(R.id.tv_tomorrow_sunrise_time,tomorrowTimes.sunrise.parseTimeToMillis("HH:mm:ss").formatTime("h:mm aa").localizeDigits())

        // All five row backgrounds are cleared first, so at most one row is highlighted below. A
        // current prayer name matching none of the five cases leaves every row plain.
        widgetLayout.setInt(R.id.root_tv_fajr,"setBackgroundResource",0)
        widgetLayout.setInt(R.id.root_tv_Dhuhr,"setBackgroundResource",0)
        widgetLayout.setInt(R.id.root_tv_asr,"setBackgroundResource",0)
        widgetLayout.setInt(R.id.root_tv_Maghrib,"setBackgroundResource",0)
        widgetLayout.setInt(R.id.root_tv_isha,"setBackgroundResource",0)

        // The same prayer name picks a different highlight drawable for each theme; any other
        // layout id cannot get here because of the early return.
        when(layout){
            R.layout.widget_deen_pt_large -> {
                when(prayerMomentRange.currentPrayerNameEng) {
                    "Fajr" -> widgetLayout.setInt(R.id.root_tv_fajr,"setBackgroundResource",R.drawable.bg_widget_pt_row_item_active)
                    "Dhuhr" -> widgetLayout.setInt(R.id.root_tv_Dhuhr,"setBackgroundResource",R.drawable.bg_widget_pt_row_item_active)
                    "Asr" -> widgetLayout.setInt(R.id.root_tv_asr,"setBackgroundResource",R.drawable.bg_widget_pt_row_item_active)
                    "Maghrib" -> widgetLayout.setInt(R.id.root_tv_Maghrib,"setBackgroundResource",R.drawable.bg_widget_pt_row_item_active)
                    "Isha" -> widgetLayout.setInt(R.id.root_tv_isha,"setBackgroundResource",R.drawable.bg_widget_pt_row_item_active)
                }
            }
            R.layout.widget_deen_pt_large_dark -> {
                when(prayerMomentRange.currentPrayerNameEng) {
                    "Fajr" -> widgetLayout.setInt(R.id.root_tv_fajr,"setBackgroundResource",R.drawable.bg_widget_pt_row_item_active_dark)
                    "Dhuhr" -> widgetLayout.setInt(R.id.root_tv_Dhuhr,"setBackgroundResource",R.drawable.bg_widget_pt_row_item_active_dark)
                    "Asr" -> widgetLayout.setInt(R.id.root_tv_asr,"setBackgroundResource",R.drawable.bg_widget_pt_row_item_active_dark)
                    "Maghrib" -> widgetLayout.setInt(R.id.root_tv_Maghrib,"setBackgroundResource",R.drawable.bg_widget_pt_row_item_active_dark)
                    "Isha" -> widgetLayout.setInt(R.id.root_tv_isha,"setBackgroundResource",R.drawable.bg_widget_pt_row_item_active_dark)
                }
            }
        }

        //set prayer time
        widgetLayout.setTextViewText(R.id.tv_fajr_time,locationwisePrayerTimes.fajr.parseTimeToMillis("HH:mm:ss").formatTime("h:mm aa").localizeDigits())
        // Times arrive as 24-hour HH:mm:ss text and are shown in 12-hour form, for example
        // 18:07:00 becomes 6:07 PM.
        widgetLayout.setTextViewText(R.id.tv_dhuhr_time,locationwisePrayerTimes.juhr.parseTimeToMillis("HH:mm:ss").formatTime("h:mm aa").localizeDigits())
        widgetLayout.setTextViewText(R.id.tv_asr_time,locationwisePrayerTimes.asr.parseTimeToMillis("HH:mm:ss").formatTime("h:mm aa").localizeDigits())
        widgetLayout.setTextViewText(R.id.tv_Maghrib_time,locationwisePrayerTimes.magrib.parseTimeToMillis("HH:mm:ss").formatTime("h:mm aa").localizeDigits())
        widgetLayout.setTextViewText(R.id.tv_isha_time,locationwisePrayerTimes.isha.parseTimeToMillis("HH:mm:ss").formatTime("h:mm aa").localizeDigits())

        // The log line is written on every call, while the toast appears only for UPDATE actions.
        Log.e("updatePrayerTimeLarge",context.getLocalContext().getString(R.string.widget_data_successfully_updated))
        if(showToast) {
            context.showToast(context.getLocalContext().getString(R.string.widget_data_successfully_updated))
        }

        // update the widget layout with the remote views
        appWidgetManager.updateAppWidget(
            appWidgetManager.getAppWidgetIds(componentName),
            widgetLayout
        )
    }

    /**
     * Follows the large update step by step for dates, prayer times and the current window, but
     * sets fewer labels and adds a live countdown.
     */
    fun updatePrayerTimeSmall(context: Context, layout: Int, showToast: Boolean) {

        appWidgetManager = AppWidgetManager.getInstance(context)

        when(layout){
            R.layout.widget_deen_pt_small -> {
                componentName = ComponentName(context, DeenPrayerTimeWidgetSmall::class.java)
            }
            R.layout.widget_deen_pt_small_dark -> {
                componentName = ComponentName(context, DeenPrayerTimeWidgetSmallDark::class.java)
            }
            else -> return
        }

        val widgetLayout = RemoteViews(context.packageName, layout)
        // Local copies are captured by the timer so its callbacks keep targeting this provider
        // even if a later call on this receiver overwrites the fields.
        val thisWidget = componentName
        val widgetManager = appWidgetManager

        // Perform necessary updates to the remote views
        val localContext = context.getLocalContext()

        val date = Date()

        val currentHijri = CalendarDay.from(date)
        val hD = currentHijri.day.toString().localizeDigits()

        val hM = context.resources.getStringArray(R.array.hijri_months)[currentHijri.month]
        val hY = currentHijri.year.toString().localizeDigits()
        val hijriText = "$hD $hM $hY"

        val currentDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(date)
        val currentDateGregorian = currentDate.convertDateFormat("yyyy-MM-dd'T'HH:mm:ss","EEEE, dd MMMM yyyy")

        val prayerSetting = AppPreference.getPrayerNotificationSetting()
        val calculationParameters = getCalculationParameters(prayerSetting.method, prayerSetting.asrMethod)

        val azanTimeFormatted = PrayerTimeCalculator.calculate(AppPreference.getLocation().latitude?:23.8103,AppPreference.getLocation().longitude?:90.381075, date,calculationParameters)

        val locationwisePrayerTimes = LocationwisePrayerTimes(fajr = azanTimeFormatted.fajr,juhr = azanTimeFormatted.dhuhr,asr = azanTimeFormatted.asr,magrib = azanTimeFormatted.maghrib,isha = azanTimeFormatted.isha,sunrise = azanTimeFormatted.sunrise)


        val cTime = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(Date()).parseTimeOfDayToMillis()

        val prayerMomentRange = locationwisePrayerTimes.getPrayerMomentRange(cTime)

        // count down the time left in the current prayer, one timer per layout

        val timeToRemain = prayerMomentRange.timeLeft
        // A timer runs only while time is left in the current prayer. Otherwise tv_time_left keeps
        // the start time set below, and any earlier timer for this layout keeps running.
        if (timeToRemain > 0) {
            // Timers are stored per layout id, so cancelling before replacing leaves at most one
            // live timer per layout and the light and dark small widgets count down on their own.
            CountDownTimer.getTimer(layout)?.cancel()

            // With a 1,000 ms interval, 90,000 ms remaining gives roughly one tick per second for
            // 90 seconds.
            CountDownTimer.setTimer(layout, object : android.os.CountDownTimer(timeToRemain, 1_000L) {
                override fun onTick(timeRemaining: Long) {

                    val formattedTime = timeRemaining.formatCountdown()


                    val formattedTimeLoc = formattedTime.localizeDigits()

                    // widgetLayout is the same object filled in further down, so each tick pushes
                    // all those texts again and replaces the start time in tv_time_left with the
                    // minus-prefixed countdown.
                    widgetLayout.setTextViewText(R.id.tv_time_left, "-$formattedTimeLoc")

                    widgetManager.updateAppWidget(widgetManager.getAppWidgetIds(thisWidget),widgetLayout)
                }

                // Nothing is redrawn on finish, so the widget keeps the last countdown text until
                // the next update.
                override fun onFinish() {
                    CountDownTimer.getTimer(layout)?.cancel()
                }
            })

            // The timer is fetched back from the store and started. It is started before the
            // labels below are set, and its ticks push whatever widgetLayout holds at that moment.
            CountDownTimer.getTimer(layout)?.start()
        }

        //set dates
        widgetLayout.setTextViewText(R.id.hijri_date,hijriText)
        widgetLayout.setTextViewText(R.id.gregorian_date,currentDateGregorian.localizeDate().localizeDigits().capitalizeWords())

        widgetLayout.setTextViewText(R.id.tv_title,localContext.getText(R.string.app_name))
        widgetLayout.setTextViewText(R.id.tv_sunrise,localContext.getText(R.string.sunrise))

        // Only the two small layouts get past the early return, so any layout other than the light
        // one is the dark one here.
        val buttonClickIntent = createWidgetBroadcast(
            context,
            if (layout == R.layout.widget_deen_pt_small) "ACTION_PRAYER_TIME_SMALL_WIDGET_UPDATE"
            else "ACTION_PRAYER_TIME_SMALL_DARK_WIDGET_UPDATE"
        )

        widgetLayout.setOnClickPendingIntent(R.id.btn_refresh, buttonClickIntent)

        //open app
        widgetLayout.setOnClickPendingIntent(R.id.btn_open, PendingIntent.getActivity(context, 0, Intent(context, SplashActivity::class.java), FLAG_UPDATE_CURRENT or FLAG_MUTABLE))

        val cityName = AppPreference.getSavedLocation()

        widgetLayout.setTextViewText(R.id.tv_location,cityName?:"Dhaka")

        //set prayer active status
        widgetLayout.setTextViewText(R.id.tv_prayer,prayerMomentRange.currentPrayerNameEng.localizePrayerName())
        // Unlike the large widget, both ends of the range go through the 12-hour parse-and-format
        // step before localizeAmPm.
        widgetLayout.setTextViewText(R.id.tv_time_start_end,"${prayerMomentRange.currentPrayerStartTime.parseTimeToMillis("hh:mm aa").formatTime("h:mm aa").localizeAmPm()} - ${prayerMomentRange.nextPrayerStartTime.parseTimeToMillis("hh:mm aa").formatTime("h:mm aa").localizeAmPm()}")
        widgetLayout.setTextViewText(R.id.tv_time_left,prayerMomentRange.currentPrayerStartTime.parseTimeToMillis("hh:mm aa").formatTime("h:mm aa").localizeAmPm())

        // This pushes the layout once right away; later changes reach the widget only through the
        // countdown ticks or the next broadcast.
        if(showToast) {
            context.showToast(context.getLocalContext().getString(R.string.widget_data_successfully_updated))
        }

        // update the widget layout with the remote views
        appWidgetManager.updateAppWidget(
            appWidgetManager.getAppWidgetIds(componentName),
            widgetLayout
        )
    }
}
