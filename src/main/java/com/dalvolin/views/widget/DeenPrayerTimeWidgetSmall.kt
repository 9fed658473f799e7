/*
 * Keeps a home-screen prayer-time widget filled with the dates, the current prayer moment, that
 * moment's time range and a live countdown to its end. updatePrayerTime does the main work. It
 * takes the day's times from the AppPreference cache, from the network, or from a local
 * calculation, writes every view, schedules a repeating minute alarm and starts a one-second
 * countdown. onUpdate, onAppWidgetOptionsChanged and updateAllWidgets build fresh RemoteViews for
 * each widget id, run updatePrayerTime on them and push the result. Alarm and other broadcasts
 * come back through onReceive, which restarts the countdown from the cached times or falls back to
 * a full rebuild. All countdowns share one timer slot keyed by the layout id, and each new one
 * cancels the previous one.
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
import android.util.Log
import android.util.TypedValue
import android.widget.RemoteViews

import com.batoulapps.adhan2.CalculationParameters
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.response.prayertimes.LocationwisePrayerTimes
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.utils.formatCountdown
import com.dalvolin.utils.formatHijriDate
import com.dalvolin.utils.formatTimeOfDay
import com.dalvolin.utils.getHijriDateString
import com.dalvolin.utils.getLocalContext
import com.dalvolin.utils.getMomentLabel
import com.dalvolin.utils.getOpenAppIntent
import com.dalvolin.utils.getPrayerMomentRange
import com.dalvolin.utils.getSavedStateValue
import com.dalvolin.utils.parseDateString
import com.dalvolin.utils.parseTimeOfDayToMillis
import com.dalvolin.utils.reformatDate
import com.dalvolin.utils.reformatTime
import com.dalvolin.utils.showToast
import com.dalvolin.utils.toLocalDigits
import com.dalvolin.utils.toLocalTime
import com.dalvolin.utils.prayertimes.PrayerTimeCalculator
import com.dalvolin.utils.prayertimes.getCalculationParameters

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.runBlocking

/**
 * Deen App Widget.
 */
class DeenPrayerTimeWidgetSmall: AppWidgetProvider(), ApiCall {

