/*
 * Runs a home-screen widget that shows the current prayer moment, its start and end times, a live
 * countdown, the Hijri and Gregorian dates, and tap targets for refreshing and opening.
 * updateWidget starts from locally calculated times. It uses the cached times from AppPreference
 * instead when they match today's date and saved state; otherwise it fetches from the network
 * while blocking and saves the result. It also schedules a one-minute repeating alarm that
 * broadcasts back to this provider, where onReceive either redraws every instance or only restarts
 * the countdown from the cache. Countdowns are kept in a singleton keyed by layout id, so each
 * path cancels the stored timer before storing and starting a new one.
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
import android.util.TypedValue
import android.widget.RemoteViews
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.response.prayertimes.LocationwisePrayerTimes
import com.dalvolin.utils.formatDate
import com.dalvolin.utils.getHijriDateString
import com.dalvolin.utils.getLocalContext
import com.dalvolin.utils.getPrayerMomentRange
import com.dalvolin.utils.getSavedStateValue
import com.dalvolin.utils.getWidgetClickIntent
import com.dalvolin.utils.formatTimeText
import com.dalvolin.utils.formatPrayerLabel
import com.dalvolin.utils.formatDateTextForDisplay
import com.dalvolin.utils.formatDurationText
import com.dalvolin.utils.parseFormattedDate
import com.dalvolin.utils.parseTimeOfDayToMillis
import com.dalvolin.utils.reformatTime
import com.dalvolin.utils.formatTimeString
import com.dalvolin.utils.toLocalizedDigits
import com.dalvolin.utils.showToast
import com.dalvolin.utils.prayertimes.PrayerTimeCalculator
import com.dalvolin.utils.prayertimes.getCalculationParameters
import kotlinx.coroutines.runBlocking
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Handles the standard widget broadcasts, boot, its own alarm broadcasts and the refresh-button
 * broadcast, all of which are addressed to this same class.
 */
class DeenPrayerTimeWidgetSmallDark : AppWidgetProvider() {

