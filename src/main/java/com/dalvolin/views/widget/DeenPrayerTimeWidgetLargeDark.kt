/*
 * Drives a dark, large home-screen widget that shows today's prayer times, Gregorian and Hijri
 * dates, the current prayer window and a live countdown to its end. updateWidget builds the full
 * view: it reuses prayer times cached in AppPreference when they match today's date and the saved
 * state value; otherwise it calculates them locally, tries the API, and saves the result. It also
 * schedules a repeating one-minute alarm that re-enters onReceive with an action-less intent. That
 * branch only restarts the countdown when the cache is still valid, and otherwise falls back to
 * updateAllWidgets. Countdown timers live in a shared singleton keyed by the layout id, so every
 * path cancels the old timer before it sets and starts a new one.
 */
package com.dalvolin.views.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.widget.RemoteViews
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.response.prayertimes.LocationwisePrayerTimes
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.utils.*
import com.dalvolin.utils.prayertimes.*
import kotlinx.coroutines.runBlocking
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implementation of App Widget functionality.
 */
class DeenPrayerTimeWidgetLargeDark : AppWidgetProvider() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // The base class still routes the standard widget broadcasts to onUpdate,
        // onAppWidgetOptionsChanged and onDisabled before the custom routing below runs.
        super.onReceive(context, intent)

        // With no context, nothing can be read from preferences or pushed to the widget, so every
        // branch is skipped.
        if (context == null) return

        // Handle ACTION_BOOT_COMPLETED to reinitialize all widgets
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            // Reinitialize alarms from shared preferences
            updateAllWidgets(context)
            // Returning here keeps a boot broadcast from also reaching the countdown branch below.
            return
        }
        // This action is sent by the btnPermission tap set up both here and in updateWidget, so a
        // tap shows a toast and then rebuilds every widget.
        if (intent?.action == "ACTION_PRAYER_TIME_LARGE_DARK_WIDGET_UPDATE") {
            val msg = context.getLocalContext().getString(R.string.widget_data_successfully_updated)
            showToast(context, msg)
            updateAllWidgets(context)
        } else if (intent?.action == AppWidgetManager.ACTION_APPWIDGET_ENABLED ||
            intent?.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE
        ) {
            updateAllWidgets(context)
        } else {
            // The repeating alarm's intent carries no action and no such extra, so alarm ticks
            // fall through to the countdown branch.
            if (intent != null && intent.getBooleanExtra("onDestroy", false)) {
                updateAllWidgets(context)
            } else {
                // Check milliseconds remaining before showing
                val prayerTimesVal = AppPreference.getPrayerTimes()
                // Both formats use Locale.ENGLISH so the date string compares equal to the stored
                // prayerDate, which updateWidget writes in the same dd/MM/yyyy form.
                val todayPrayersVal = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date())
                val nowTimeVal = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(Date())
                // The time of day is formatted and then parsed back into millis, and the remaining
                // time of the current prayer window is taken from that moment.
                val milliValue = getPrayerMomentRange(prayerTimesVal, parseTimeOfDayToMillis(nowTimeVal)).remainingMillis

                // Identifies every placed instance of this provider, so the timer below can push
                // updates to all of them at once.
                val thisWidget = ComponentName(context, DeenPrayerTimeWidgetLargeDark::class.java)
                val remoteViews = RemoteViews(context.packageName, R.layout.deen_prayer_time_widget_large_dark)

                // A new RemoteViews starts empty, so the click target is set again here; otherwise
                // a partial update would carry no handler for it.
                val permissionIntent = Intent(context, DeenPrayerTimeWidgetLargeDark::class.java).apply {
                    action = "ACTION_PRAYER_TIME_LARGE_DARK_WIDGET_UPDATE"
                }
                val permissionPendingIntent = PendingIntent.getBroadcast(
                    context,
                    3410003,
                    permissionIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
                remoteViews.setOnClickPendingIntent(R.id.btnPermission, permissionPendingIntent)

                // These are the same cache checks updateWidget uses, plus an expired window: any
                // failure (no fajr, a new day, a changed state value, or no time left) forces a
                // full rebuild instead of a countdown restart.
                if (milliValue <= 0 || prayerTimesVal.fajr.isEmpty() || todayPrayersVal != prayerTimesVal.prayerDate || prayerTimesVal.state != getSavedStateValue()) {
                    updateAllWidgets(context)
                } else {
                    val appWidgetManager: AppWidgetManager?
                    val prayerTimes = AppPreference.getPrayerTimes()

                    // Date text is refreshed on a best-effort basis; if parsing or formatting
                    // throws, the countdown still starts.
                    try {
                        val calendar = Date()

                        // The Hijri text is built from the context and today's magrib time of day
                        // in millis.
                        val hijiriDateTime = getHijriDateString(
                            context,
                            parseTimeOfDayToMillis(prayerTimes.magrib)
                        )

                        // The current moment is formatted into a fixed pattern and then
                        // reformatted by formatDate into the weekday-and-month display pattern,
                        // before digits and words are localized.
                        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
                        val today = inputFormat.format(calendar)
                        val gregoriDateTime = formatDate(
                            today,
                            "yyyy-MM-dd'T'HH:mm:ss",
                            "EEEE, dd MMMM yyyy"
                        )
                        remoteViews.setTextViewText(R.id.txtDateHijri, hijiriDateTime)
                        remoteViews.setTextViewText(
                            R.id.txtDate,
                            gregoriDateTime.parseDateString().localizeDigits().localizeText()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The timer slot is shared with updateWidget through the layout id, so
                    // cancelling here stops whichever countdown was last registered before a new
                    // one replaces it.
                    val timer = com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.deen_prayer_time_widget_large_dark)
                    timer?.cancel()

                    // Create and start a CountDownTimer to update the TextView every second
                    appWidgetManager = AppWidgetManager.getInstance(context)
                    com.dalvolin.utils.singleton.CountDownTimer.setTimer(
                        R.layout.deen_prayer_time_widget_large_dark,
                        object : CountDownTimer(milliValue, 1000) {
                            // Each one-second tick writes text such as "-01:05:00", with localized
                            // digits, into the same RemoteViews held by this closure.
                            override fun onTick(millisUntilFinished: Long) {
                                val formattedTime = "-" + formatCountdown(millisUntilFinished).localizeDigits()
                                remoteViews.setTextViewText(R.id.tvTimeLeft, formattedTime)
                                // Updating by the provider's ids applies these views to every instance
                                // of this provider.
                                appWidgetManager?.let { it.partiallyUpdateAppWidget(it.getAppWidgetIds(thisWidget), remoteViews) }
                            }

                            // When the window ends, the label resets to "--" and a full rebuild
                            // picks the next prayer window and starts its own timer.
                            override fun onFinish() {
                                remoteViews.setTextViewText(R.id.tvTimeLeft, "--")
                                appWidgetManager?.let { it.partiallyUpdateAppWidget(it.getAppWidgetIds(thisWidget), remoteViews) }

                                // check if countdown timer is active
                                val timerInstance =
                                    com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.deen_prayer_time_widget_large_dark)
                                timerInstance?.cancel()

                                //setup next update
                                updateAllWidgets(context)
                            }
                        }
                    )

                    // check if countdown timer is active
                    val timerInstance =
                        com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.deen_prayer_time_widget_large_dark)
                    // The timer is fetched back from the singleton and started, so the started
                    // instance is the one registered above.
                    timerInstance?.start()
                }
            }
        }
    }

    /**
     * Each id the system hands over gets the full rebuild, which recomputes or reuses the cached
     * times and restarts the countdown.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * A resize or options change rebuilds every instance, not only the one whose options changed.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        updateAllWidgets(context)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // This PendingIntent has the same request code, component and empty action as the
        // repeating alarm in updateWidget, so it matches that alarm and cancels it once no
        // instances remain.
        alarmManager.cancel(PendingIntent.getBroadcast(context, 3410003, Intent(context, DeenPrayerTimeWidgetLargeDark::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE))
        // Stops any running countdown so no ticks are sent after the last widget is removed.
        com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.deen_prayer_time_widget_large_dark)?.cancel()
    }

    companion object {
        /**
         * Looks up every placed instance of this provider and rebuilds each one in turn; with no
         * instances the loop does nothing.
         */
        fun updateAllWidgets(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, DeenPrayerTimeWidgetLargeDark::class.java))
            for (appWidgetId in appWidgetIds) {
                updateWidget(context, appWidgetManager, appWidgetId)
            }
        }

        /**
         * Builds the whole widget for one id, reschedules the minute alarm, and, when time remains
         * in the current window, replaces the shared countdown timer. Because the timer slot is
         * keyed by layout and not by widget id, each call in a loop replaces the timer set by the
         * previous call.
         */
        internal fun updateWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            // A fresh view for each call; the timer closures below capture it, so each tick
            // re-sends the complete view for this id.
            val cView = RemoteViews(context.packageName, R.layout.deen_prayer_time_widget_large_dark)
            val localizedContext = context.getLocalContext()

            val currentDate = Date()
            // The same request code is used for the alarm and for the click intent; they stay
            // separate PendingIntents because one intent has an action and the other has none.
            val id = 3410003
            val nowTime = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(Date())
            val todayPrayers = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date())

            // Locally calculated times come first, using the saved method and asr settings, so a
            // value exists even if the cache is stale and the API call fails.
            var prayerTimes = AppPreference.getPrayerNotificationSetting().let { notificationSettings ->
                val params = getCalculationParameters(notificationSettings.method, notificationSettings.asrMethod)
                // The fixed coordinates are used only when no latitude or longitude has been
                // stored.
                val times = PrayerTimeCalculator.calculateAzanTimes(
                    AppPreference.getLocation().latitude ?: 23.8103,
                    AppPreference.getLocation().longitude ?: 90.381075,
                    currentDate,
                    params
                )
                LocationwisePrayerTimes(
                    times.fajr,
                    times.sunrise,
                    times.juhr,
                    times.asr,
                    times.magrib,
                    times.isha,
                    chasht = times.chasht, //chasht time
                    prayerDate = todayPrayers,
                    state = getSavedStateValue()
                )
            }
            val storedTimes = AppPreference.getPrayerTimes()

            // The cache is reused only when fajr is filled in, the stored date is today, and the
            // stored state matches the current saved state; a change to any of these forces a
            // recalculation.
            if(storedTimes.fajr.isNotEmpty() && todayPrayers == storedTimes.prayerDate && storedTimes.state == getSavedStateValue()){
                prayerTimes = storedTimes
            }else {
                (context.applicationContext as BaseApplication).also {
                    val deenService = it.deenService
                    val settingsRepo = it.settingRepository
                    //api call
                    runBlocking {
                        when(val response = WidgetPrayerTime.getPrayerTimes(deenService, settingsRepo)){
                            is ApiResource.Failure -> {
                                // Keep the locally calculated times
                            }
                            is ApiResource.Success -> {
                                // A null body or a success flag other than true leaves the
                                // calculated times untouched, and they are still saved below.
                                val timing = response.data as PrayerTimesResponse?
                                if (timing?.success == true) {
                                    // The API values overwrite the calculated object in place, so
                                    // state keeps the value set when the object was built.
                                    prayerTimes.apply {
                                        fajr = timing.data.fajr
                                        sunrise = timing.data.sunrise
                                        juhr = timing.data.juhr
                                        asr = timing.data.asr
                                        magrib = timing.data.magrib
                                        isha = timing.data.isha
                                        chasht = PrayerTimeCalculator.calculateChasht(timing)
                                        sunset = timing.data.sunset
                                        prayerDate = todayPrayers
                                    }
                                }
                            }
                        }
                    }
                }
                // Saving here makes the next alarm tick in onReceive find a valid cache and only
                // restart the countdown.
                AppPreference.savePrayerTimes(prayerTimes)
            }

            // One lookup feeds the highlighted row, the prayer name, the time range and the
            // remaining milliseconds.
            val azanTimePair = getPrayerMomentRange(prayerTimes, parseTimeOfDayToMillis(nowTime))
            cView.apply {
                val intent = Intent(context, DeenPrayerTimeWidgetLargeDark::class.java)
                val pIntent = PendingIntent.getBroadcast(
                    context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Cancels any schedule already held under this PendingIntent before it is set
                // again.
                alarmManager.cancel(pIntent)

                val alarmIntent = PendingIntent.getBroadcast(context, id, Intent(context, DeenPrayerTimeWidgetLargeDark::class.java),PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                val lmAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Fires at once and then every 60,000 ms of elapsed time, waking the device; each
                // firing reaches onReceive without an action.
                lmAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), (60 * 1000).toLong(), alarmIntent)

                val milliValue = azanTimePair.remainingMillis
                // When no time remains, no timer starts and tvTimeLeft keeps the "--" set further
                // down.
                if (milliValue > 0) {
                    val timer = com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.deen_prayer_time_widget_large_dark)
                    timer?.cancel()
                    com.dalvolin.utils.singleton.CountDownTimer.setTimer(
                        R.layout.deen_prayer_time_widget_large_dark,
                        object : CountDownTimer(milliValue, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                val timeLeftFormatted = "-" + formatCountdown(millisUntilFinished).localizeDigits()
                                cView.setTextViewText(R.id.tvTimeLeft, timeLeftFormatted)
                                appWidgetManager.updateAppWidget(appWidgetId, cView)
                            }

                            // Mirrors the onReceive timer: shows "--", stops the slot, and
                            // rebuilds all widgets for the next window.
                            override fun onFinish() {
                                cView.setTextViewText(R.id.tvTimeLeft, "--")
                                appWidgetManager.updateAppWidget(appWidgetId, cView)

                                // check if countdown timer is active
                                val timerInstance = com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.deen_prayer_time_widget_large_dark)
                                timerInstance?.cancel()

                                updateAllWidgets(context)
                            }
                        }
                    )
                    val timerInstance = com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.deen_prayer_time_widget_large_dark)
                    timerInstance?.start()
                }

                // A failure while building date text only skips the two date labels; the rest of
                // the view is still filled in.
                try {

                    val hijiriDateTime = getHijriDateString(
                        context,
                        parseTimeOfDayToMillis(prayerTimes.magrib)
                    )
                    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
                    val today = inputFormat.format(currentDate)
                    val gregoriDateTime = formatDate(
                        today,
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "EEEE, dd MMMM yyyy"
                    )
                    cView.setTextViewText(R.id.txtDateHijri, hijiriDateTime)
                    cView.setTextViewText(R.id.txtDate, gregoriDateTime.parseDateString().localizeDigits().localizeText())
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                // Labels come from the localized context, so they follow the app's chosen language
                // rather than the system locale.
                setTextViewText(R.id.txtWidgetTitle, localizedContext.getText(R.string.widget_title))
                setTextViewText(R.id.txtPermission, localizedContext.getText(R.string.widget_btn_permission))
                setTextViewText(R.id.txtFajr, localizedContext.getText(R.string.widget_ft_fajr))
                setTextViewText(R.id.txtDuhr, localizedContext.getText(R.string.widget_ft_dhuhr))
                setTextViewText(R.id.txtAsr, localizedContext.getText(R.string.widget_ft_asr))
                setTextViewText(R.id.txtMagrib, localizedContext.getText(R.string.widget_ft_maghrib))
                setTextViewText(R.id.txtIsha, localizedContext.getText(R.string.widget_ft_isha))


                setTextViewText(R.id.txtTime1, localizedContext.getString(R.string.widget_ft_sunrise))
                setTextViewText(R.id.txtTime2, localizedContext.getString(R.string.widget_ft_sunset))

                val intentUpdate = Intent(context, DeenPrayerTimeWidgetLargeDark::class.java).apply {
                    action = "ACTION_PRAYER_TIME_LARGE_DARK_WIDGET_UPDATE"
                }
                val pendingIntent =
                    PendingIntent.getBroadcast(
                        context,
                        3410003,
                        intentUpdate,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    )
                setOnClickPendingIntent(R.id.btnPermission, pendingIntent)
                // Tapping the icon area opens the app through the intent from
                // getMainPendingIntent.
                setOnClickPendingIntent(R.id.widgetIconLayout, context.getMainPendingIntent())
                // Shows the same saved state value that tags the cached prayer times.
                setTextViewText(R.id.txtWidgetDate, getSavedStateValue())
                setTextViewText(R.id.txtPrayerName, localizePrayerName(azanTimePair.name))
                // The window bounds arrive in "hh:mm aa" form, unlike the stored "HH:mm:ss" times,
                // so they are parsed with that pattern and reformatted as "h:mm aa".
                setTextViewText(R.id.tvAzanTime, "${formatTimeMillis(0, "h:mm aa", parseTimeToMillis(azanTimePair.startTime, "hh:mm aa")).localizeTime()} - ${formatTimeMillis(0, "h:mm aa", parseTimeToMillis(azanTimePair.endTime, "hh:mm aa")).localizeTime()}")
                // Placeholder text that the countdown's ticks overwrite.
                setTextViewText(R.id.tvTimeLeft, "--")
                setTextViewText(R.id.txtSunrise, formatTimeMillis(0, "h:mm aa", parseTimeToMillis(prayerTimes.sunrise, "HH:mm:ss")).localizeDigits())
                // The value shown in the sun-state slot is magrib minus 30,000 ms, formatted to
                // the minute; for a magrib of 18:05:00 that gives 18:04:30, shown as 6:04 PM.
                setTextViewText(R.id.txtSunState, formatTimeMillis(0, "h:mm aa", parseTimeToMillis(prayerTimes.magrib, "HH:mm:ss") - 30*1000L).localizeDigits())
                // Every row is cleared first so at most one row carries the border after the match
                // below.
                setInt(R.id.llRow1, "setBackgroundResource", 0)
                setInt(R.id.llRow2, "setBackgroundResource", 0)
                setInt(R.id.llRow3, "setBackgroundResource", 0)
                setInt(R.id.llRow4, "setBackgroundResource", 0)
                setInt(R.id.llRow5, "setBackgroundResource", 0)
                // Only these five names highlight a row; any other window name leaves all rows
                // plain.
                when (azanTimePair.name) {
                    "Fajr" -> {
                        setInt(
                            R.id.llRow1,
                            "setBackgroundResource",
                            R.drawable.bg_widget_rounded_border
                        )
                    }
                    "Dhuhr" -> {
                        setInt(
                            R.id.llRow2,
                            "setBackgroundResource",
                            R.drawable.bg_widget_rounded_border
                        )
                    }
                    "Asr" -> {
                        setInt(
                            R.id.llRow3,
                            "setBackgroundResource",
                            R.drawable.bg_widget_rounded_border
                        )
                    }
                    "Maghrib" -> {
                        setInt(
                            R.id.llRow4,
                            "setBackgroundResource",
                            R.drawable.bg_widget_rounded_border
                        )
                    }
                    "Isha" -> {
                        setInt(
                            R.id.llRow5,
                            "setBackgroundResource",
                            R.drawable.bg_widget_rounded_border
                        )
                    }
                }
                // Each stored "HH:mm:ss" value is shown as "h:mm aa" with localized digits, so
                // 13:20:00 becomes 1:20 PM.
                setTextViewText(R.id.tvFrjTime, formatTimeMillis(0, "h:mm aa", parseTimeToMillis(prayerTimes.fajr, "HH:mm:ss")).localizeDigits())
                setTextViewText(R.id.tvDhrTime, formatTimeMillis(0, "h:mm aa", parseTimeToMillis(prayerTimes.juhr, "HH:mm:ss")).localizeDigits())
                setTextViewText(R.id.tvAsrTime, formatTimeMillis(0, "h:mm aa", parseTimeToMillis(prayerTimes.asr, "HH:mm:ss")).localizeDigits())
                setTextViewText(R.id.tvMgrTime, formatTimeMillis(0, "h:mm aa", parseTimeToMillis(prayerTimes.magrib, "HH:mm:ss")).localizeDigits())
                setTextViewText(R.id.tvIshaTime, formatTimeMillis(0, "h:mm aa", parseTimeToMillis(prayerTimes.isha, "HH:mm:ss")).localizeDigits())
            }
            // A full update replaces this instance's view with everything set above, including the
            // click handlers.
            appWidgetManager.updateAppWidget(appWidgetId, cView)
        }
    }
}