    /**
     * Each id gets its own fresh RemoteViews. updatePrayerTime must fill them before
     * updateAppWidget pushes them, because it also writes the click handlers and the countdown
     * placeholder into the same object.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {

        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.widget_prayer_time)
            updatePrayerTime(views, context, appWidgetId, appWidgetManager)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Triggered when the widget's size or position changes (including on first init).
     * We use the widget's minimum width to pick the text size.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle,
    ) {

        val minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        // The option value is in dp, so it is compared with the screen width in dp divided by 1.2.
        // For example, a 1080 px screen at density 3 is 360 dp, which gives a 300 dp threshold: a
        // 320 dp widget gets 12sp text and a 250 dp widget gets 10sp.
        val isWideEnough = minWidth >= context.resources.displayMetrics.let { it.widthPixels / it.density / 1.2 }
        val fontSize = if (isWideEnough) 12f else 10f


        // updateAllWidgets builds fresh RemoteViews from the layout, so it runs before the sized
        // views below are built and pushed for this widget.
        updateAllWidgets(context)

        val views = RemoteViews(context.packageName,R.layout.widget_prayer_time) // your main layout
        // updatePrayerTime never touches text sizes, so the sizes set here survive the call below
        // and are pushed with the rest of the content.
        views.setTextViewTextSize(R.id.textGregorianDate, TypedValue.COMPLEX_UNIT_SP,fontSize)
        views.setTextViewTextSize(R.id.textHijriDate, TypedValue.COMPLEX_UNIT_SP, fontSize)
        views.setTextViewTextSize(R.id.textPrayerTime, TypedValue.COMPLEX_UNIT_SP, fontSize)
        views.setTextViewTextSize(R.id.textState, TypedValue.COMPLEX_UNIT_SP, fontSize)
        views.setTextViewTextSize(R.id.moduleLabel, TypedValue.COMPLEX_UNIT_SP, fontSize)




        updatePrayerTime(views, context, appWidgetId, appWidgetManager)
        appWidgetManager.updateAppWidget(appWidgetId, views)

    }

    /**
     * This PendingIntent matches the one the repeating alarm was registered with: same component,
     * request code 3410000 and no action. AlarmManager.cancel can therefore find and remove that
     * alarm. The shared countdown is stopped as well.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        val pendingIntent = PendingIntent.getBroadcast(
            context, 3410000,
            Intent(context, DeenPrayerTimeWidgetSmall::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pendingIntent)
        com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.widget_prayer_time)?.cancel()
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        // AppWidgetProvider.onReceive already routes the standard widget actions to onUpdate,
        // onAppWidgetOptionsChanged and onDisabled, so the branches below run in addition to that
        // work.
        super.onReceive(context, intent)
        context ?: return
        Log.e("WidgetOnReceive", intent.toString())

        // Alarms registered with AlarmManager do not survive a reboot, so a full rebuild here
        // registers the minute alarm again.
        if(intent?.action == Intent.ACTION_BOOT_COMPLETED){
            updateAllWidgets(context)
            return
        }

        // onDisabled has already run through super.onReceive, so nothing more is done.
        if (intent?.action == AppWidgetManager.ACTION_APPWIDGET_DISABLED) {
            return
        }

        // This action comes from tapping moduleSmall. The user sees a toast and every instance is
        // rebuilt.
        if (intent?.action == "ACTION_PRAYER_TIME_SMALL_WIDGET_UPDATE") {
            val message = context.getLocalContext().getString(R.string.data_successfully_updated)
            context.showToast(message)
            updateAllWidgets(context)
        } else if (
            intent?.action == AppWidgetManager.ACTION_APPWIDGET_ENABLED
            || (intent?.action?:null) == AppWidgetManager.ACTION_APPWIDGET_UPDATE
        ){
            updateAllWidgets(context)
        } else {

            // A broadcast that carries the boolean extra "onDestroy" set to true gets a full
            // rebuild instead of a countdown restart.
            if(intent?.getBooleanExtra("onDestroy",false) == true){
                updateAllWidgets(context)
                return
            }

            // This branch receives the minute alarm, whose intent has no action. The current time
            // is turned into millis by parseTimeOfDayToMillis, the same way updatePrayerTime does
            // it, so both compare against the cached times alike.
            val times = AppPreference.getPrayerTimes()
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
            val currentDate: String = sdf.format(Date())
            val sdfTime = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
            val currentTime: String = sdfTime.format(Date())
            val currentTimeMillis =
                parseTimeOfDayToMillis(currentTime)

            val range = getPrayerMomentRange(times, currentTimeMillis)
            var millis = range.remainingMillis

            val thisWidget = ComponentName(context, DeenPrayerTimeWidgetSmall::class.java)
            val views =
                RemoteViews(context.packageName, R.layout.widget_prayer_time)
            val manuallyUpdateIntent = Intent(context, DeenPrayerTimeWidgetSmall::class.java)
            manuallyUpdateIntent.action = "ACTION_PRAYER_TIME_SMALL_WIDGET_UPDATE"
            // This shares request code 3410000 with the alarm intent but sets an action.
            // PendingIntent matching includes the action, so it is a separate PendingIntent and
            // does not replace the alarm's.
            val mPendingIntent = PendingIntent.getBroadcast(
                context, 3410000, manuallyUpdateIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            views.setOnClickPendingIntent(R.id.moduleSmall, mPendingIntent)

            // The cached times are used only if time remains in the current moment, fajr is
            // filled, the cache date equals today's dd/MM/yyyy string and the saved state still
            // matches. Otherwise a full rebuild recomputes or refetches them.
            if (millis > 0 && times.fajr.isNotEmpty() && currentDate == times.prayerDate && times.state == getSavedStateValue()) {
                // Despite its name, this holds the AppWidgetManager instance, not a widget id.
                val appWidgetId = AppWidgetManager.getInstance(context)
                val prayerTimes = AppPreference.getPrayerTimes()

                // The Hijri string is derived from the maghrib time and goes to textGregorianDate.
                // The reformatted Gregorian date goes to textHijriDate.
                val getRemoteViews = {
                    val date = Date()
                    val magribTimeFormatted =
                        parseTimeOfDayToMillis(prayerTimes.magrib)

                    val date2 = getHijriDateString(context, magribTimeFormatted)
                    val currentDate = SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH
                    ).format(date)
                    val currentDate2 =
                        currentDate.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "EEEE, dd MMMM yyyy")
                    val gregorianDate = parseDateString(currentDate2)
                    views.setTextViewText(R.id.textGregorianDate, date2)
                    views.setTextViewText(
                        R.id.textHijriDate, gregorianDate.toLocalDigits().formatHijriDate()
                    )
                }
                // A formatting failure is only printed. The date views keep whatever text they
                // had, and the countdown below still starts.
                try {
                    getRemoteViews()
                }catch (e: Exception){
                    e.printStackTrace()
                }



                // The previous countdown is cancelled before the replacement is stored, so two
                // timers never push competing countdown text.
                val oldTimer = com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.widget_prayer_time)
                oldTimer?.cancel()

                // The timer ticks every 1000 ms over millis. For example, 125000 ms remaining
                // gives about 125 ticks, each showing formatCountdown of the time left.
                com.dalvolin.utils.singleton.CountDownTimer.setTimer(R.layout.widget_prayer_time,object : CountDownTimer(millis, 1000) {

                    override fun onFinish() {
                        views.setTextViewText(R.id.textCountdown, "--")

                        appWidgetId?.let {
                            // Partially updating every id of this ComponentName applies these
                            // views to every instance of this widget, not just one.
                            appWidgetId.partiallyUpdateAppWidget(appWidgetId.getAppWidgetIds(thisWidget), views)
                        }

                        // When the moment ends, the timer cancels its own slot. updateAllWidgets
                        // then works out the next moment and starts a fresh countdown.
                        val oldTimer = com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.widget_prayer_time)
                        oldTimer?.cancel()
                        updateAllWidgets(context)
                        return
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        views.setTextViewText(
                            R.id.textCountdown,
                            "-" + formatCountdown(millisUntilFinished).toLocalDigits()
                        )

                        // partiallyUpdateAppWidget merges these views into what is already shown,
                        // so the prayer name and range set by updatePrayerTime stay visible.
                        appWidgetId?.let {
                            appWidgetId.partiallyUpdateAppWidget(appWidgetId.getAppWidgetIds(thisWidget), views)
                        }
                    }
                })

                // The timer is read back from the shared slot and started only after it has been
                // stored, so a later cancel through the slot reaches it.
                val setTimer = com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.widget_prayer_time)
                setTimer?.start()
            } else{
                updateAllWidgets(context)
            }
        }
    }

    companion object {

        /**
         * When no instance of this provider is placed, the id array is empty and only the log line
         * runs.
         */
        fun updateAllWidgets(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val widgetComponent =
                ComponentName(context, DeenPrayerTimeWidgetSmall::class.java)
            val widgetIds = appWidgetManager.getAppWidgetIds(widgetComponent)
            for (widgetId in widgetIds) {
                val views = RemoteViews(context.packageName, R.layout.widget_prayer_time)
                updatePrayerTime(views, context, widgetId, appWidgetManager)
                // Tell the appWidgetManager to perform an update on the current app widget

                appWidgetManager.updateAppWidget(widgetId, views)
            }
            Log.e("manuallyUpdate", "called")
        }