    companion object{

        /**
         * Fetches every instance id of this provider and gives each one a freshly inflated
         * RemoteViews, filled by updateWidget and pushed as a full update; if there are no
         * instances, nothing is done.
         */
        fun updateAllWidgets(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, DeenPrayerTimeWidgetSmallDark::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

            for (appWidgetId in appWidgetIds) {
                val views = RemoteViews(context.packageName, R.layout.widget_prayertime_small_dark)
                updateWidget(views, context, appWidgetId, appWidgetManager)
                appWidgetManager.updateAppWidget(appWidgetId, views)
            }

        }


        /**
         * Fills the given views in place, and the caller pushes them afterwards. The countdown
         * callbacks created here keep hold of the same views, appWidgetManager and appWidgetId and
         * push those views themselves on every tick.
         */
        fun updateWidget(
            views: RemoteViews,
            context: Context,
            appWidgetId: Int,
            appWidgetManager: AppWidgetManager,
        ) {
            val localizedContext = context.getLocalContext()
            val date = Date()
            // Both formatters are fixed to Locale.ENGLISH so the digits stay ASCII: currentTime
            // such as "14:05:09" feeds parseTimeOfDayToMillis, and currentDate must equal the
            // stored prayerDate string for the cache check.
            val formatter: DateFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
            val currentTime = formatter.format(Date())
            val dateFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
            val currentDate = dateFormatter.format(Date())

            val data = AppPreference.getPrayerNotificationSetting()

            val params = getCalculationParameters(
                data.method,
                data.asrMethod
            )

            // The fixed latitude and longitude are used only when the saved location has null for
            // that coordinate.
            val todayPrayerTimes = PrayerTimeCalculator.calculate(
                AppPreference.getLocation().latitude ?: 23.8103,
                AppPreference.getLocation().longitude ?: 90.381075,
                date,
                params
            )

            // The model is seeded with the calculated times and stamped with today's date and the
            // current saved state, so it still holds usable values for today if the fetch below
            // fails.
            var prayerModel= LocationwisePrayerTimes(
                todayPrayerTimes.fajr,
                todayPrayerTimes.sunrise,
                todayPrayerTimes.dhuhr,
                todayPrayerTimes.asr,
                todayPrayerTimes.maghrib,
                todayPrayerTimes.isha,
                todayPrayerTimes.sunset,
                prayerDate = currentDate,
                state = getSavedStateValue()
            )

            val prayerData = AppPreference.getPrayerTimes()

            // The cache is reused only when fajr is non-empty, its date string equals today's and
            // its state equals the current saved state. A cache stamped on an earlier day, or
            // saved under another state, causes a fetch.
            if (prayerData.fajr.isNotEmpty() && currentDate == prayerData.prayerDate && prayerData.state == getSavedStateValue()) {
                prayerModel=prayerData
            }else{
                // runBlocking holds the calling thread, which for widget broadcasts is the main
                // thread, until the fetch returns.
                runBlocking {
                    val app = context.applicationContext as BaseApplication
                    val apiService = app.deenService
                    val setting_req = app.settingRepository

                    // Only a Success whose body has success == true overwrites the calculated
                    // times; any other result leaves the model as calculated.
                    when (val prayerTimeEntity = WidgetPrayerTime.getPrayerTimes(apiService,setting_req)) {
                        is ApiResource.Success -> {

                            if (prayerTimeEntity.data?.success == true) {
                                prayerModel.fajr=prayerTimeEntity.data.data.fajr
                                prayerModel.sunrise=prayerTimeEntity.data.data.sunrise
                                prayerModel.juhr=prayerTimeEntity.data.data.juhr
                                prayerModel.asr=prayerTimeEntity.data.data.asr
                                prayerModel.magrib=prayerTimeEntity.data.data.magrib
                                prayerModel.isha=prayerTimeEntity.data.data.isha
                                // Chasht is derived by the calculator from the whole response
                                // rather than read from a field.
                                prayerModel.chasht=PrayerTimeCalculator.getChashtTime(prayerTimeEntity.data)
                                prayerModel.sunset=prayerTimeEntity.data.data.sunset

                                prayerModel.prayerDate=currentDate

                            }
                        }

                        else -> {

                        }
                    }

                }

                // Saved in both outcomes, so after a failed fetch the calculated times become
                // today's cache and later calls on the same day and state reuse them without
                // retrying, provided fajr is non-empty.
                AppPreference.savePrayerTimes(prayerModel)
            }

            // Resolves which moment contains the current millis-of-day, giving its name, start,
            // end and the milliseconds left.
            val parts =  getPrayerMomentRange(prayerModel,parseTimeOfDayToMillis(currentTime))

            val intent1 = Intent(context, DeenPrayerTimeWidgetSmallDark::class.java)
            // This intent has no action and uses request code 3410001, the same as the alarm
            // intent below and the one in onDisabled, so all three resolve to one PendingIntent;
            // cancelling it here clears the earlier schedule.
            val pendingIntent1: PendingIntent = PendingIntent.getBroadcast(
                context,
                3410001,
                intent1,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // GET A REFERENCE OF THE ALARM MANAGER
            val alarmManager1 = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager1.cancel(pendingIntent1)

            val intent2 = Intent(context, DeenPrayerTimeWidgetSmallDark::class.java)
            // Fires first at the current elapsedRealtime and then every INTERVAL_FIFTEEN_MINUTES /
            // 15 = 60,000 ms, waking the device. Because the broadcast has no action, onReceive
            // routes it to the countdown branch.
            val pendingIntent2: PendingIntent = PendingIntent.getBroadcast(
                context,
                3410001,
                intent2,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // GET A REFERENCE OF THE ALARM MANAGER
            val alarmManager2 = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // SCHEDULE THE ALARM TO WAKE THE BROADCAST RECEIVER EVERY 60 SECONDS
            alarmManager2.setRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime(),
                AlarmManager.INTERVAL_FIFTEEN_MINUTES / 15,
                pendingIntent2
            )


            // Display remaining time
            val remainingTimeMillis: Long = parts.remainingMillis

            // When nothing remains (zero or negative), no timer is started and the field keeps the
            // "--" set at the end.
            if(remainingTimeMillis>0){
                // The timer is stored per layout, not per widget id, so when updateAllWidgets
                // loops over several instances, each call cancels the previous one's timer and
                // only the last id keeps a ticking countdown.
                com.dalvolin.utils.singleton.CountDownTimer.get(R.layout.widget_prayertime_small_dark)?.cancel()
                // Ticks every 1000 ms for the remaining time; for example, 90,000 ms left gives
                // about 90 ticks, each showing the shrinking duration.
                com.dalvolin.utils.singleton.CountDownTimer.set(R.layout.widget_prayertime_small_dark, object : CountDownTimer(remainingTimeMillis, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        views.setTextViewText(
                            R.id.widgetContent_prayertime_small_dark_tv_timeLeft,
                            "-" + formatDurationText(millisUntilFinished).formatDateTextForDisplay()
                        )
                            // Pushes a full update of the shared views, which still carry every
                            // other field set in this method.
                            appWidgetManager.updateAppWidget(appWidgetId, views)
                    }
                    override fun onFinish() {
                        views.setTextViewText(
                            R.id.widgetContent_prayertime_small_dark_tv_timeLeft,
                            "--"
                        )
                        appWidgetManager.updateAppWidget(appWidgetId, views)
                        // After the countdown ends, updateAllWidgets works out the next moment and
                        // starts a new timer, which chains the countdown from one moment to the
                        // next.
                        com.dalvolin.utils.singleton.CountDownTimer.get(R.layout.widget_prayertime_small_dark)?.cancel()

                        updateAllWidgets(context)

                    }
                })
                com.dalvolin.utils.singleton.CountDownTimer.get(R.layout.widget_prayertime_small_dark)?.start()
            }

            // The Hijri date is computed from today's maghrib time. If any parse or format step
            // throws, both date fields keep their layout text and the rest of the widget is still
            // filled.
            try {
                val time=parseTimeOfDayToMillis(prayerModel.magrib)
                val hijriDate = getHijriDateString(context,time)
                val outputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
                val formattedDate: String = outputDateFormat.format(date)
                // Turns the current instant into weekday, day, month name and year before its
                // digits are localized.
                val inputDateString = formatDate(formattedDate,"yyyy-MM-dd'T'HH:mm:ss","EEEE, dd MMMM yyyy")

                views.setTextViewText(R.id.widgetContent_prayertime_small_dark_hijri, hijriDate)
                views.setTextViewText(R.id.widgetContent_prayertime_small_dark_tv_gDate, toLocalizedDigits(inputDateString.parseFormattedDate().formatDateTextForDisplay()))

            } catch (e: Exception) {
                e.printStackTrace()
            }

            views.setTextViewText(R.id.widgetContent_prayertime_small_dark_tv_backTitle, localizedContext.getText(R.string.last_update))
            views.setTextViewText(R.id.widgetContent_prayertime_small_dark_lastUpdated, localizedContext.getText(R.string.return_sting))

            // The action makes this a separate PendingIntent from the action-less alarm one, even
            // with the same request code; tapping it makes onReceive show a toast and redraw every
            // instance.
            val intent = Intent(context, DeenPrayerTimeWidgetSmallDark::class.java)
            intent.action = "ACTION_PRAYER_TIME_SMALL_DARK_WIDGET_UPDATE"
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                3410001,
                intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            views.setOnClickPendingIntent(
                R.id.widgetContent_prayertime_small_dark_btn_refresh,
                pendingIntent
            )

            views.setOnClickPendingIntent(
                R.id.widgetContent_prayertime_small_dark_root,
                getWidgetClickIntent(context)
            )

            views.setTextViewText(
                R.id.widgetContent_prayertime_small_dark_currentState,
                getSavedStateValue()
            )
            views.setTextViewText(
                R.id.widgetContent_prayertime_small_dark_prayername,
                parts.momentName.formatPrayerLabel()
            )
            // Each end of the range is formatted as "hh:mm aa" and then reformatted to "h:mm aa"
            // before the two are joined with " - ".
            views.setTextViewText(
                R.id.widgetContent_prayertime_small_dark_tv_time,
                formatTimeText(formatTimeString(parts.startTime,"hh:mm aa").reformatTime(0,"h:mm aa"))+" - "+ formatTimeText(formatTimeString(parts.endTime,"hh:mm aa").reformatTime(0,"h:mm aa"))
            )
            // Reset on every build. When a timer was started above, its ticks later overwrite this
            // on the same views object.
            views.setTextViewText(
                R.id.widgetContent_prayertime_small_dark_tv_timeLeft,
                "--"
            )


        }
    }

