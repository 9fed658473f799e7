/*
 * Keeps a large home-screen prayer-time widget current. It shows the current prayer with its time
 * range, a live countdown, the Hijri and Gregorian dates and each daily prayer time. updateWidget
 * in the companion does the full rebuild for one widget id. It reads the saved times from
 * AppPreference, and when they are missing, dated another day or tagged with another state, it
 * recalculates them locally, tries the server, and saves the result. It also schedules a repeating
 * one-minute alarm whose action-less broadcast reaches onReceive, where a lighter path only
 * refreshes the dates and restarts the countdown while the saved times stay valid. Both paths
 * share one CountDownTimer stored under the layout id and cancel the stored one before storing its
 * replacement; a finished countdown triggers updateAll so the next prayer is picked up.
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
import com.dalvolin.utils.componentClickPendingIntent
import com.dalvolin.utils.convertDateFormat
import com.dalvolin.utils.formatCountdown
import com.dalvolin.utils.formatDateForWidget
import com.dalvolin.utils.formatDateTime
import com.dalvolin.utils.getHijriDateString
import com.dalvolin.utils.getLocalContext
import com.dalvolin.utils.getPrayerMomentRange
import com.dalvolin.utils.getSavedStateValue
import com.dalvolin.utils.localizeDigits
import com.dalvolin.utils.localizePrayerName
import com.dalvolin.utils.localizeText
import com.dalvolin.utils.localizeTime
import com.dalvolin.utils.parseTimeOfDayToMillis
import com.dalvolin.utils.parseToMillis
import com.dalvolin.utils.prayertimes.PrayerTimeCalculator
import com.dalvolin.utils.prayertimes.getCalculationParameters
import com.dalvolin.utils.showToast

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.runBlocking

class DeenPrayerTimeWidgetLarge : AppWidgetProvider() {

    /**
     * Runs the full rebuild for each id the system passes; an empty array does nothing.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }
    /**
     * Any size or option change rebuilds every instance, not only appWidgetId, because updateAll
     * looks the ids up again.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        updateAll(context)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // This has to match the PendingIntent that updateWidget hands to setRepeating: same
        // request code 3410002, same target class and no action. Matching compares the request
        // code and the intent's action, data, type, component and categories, but not extras. The
        // tap intent carrying ACTION_PRAYER_TIME_LARGE_WIDGET_UPDATE is a separate PendingIntent
        // despite the shared code and is not cancelled here.
        val alarmIntent = PendingIntent.getBroadcast(
            context,
            3410002,
            Intent(context, DeenPrayerTimeWidgetLarge::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(alarmIntent)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super first dispatches the standard widget broadcasts to onUpdate, onDisabled and
        // onAppWidgetOptionsChanged; the checks below then still run for every broadcast, those
        // included.
        super.onReceive(context, intent)
        // Every path below needs a context, so a null one ends handling here.
        context ?: return


        // Alarms do not survive a reboot, so a boot broadcast goes to the full rebuild, which
        // schedules the minute alarm again.
        if(intent?.action == Intent.ACTION_BOOT_COMPLETED){
            updateAll(context)
            return
        }

        // Sent by tapping imageView10: a confirmation toast built from the localized context, then
        // a rebuild of all instances.
        if (intent?.action == "ACTION_PRAYER_TIME_LARGE_WIDGET_UPDATE") {

            context.showToast(context.getLocalContext().getString(R.string.data_successfully_updated))

            updateAll(context)

            return
        }

        // Enable and update broadcasts also get the full rebuild, after super has already handled
        // them.
        if (intent?.action == AppWidgetManager.ACTION_APPWIDGET_ENABLED || intent?.action ?: "" == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            updateAll(context)
            return

        }

        // A broadcast with the boolean extra onDestroy set to true rebuilds too; a missing extra
        // counts as false.
        if (intent?.getBooleanExtra("onDestroy",false)== true){
            updateAll(context)
            return
        }

        // Anything else, including the minute alarm which carries no action, takes the light path
        // from here and redraws only the dates and the countdown from the saved times.
        val pj = AppPreference.getPrayerTimes()

        // Fixed English patterns keep these comparable with prayerDate, which updateWidget saves
        // in the same dd/MM/yyyy form, whatever the device locale.
        val date = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(java.util.Date())
        val currentTime = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(java.util.Date())

        // Milliseconds left in the current prayer moment, measured from the present time of day;
        // the check below treats zero or less as nothing left to count down.
        val timeMillis = getPrayerMomentRange(pj, parseTimeOfDayToMillis(currentTime)).remainingMillis

        val componentName = ComponentName(context, DeenPrayerTimeWidgetLarge::class.java)
        val views = RemoteViews(context.packageName, R.layout.deen_prayer_time_widget_large)

        // The tap action is bound again on this fresh RemoteViews so it travels with the partial
        // updates the timer sends.
        val intent = Intent(context, DeenPrayerTimeWidgetLarge::class.java).apply {
            action = "ACTION_PRAYER_TIME_LARGE_WIDGET_UPDATE"
        }

        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                3410002,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )

        views.setOnClickPendingIntent(
            R.id.imageView10,
            pendingIntent
        )

        // Saved times are missing, outdated or for another state: rebuild the whole widget
        if(timeMillis <= 0 || pj.fajr.isEmpty() || date != pj.prayerDate || pj.state != getSavedStateValue() ){
            // For example, a prayerDate from yesterday or an empty fajr sends every instance
            // through updateWidget, which saves fresh times and reschedules, and this path stops.
            updateAll(context)
            return
        }

        val manager = AppWidgetManager.getInstance(context)

        // Nothing is saved between the first read and this one, so this is the same stored record;
        // only its magrib is used, as the time handed to getHijriDateString.
        val prayerTimes = AppPreference.getPrayerTimes()

        // A failure while building either date is only printed. The countdown below still starts,
        // and because the light path uses partial updates, the date texts keep whatever the widget
        // showed before.
        try {

            val currentDate = Date()

            val hijriDate: String

            val formattedDate: String

            val time = parseTimeOfDayToMillis(prayerTimes.magrib)

            hijriDate = getHijriDateString(context, time)

            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)

            // The current moment is formatted and re-parsed into a weekday, day, month name and
            // year string, which is then shaped for the widget and given localized digits and
            // words.
            formattedDate = convertDateFormat(
                dateFormat.format(currentDate),
                "yyyy-MM-dd'T'HH:mm:ss",
                "EEEE, dd MMMM yyyy"
            )


            views.setTextViewText(R.id.textViewTime, hijriDate)
            views.setTextViewText(
                R.id.textViewDate,
                formattedDate.formatDateForWidget()
                    .localizeDigits()
                    .localizeText()
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The timer stored under this layout is cancelled before a new one is stored, so the old
        // one stops writing the countdown.
        com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.deen_prayer_time_widget_large).let {
            it?.cancel()
        }

        // Counts timeMillis down in one-second ticks. For 90 000 ms that is about 90 ticks, each
        // showing the remainder with a leading minus, before onFinish runs.
        com.dalvolin.utils.singleton.CountDownTimer.setTimer(R.layout.deen_prayer_time_widget_large,
            object : CountDownTimer(
                timeMillis,
                1000
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    val remainingTime = "-".plus(formatCountdown(millisUntilFinished).localizeDigits())
                    views.setTextViewText(R.id.countDownText, remainingTime)
                    // A partial update applies only the actions set on this views, the countdown
                    // text, tap action and dates, to every instance of this provider, leaving the
                    // rest of each layout as it was.
                    manager?.partiallyUpdateAppWidget(manager.getAppWidgetIds(componentName), views)
                }

                // When the range ends, the countdown shows -- and every instance is rebuilt, so
                // the next prayer and a fresh countdown are picked up.
                override fun onFinish() {
                    views.setTextViewText(R.id.countDownText, "--")
                    manager?.partiallyUpdateAppWidget(manager.getAppWidgetIds(componentName), views)

                    com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.deen_prayer_time_widget_large).let {
                        it?.cancel()
                    }
                    updateAll(context)
                }
            })

        // This starts whatever timer the singleton now holds, which is the one just stored above.
        com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.deen_prayer_time_widget_large)?.start()


    }

    companion object {

        /**
         * Looks up every placed instance of this provider and runs the full rebuild for each; with
         * none placed, nothing happens.
         */
        fun updateAll(context: Context){
            val appWidgetManager = AppWidgetManager.getInstance(context)

            val appWidgetIds =
                appWidgetManager.getAppWidgetIds(
                    ComponentName(
                        context,
                        DeenPrayerTimeWidgetLarge::class.java
                    )
                )

            // Update all widgets
            for (appWidgetId in appWidgetIds) {
                updateWidget(context, appWidgetManager, appWidgetId)
            }
        }

        /**
         * Builds the complete layout for one widget id and schedules the minute alarm. Until it
         * has run once today, the light path in onReceive finds stale times and sends control back
         * here.
         */
        fun updateWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {

            val views = RemoteViews(context.packageName, R.layout.deen_prayer_time_widget_large)
            val localizedContext = context.getLocalContext()

            val now = Date()
            val time = SimpleDateFormat("HH:mm:ss",Locale.ENGLISH).format(Date())
            val date = SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH).format(Date())

            val settings = AppPreference.getPrayerNotificationSetting()

            val params = getCalculationParameters(settings.method, settings.asrMethod)

            // Times are first calculated on the device from the saved location, with fixed
            // fallback coordinates when latitude or longitude is null. The method and Asr method
            // come from the notification settings.
            val times = PrayerTimeCalculator.calculateTimes(AppPreference.getLocation().latitude ?: 23.8103, AppPreference.getLocation().longitude  ?: 90.381075, now, params)

            // Tagged with today's date and the current state so that the staleness checks here and
            // in onReceive accept it later; chasht is set only from a server answer.
            val locationWisePrayerTimes = LocationwisePrayerTimes(
                fajr = times.fajr,
                sunrise = times.sunrise,
                juhr = times.juhr,
                asr = times.asr,
                magrib = times.magrib,
                isha = times.isha,
                sunset = times.sunset,
                prayerDate = date,
                state = getSavedStateValue()
            )

            val savedTimes = AppPreference.getPrayerTimes()

            // Saved times are missing or stale: fetch them from the server and save them
            val prayerTimes = if (savedTimes.fajr.isEmpty() || (date != savedTimes.prayerDate) || (savedTimes.state != getSavedStateValue())) {
                // runBlocking waits for the request, so the record saved below already holds the
                // fetched values. Only a Success whose body is non-null and flagged success
                // overwrites the calculated times; any other result leaves the locally calculated
                // ones.
                runBlocking{
                    val response = WidgetPrayerTime(
                        (context.applicationContext as BaseApplication).deenService,
                        (context.applicationContext as BaseApplication).settingRepository
                    ).getPrayerTimes()
                    if(response is ApiResource.Success){
                        val prayerTimesResponse = response.data
                        if(prayerTimesResponse != null && prayerTimesResponse.success){
                            locationWisePrayerTimes.fajr = prayerTimesResponse.data.fajr
                            locationWisePrayerTimes.sunrise = prayerTimesResponse.data.sunrise
                            locationWisePrayerTimes.juhr = prayerTimesResponse.data.juhr
                            locationWisePrayerTimes.asr = prayerTimesResponse.data.asr
                            locationWisePrayerTimes.magrib = prayerTimesResponse.data.magrib
                            locationWisePrayerTimes.isha = prayerTimesResponse.data.isha
                            locationWisePrayerTimes.chasht = PrayerTimeCalculator.calculateChasht(
                                prayerTimesResponse)
                            locationWisePrayerTimes.sunset = prayerTimesResponse.data.sunset
                            locationWisePrayerTimes.prayerDate = date
                        }
                    }
                }
                // Saved on both outcomes, so even a failed fetch stores today's date and state,
                // and no new fetch happens until the date or state changes.
                AppPreference.savePrayerTimes(locationWisePrayerTimes)
                locationWisePrayerTimes

            } else{
                savedTimes
            }

            // Gives the current prayer moment for this time of day; its name, startTime, endTime
            // and remainingMillis feed the label, highlight, range text and countdown below.
            val prayerDetails = getPrayerMomentRange(prayerTimes, parseTimeOfDayToMillis(time))


            val intent = Intent(
                context,
                DeenPrayerTimeWidgetLarge::class.java
            )

            // Same request code, target class and empty action as the intent in onDisabled, so the
            // cancel below removes any alarm left by an earlier rebuild.
            val pendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    3410002,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            alarmManager.cancel(pendingIntent)

            val intents = Intent(
                context,
                DeenPrayerTimeWidgetLarge::class.java)

            // An equal intent with the same request code and FLAG_UPDATE_CURRENT resolves to the
            // same PendingIntent that was just cancelled.
            val pendingIntents =
                PendingIntent.getBroadcast(
                    context,
                    3410002,
                    intents ,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE

                )

            // The first alarm fires at once and then every 60 000 ms. Its broadcast has no action,
            // so onReceive handles it on the light path. The system treats repeating alarms as
            // inexact and may delay them.
            val scheduleManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // Wake the widget up once a minute
            scheduleManager.setRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime(),
                1000*60,
                pendingIntents
            )

            val countDownTimeMillis = prayerDetails.remainingMillis



            // With nothing left in the range no timer starts, and the countdown keeps the -- set
            // further down.
            if (countDownTimeMillis > 0) {

                com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.deen_prayer_time_widget_large).let {
                    it?.cancel()
                }

                // Unlike the light path, this timer sends the whole views to this one appWidgetId
                // with updateAppWidget, rather than partially updating every instance.
                com.dalvolin.utils.singleton.CountDownTimer.setTimer(R.layout.deen_prayer_time_widget_large,
                object : CountDownTimer(
                    countDownTimeMillis,
                    1000
                ) {
                    override fun onTick(millisUntilFinished: Long) {
                        val remainingTime = "-".plus(formatCountdown(millisUntilFinished).localizeDigits())
                        views.setTextViewText(R.id.countDownText, remainingTime)
                        appWidgetManager?.updateAppWidget(appWidgetId, views)
                    }

                    override fun onFinish() {
                        views.setTextViewText(R.id.countDownText, "--")
                        appWidgetManager?.updateAppWidget(appWidgetId, views)

                        com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.deen_prayer_time_widget_large).let {
                            it?.cancel()
                        }
                        // The rebuild after the countdown ends runs for every instance, not only
                        // appWidgetId.
                        updateAll(context)
                    }
                })

                com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.deen_prayer_time_widget_large)?.start()
            }

            // Same date block as in onReceive, run against now. A failure is printed, and in this
            // full update the two date views then keep the layout's default text.
            try {

                val hijriDate: String

                val formattedDate: String

                val time = parseTimeOfDayToMillis(prayerTimes.magrib)

                hijriDate = getHijriDateString(context, time)

                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)

                formattedDate = convertDateFormat(
                    dateFormat.format(now),
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "EEEE, dd MMMM yyyy"
                )


                views.setTextViewText(R.id.textViewTime, hijriDate)
                views.setTextViewText(
                   R.id.textViewDate,
                    formattedDate.formatDateForWidget()
                        .localizeDigits()
                        .localizeText()
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Static labels are read through the context from getLocalContext, so they follow that
            // context's locale rather than the one passed in.
            views.setTextViewText(
                R.id.textView25,
                localizedContext.getText(R.string.prayer_time)
            )

            views.setTextViewText(
                R.id.textView16,
                localizedContext.getText(R.string.next_prayer_time)
            )

            views.setTextViewText(
                R.id.textView18,
                localizedContext.getText(R.string.fajr_name)
            )

            views.setTextViewText(
                R.id.textView20,
                localizedContext.getText(R.string.duhr_name)
            )

            views.setTextViewText(
                R.id.textView22,
                localizedContext.getText(R.string.asor_name)
            )

            views.setTextViewText(
                R.id.ishaBangla,
                localizedContext.getText(R.string.maghrib_time)
            )

            views.setTextViewText(
                R.id.textView34,
                localizedContext.getText(R.string.esha_name)
            )

            views.setTextViewText(
                R.id.tvPrayerTimeInfoSubTime,
                localizedContext.getString(R.string.jummuah_khutbah_time)
            )

            views.setTextViewText(
                R.id.tvPrayerTimeInfoSubTime1,
                localizedContext.getString(R.string.jummuah_jamat_time)
            )


            // The refresh icon sends the custom action, which onReceive answers with a toast and a
            // rebuild. The action makes it a different PendingIntent from the alarm one, although
            // both use request code 3410002.
            val prayerSetClass = Intent(
                context,
                DeenPrayerTimeWidgetLarge::class.java
            ).apply {
                this.action = "ACTION_PRAYER_TIME_LARGE_WIDGET_UPDATE"
            }

            val prayerSetPendingIntent = PendingIntent.getBroadcast(
                context, 3410002,
                prayerSetClass,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )

            views.setOnClickPendingIntent(R.id.imageView10, prayerSetPendingIntent)

            val prayerTimeWidgetPendingIntent = componentClickPendingIntent(context)

            views.setOnClickPendingIntent(R.id.prayerTimeLayout, prayerTimeWidgetPendingIntent)

            views.setTextViewText(R.id.stateDisplayTextView, getSavedStateValue())

            views.setTextViewText(R.id.prayerTime, localizePrayerName(prayerDetails.name))

            // Start and end are parsed with hh:mm aa and written back with h:mm aa, which only
            // drops a leading zero from the hour, for example 05:10 AM becomes 5:10 AM, before the
            // times are localized.
            val jamatTime = formatDateTime(formatType = "h:mm aa", inputDate = parseToMillis(prayerDetails.startTime, "hh:mm aa")).localizeTime() +
                    " - " + formatDateTime(formatType = "h:mm aa", inputDate = parseToMillis(prayerDetails.endTime, "hh:mm aa")).localizeTime()


            views.setTextViewText(R.id.prayerTimePeriod, jamatTime)

            // A placeholder until the timer's next tick overwrites it in the views object the
            // timer holds.
            views.setTextViewText(R.id.countDownText, "--")

            views.setTextViewText(R.id.sunriseTimeText, formatDateTime(formatType = "h:mm aa", inputDate = parseToMillis(prayerTimes.sunrise, "HH:mm:ss")).localizeDigits())

            // Taking 30 000 ms off maghrib shows sunset 30 seconds earlier, which drops to the
            // previous minute when maghrib falls on a whole minute.
            views.setTextViewText(R.id.sunsetTimeText, formatDateTime(formatType = "h:mm aa", inputDate = parseToMillis(prayerTimes.magrib, "HH:mm:ss") - 30000).localizeDigits())

            // All five highlight backgrounds are cleared first, so a prayer name other than the
            // five matched below leaves none highlighted.
            views.setInt(R.id.view35, "setBackgroundResource", 0)
            views.setInt(R.id.view27, "setBackgroundResource", 0)
            views.setInt(R.id.view29, "setBackgroundResource", 0)
            views.setInt(R.id.view31, "setBackgroundResource", 0)
            views.setInt(R.id.view33, "setBackgroundResource", 0)


            // Highlight the current prayer
            when(prayerDetails.name){
                "Maghrib" -> {
                    views.setInt(R.id.view31, "setBackgroundResource", R.drawable.times_dotted_line)
                }
                "Asr" -> {
                    views.setInt(R.id.view29, "setBackgroundResource", R.drawable.times_dotted_line)
                }
                "Fajr" -> {
                    views.setInt(R.id.view35, "setBackgroundResource", R.drawable.times_dotted_line)
                }
                "Isha" -> {
                    views.setInt(R.id.view33, "setBackgroundResource", R.drawable.times_dotted_line)
                }
                "Dhuhr" -> {
                    views.setInt(R.id.view27, "setBackgroundResource", R.drawable.times_dotted_line)
                }
            }

            // Saved times are stored as HH:mm:ss and shown in 12-hour form with localized digits,
            // for example 13:30:00 as 1:30 PM. The jummah text below shows the juhr time.
            views.setTextViewText(R.id.fajrJamatText, formatDateTime(formatType = "h:mm aa", inputDate = parseToMillis(prayerTimes.fajr, "HH:mm:ss")).localizeDigits())

            views.setTextViewText(R.id.jummahJamatText, formatDateTime(formatType = "h:mm aa", inputDate = parseToMillis(prayerTimes.juhr, "HH:mm:ss")).localizeDigits())

            views.setTextViewText(R.id.asrJamatText, formatDateTime(formatType = "h:mm aa", inputDate = parseToMillis(prayerTimes.asr, "HH:mm:ss")).localizeDigits())

            views.setTextViewText(R.id.maghribJamatText, formatDateTime(formatType = "h:mm aa", inputDate = parseToMillis(prayerTimes.magrib, "HH:mm:ss")).localizeDigits())

            views.setTextViewText(R.id.eshaJamatText, formatDateTime(formatType = "h:mm aa", inputDate = parseToMillis(prayerTimes.isha, "HH:mm:ss")).localizeDigits())



            // One full update pushes every text, background and tap action set above to this
            // widget id.
            appWidgetManager.updateAppWidget(appWidgetId, views)

        }

    }
}