        /**
         * The steps run in this order: pick the times, save them if they are new, find the current
         * moment, reset the minute alarm, start the countdown, then write the date, label, range
         * and click views.
         */
        fun updatePrayerTime(
            views: RemoteViews, context: Context, widgetId: Int, manager: AppWidgetManager
        ) {
            val localContext = context.getLocalContext()
            val date = Date()
            val currentTime = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(
                Date()
            )
            val currentDate = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(
                Date()
            )

            val pref = AppPreference.getPrayerNotificationSetting()
            // The calculation method and asr method come from the notification settings, so the
            // widget's local times follow them.
            val params: CalculationParameters =  getCalculationParameters(pref.method, pref.asrMethod)

            // These fixed coordinates are used only when the saved location has no latitude or
            // longitude.
            val latitude = AppPreference.getLocation().latitude ?: 23.8103
            val longitude = AppPreference.getLocation().longitude ?: 90.381075

            val times = PrayerTimeCalculator.calculateAzanTimes(
                latitude,
                longitude,
                date,
                params
            )


            // This starts as the locally calculated times. It is later either replaced by a valid
            // cache or overwritten field by field from the server.
            var data = LocationwisePrayerTimes(
                fajr = times.fajr,
                sunrise = times.sunrise,
                juhr = times.juhr,
                asr = times.asr,
                magrib = times.magrib,
                isha = times.isha,
                sunset = times.sunset,
                prayerDate = currentDate,
                state = getSavedStateValue()
            )


            // This is the same cache check as in onReceive, without the remaining-time condition.
            val prayerTimes = AppPreference.getPrayerTimes()
            if(
                prayerTimes.fajr.isNotEmpty() &&
                currentDate == prayerTimes.prayerDate &&
                prayerTimes.state == getSavedStateValue()
            ){
                data = prayerTimes
            }
            else {
                // runBlocking holds the calling thread until WidgetPrayerTime.getPrayerTimes
                // returns.
                runBlocking {
                    val result = WidgetPrayerTime.getPrayerTimes(
                        (context.applicationContext as BaseApplication).deenService,
                        (context.applicationContext as BaseApplication).settingRepository
                    )
                    // If the call fails or reports success false, data keeps the calculated times.
                    // Those are still saved below with today's date and the saved state, so the
                    // cache check passes for the rest of the day.
                    if (result is ApiResource.Success && result.data != null) {
                        val response = result.data as PrayerTimesResponse?

                        if (response?.success == true) { // Ensure API call is successful
                            data.fajr = response.data.fajr
                            data.sunrise = response.data.sunrise
                            data.juhr = response.data.juhr
                            data.asr = response.data.asr
                            data.magrib = response.data.magrib
                            data.isha = response.data.isha
                            data.chasht = PrayerTimeCalculator.calculateChasht(response)
                            data.sunset = response.data.sunset
                            data.prayerDate = currentDate
                        }
                    }

                }
                // Whatever data ends up holding is written back, so the next call for the same
                // date and state skips both calculation and network.
                AppPreference.savePrayerTimes(data)

            }

            val currentTimeMillis =
                parseTimeOfDayToMillis(currentTime)


            // The range is the prayer moment that contains the current time. remainingMillis is
            // the time left until its end, and the countdown runs on that value.
            val range = getPrayerMomentRange(data, currentTimeMillis)

            var millis = range.remainingMillis

            val getRemoteViews = {

                val magribTimeFormatted =
                    parseTimeOfDayToMillis(data.magrib)

                val date2 = getHijriDateString(context, magribTimeFormatted)

                val currentDate = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH
                ).format(date)
                val currentDate2 =
                    currentDate.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "EEEE, dd MMMM yyyy")
                val gregorianDate = parseDateString(currentDate2)
                views.setTextViewText(R.id.textGregorianDate, date2)
                views.setTextViewText(
                    R.id.textHijriDate, gregorianDate.toLocalDigits().formatHijriDate()
                )

            }

            val mRequestCode = 3410000


            // The same request code 3410000 and the same action-less intent are used by
            // onDisabled, which lets it cancel this alarm.
            val pendingIntent = PendingIntent.getBroadcast(
                context, mRequestCode,
                Intent(context, DeenPrayerTimeWidgetSmall::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            //cancel the alarm manager of the pending intent
            alarmManager.cancel(pendingIntent)

            val pendingIntent2 = PendingIntent.getBroadcast(
                context,
                mRequestCode,
                Intent(context, DeenPrayerTimeWidgetSmall::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            val alarmManager2 = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // The first alarm fires at once and then repeats about every 60000 ms. Since its
            // intent has no action, it lands in the last else branch of onReceive.
            alarmManager2.setRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime(),
                60000L,
                pendingIntent2
            )

            // With no time left, no countdown starts and the placeholder written at the end of
            // this method stays.
            if (millis > 0) {

                val oldTimer = com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.widget_prayer_time)
                oldTimer?.cancel()

                // The slot is keyed by the layout id, not widgetId. Inside updateAllWidgets' loop,
                // each call cancels the timer fetched from the slot, which is the one the previous
                // id started.
                com.dalvolin.utils.singleton.CountDownTimer.setTimer(R.layout.widget_prayer_time,object : CountDownTimer(millis, 1000) {

                    override fun onFinish() {
                        views.setTextViewText(R.id.textCountdown, "--")

                        // updateAppWidget replaces this widget's whole view set. That is
                        // acceptable here because views already carries every text written later
                        // in this method.
                        manager.updateAppWidget(widgetId, views)

                        val oldTimer = com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.widget_prayer_time)
                        oldTimer?.cancel()
                        updateAllWidgets(context)


                        return
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        views.setTextViewText(
                            R.id.textCountdown,
                            "-" + formatCountdown(millisUntilFinished).toLocalDigits()
                        )

                        manager?.updateAppWidget(widgetId, views)
                    }
                })

                val setTimer = com.dalvolin.utils.singleton.CountDownTimer.getTimer(R.layout.widget_prayer_time)
                setTimer?.start()

            }


            // The date texts are written after the timer starts. Both run on the same views
            // object, so the first tick pushes them as well.
            try {
                getRemoteViews()
            }catch (e: Exception){
                e.printStackTrace()
            }
            views.setTextViewText(
                R.id.textTitle,
                localContext.getText(R.string.prayer_time)
            )
            // moduleLabel always shows the iftar_start string, whichever moment is current.
            views.setTextViewText(
                R.id.moduleLabel,
                localContext.getText(R.string.iftar_start)
            )

            // Tapping moduleSmall sends the custom update action back to onReceive. Tapping
            // moduleIcon opens the app.
            val manuallyUpdateIntent = Intent(context, DeenPrayerTimeWidgetSmall::class.java)
            manuallyUpdateIntent.action = "ACTION_PRAYER_TIME_SMALL_WIDGET_UPDATE"
            val mPendingIntent = PendingIntent.getBroadcast(
                context, 3410000, manuallyUpdateIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            views.setOnClickPendingIntent(R.id.moduleSmall, mPendingIntent)

            views.setOnClickPendingIntent(
                R.id.moduleIcon,
                context.getOpenAppIntent()
            )

            views.setTextViewText(
                R.id.textState, getSavedStateValue()
            )
            views.setTextViewText(R.id.textPrayerName, getMomentLabel(range.name))


            // Each end of the range is formatted with the pattern hh:mm aa, passed through
            // reformatTime with the pattern h:mm aa and then through toLocalTime. The two ends are
            // joined with " - ".
            views.setTextViewText(
                R.id.textPrayerTime,
                reformatTime(
                    0, "h:mm aa", formatTimeOfDay(range.startTime, "hh:mm aa")
                ).toLocalTime() + " - " + reformatTime(
                    0, "h:mm aa", formatTimeOfDay(range.endTime, "hh:mm aa")
                ).toLocalTime()
            )
            // The view shows "--" until the first tick. Because the timer shares this views
            // object, each tick overwrites this text.
            views.setTextViewText(R.id.textCountdown, "--")
        }
    }


}