    /**
     * super.onReceive first hands the standard widget actions to onUpdate, onDisabled and the
     * other callbacks; the branches below add this class's own routing.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        context?.let {
            // Alarms do not survive a reboot, so a full redraw here also schedules the minute
            // alarm again.
            if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
                // Device has booted; redraw your widget
                updateAllWidgets(it)
            }else if(intent?.action=="ACTION_PRAYER_TIME_SMALL_DARK_WIDGET_UPDATE"){
                // The toast text comes from the localized context so it matches the widget's
                // language.
                val msg=context.getLocalContext().getString(R.string.widget_update)
                context.showToast(msg)

                updateAllWidgets(it)

            }
            else if (intent?.action !="android.appwidget.action.APPWIDGET_ENABLED" && intent?.action!="android.appwidget.action.APPWIDGET_UPDATE") {
                // Reached by every action except boot, refresh, ENABLED and UPDATE, which includes
                // the action-less minute alarm. The onDestroy extra forces a full redraw.
                if(intent?.getBooleanExtra("onDestroy",false) == true){
                    updateAllWidgets(it)
                }else{
                    // Reads only the cache and never fetches, which keeps the minute alarm cheap
                    // when the stored times are current.
                    val prayerData = AppPreference.getPrayerTimes()
                    val dateFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
                    val currentDate = dateFormatter.format(Date())

                    val formatter: DateFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
                    val currentTime = formatter.format(Date())

                    // If the cache is empty or stale, this result is not used, because the check
                    // below sends that case to a full redraw.
                    val parts =  getPrayerMomentRange(prayerData,parseTimeOfDayToMillis(currentTime))

                    val views = RemoteViews(context.packageName, R.layout.widget_prayertime_small_dark)

                    // Notify the AppWidgetManager of the changes
                    val componentName = ComponentName(context, DeenPrayerTimeWidgetSmallDark::class.java)

                    val intent1 = Intent(context, DeenPrayerTimeWidgetSmallDark::class.java)
                    intent1.action = "ACTION_PRAYER_TIME_SMALL_DARK_WIDGET_UPDATE"
                    val pendingIntent1 = PendingIntent.getBroadcast(
                        context,
                        3410001,
                        intent1,
                        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )

                    views.setOnClickPendingIntent(R.id.widgetContent_prayertime_small_dark_btn_refresh, pendingIntent1)

                    // The countdown is restarted only when a moment has time left and the cache is
                    // for today and the current state; otherwise updateAllWidgets rebuilds
                    // everything, fetching if needed.
                    if(parts.remainingMillis>0 && prayerData.fajr.isNotEmpty() && currentDate==prayerData.prayerDate && prayerData.state == getSavedStateValue()){
                        val appWidgetManager = AppWidgetManager.getInstance(context)

                        val prayerModel = AppPreference.getPrayerTimes()
                        try {
                            val date = Date()
                            val timeInMillis = parseTimeOfDayToMillis(prayerModel.magrib)
                            val hijriDate = getHijriDateString(context, timeInMillis)
                            val outputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
                            val formattedDate: String = outputDateFormat.format(date)
                            val inputDateString = formatDate(formattedDate,"yyyy-MM-dd'T'HH:mm:ss","EEEE, dd MMMM yyyy")

                            views.setTextViewText(R.id.widgetContent_prayertime_small_dark_hijri, hijriDate)
                            views.setTextViewText(R.id.widgetContent_prayertime_small_dark_tv_gDate, toLocalizedDigits(inputDateString.parseFormattedDate().formatDateTextForDisplay()))

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Runs on every minute alarm, so the running countdown is replaced by one
                        // started from the freshly computed remaining time.
                        com.dalvolin.utils.singleton.CountDownTimer.get(R.layout.widget_prayertime_small_dark)?.cancel()
                        com.dalvolin.utils.singleton.CountDownTimer.set(R.layout.widget_prayertime_small_dark, object : CountDownTimer(parts.remainingMillis, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                views.setTextViewText(
                                    R.id.widgetContent_prayertime_small_dark_tv_timeLeft,
                                    "-" + formatDurationText(millisUntilFinished).formatDateTextForDisplay()
                                )
                                // A partial update merges only the fields set on these views
                                // (refresh click, dates, countdown) into every instance and leaves
                                // the rest as last drawn.
                                appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), views)
                            }
                            override fun onFinish() {
                                views.setTextViewText(
                                    R.id.widgetContent_prayertime_small_dark_tv_timeLeft,
                                    "--"
                                )
                                appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), views)
                                com.dalvolin.utils.singleton.CountDownTimer.get(R.layout.widget_prayertime_small_dark)?.cancel()

                                // When the countdown ends, the next moment is set up through a
                                // full redraw, as in updateWidget.
                                updateAllWidgets(context)
                            }
                        })
                        com.dalvolin.utils.singleton.CountDownTimer.get(R.layout.widget_prayertime_small_dark)?.start()
                    }else{
                        updateAllWidgets(it)
                    }

                    if(intent?.getBooleanExtra("onDestroy",false) == true){
                        updateAllWidgets(it)
                    }
                }
            }else{
                // ENABLED and UPDATE have already been dispatched by super.onReceive; this redraws
                // every instance on top of that.
                updateAllWidgets(it)
            }
        }

    }

    /**
     * Redraws only the ids passed in, each with its own fresh RemoteViews.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.widget_prayertime_small_dark)
            updateWidget(views, context, appWidgetId, appWidgetManager)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Called when the last instance is removed. The intent is rebuilt with the same class, no
     * action and request code 3410001 so that it matches the repeating alarm and cancel removes
     * it.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        val intent = Intent(context, DeenPrayerTimeWidgetSmallDark::class.java)
        val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
            context,
            3410001,
            intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        // minWidth is in dp, so the screen width below is also converted from pixels to dp. For
        // example, 1080 px at density 2.75 is about 392.7 dp, and dividing by 1.2 gives about
        // 327.3, so a minWidth of 330 selects 12sp and 300 selects 10sp.
        val minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val scaleFactor = 1.2

        val screenWidth = context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density

        val textSize = if (minWidth >= screenWidth / scaleFactor) {
            12f // Medium text size
        } else {
            10f // Smaller text size
        }

        // The chosen size goes onto a fresh RemoteViews, which updateWidget then fills and which
        // is pushed as a full update of this id.
        val views = RemoteViews(context.packageName, R.layout.widget_prayertime_small_dark)

        views.setTextViewTextSize(R.id.widgetContent_prayertime_small_dark_hijri, TypedValue.COMPLEX_UNIT_SP, textSize)
        views.setTextViewTextSize(R.id.widgetContent_prayertime_small_dark_tv_gDate, TypedValue.COMPLEX_UNIT_SP, textSize)
        views.setTextViewTextSize(R.id.widgetContent_prayertime_small_dark_tv_time, TypedValue.COMPLEX_UNIT_SP, textSize)
        views.setTextViewTextSize(R.id.widgetContent_prayertime_small_dark_currentState, TypedValue.COMPLEX_UNIT_SP, textSize)
        views.setTextViewTextSize(R.id.widgetContent_prayertime_small_dark_lastUpdated, TypedValue.COMPLEX_UNIT_SP, textSize)


        updateWidget(views, context, appWidgetId, appWidgetManager)
        appWidgetManager.updateAppWidget(appWidgetId, views)
        DeenPrayerTimeWidgetSmall.updateAllWidgets(context)

    }

}
