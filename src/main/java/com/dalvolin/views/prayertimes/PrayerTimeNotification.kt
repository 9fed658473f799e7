package com.dalvolin.views.prayertimes

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.prayer_time.PrayerNotificationSetting
import com.dalvolin.utils.getSavedPosition
import com.dalvolin.utils.parseTimeOfDayToMillis
import com.dalvolin.utils.prayertimes.PrayerTimeCalculator
import com.dalvolin.utils.prayertimes.getCalculationParameters
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield

/**
 * Schedules one alarm per enabled prayer (Fajr, Dhuhr, Asr, Maghrib, Isha) at its next time,
 * computed with the saved calculation and Asr methods at the saved location. The alarm reaches PrayerTimeNotificationReceiver, which posts the notification.
 */
class PrayerTimeNotification private constructor(private val context: Context) {

    /**
     * Drops the alarms of the flagged prayers (Fajr to Isha), so times computed under an old
     * setting never fire; with the sixth flag the notifications already shown go too.
     */
    fun configure(fajr: Boolean, dhuhr: Boolean, asr: Boolean, maghrib: Boolean, isha: Boolean, other: Boolean) {
        booleanArrayOf(fajr, dhuhr, asr, maghrib, isha).forEachIndexed { i, flag ->
            if (flag) alarmManager(context).cancel(pendingIntent(context, i))
        }
        if (other) cancelNotifications(true, true, true, true, true, true)
    }

    suspend fun updateSettings(
        fajrEnabled: Boolean,
        dhuhrEnabled: Boolean,
        asrEnabled: Boolean,
        maghribEnabled: Boolean,
        ishaEnabled: Boolean,
        setting: PrayerNotificationSetting
    ) {
        // The settings screen writes a new method into [setting] just after it launches this:
        // the times are worked out once the caller's step has run.
        yield()
        val enabled = booleanArrayOf(fajrEnabled, dhuhrEnabled, asrEnabled, maghribEnabled, ishaEnabled)

        val (latitude, longitude) = getSavedPosition()
        fun timesOf(day: Date) = PrayerTimeCalculator.calculate(
            latitude,
            longitude,
            day,
            getCalculationParameters(setting.method, setting.asrMethod)
        ).let { arrayOf(it.fajr, it.dhuhr, it.asr, it.maghrib, it.isha) }
        val prayerTimes = timesOf(Date())
        val tomorrowTimes = timesOf(Date(System.currentTimeMillis() + DAY_MILLIS))

        val midnight = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val now = System.currentTimeMillis()

        for (i in 0 until PRAYER_COUNT) {
            val intent = pendingIntent(context, i)
            alarmManager(context).cancel(intent)
            if (!enabled[i]) continue
            // A prayer already past today is scheduled at tomorrow's time.
            val at = (midnight + prayerTimes[i].parseTimeOfDayToMillis()).takeIf { it > now }
                ?: (midnight + DAY_MILLIS + tomorrowTimes[i].parseTimeOfDayToMillis())
            val manager = alarmManager(context)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !manager.canScheduleExactAlarms()) {
                manager.set(AlarmManager.RTC_WAKEUP, at, intent)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, intent)
            } else {
                manager.setExact(AlarmManager.RTC_WAKEUP, at, intent)
            }
        }
    }

    companion object {
        private const val PRAYER_COUNT = 5
        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
        private const val REQUEST_BASE = 3420000
        const val CHANNEL_ID = "prayer_time_notification"
        const val SOUND_CHANNEL_ID = "prayer_time_notification_sound"
        const val EXTRA_PRAYER = "prayer_index"

        private var INSTANCE: PrayerTimeNotification? = null

        fun instance(): PrayerTimeNotification =
            INSTANCE ?: PrayerTimeNotification(BaseApplication.instance.applicationContext).also { INSTANCE = it }

        private fun alarmManager(context: Context) =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        private fun pendingIntent(context: Context, index: Int): PendingIntent {
            val intent = Intent(context, PrayerTimeNotificationReceiver::class.java).putExtra(EXTRA_PRAYER, index)
            return PendingIntent.getBroadcast(
                context, REQUEST_BASE + index, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        /** Sets the enabled prayers' alarms again with the saved setting, e.g. after a district is picked. */
        suspend fun rescheduleSaved() = AppPreference.getPrayerNotificationSetting().let {
            instance().updateSettings(it.fajr, it.dhuhr, it.asr, it.maghrib, it.isha, it)
        }

        /**
         * Cancels every prayer alarm that is scheduled.
         */
        fun cancelScheduledAlarms() {
            val context = BaseApplication.instance.applicationContext
            for (i in 0 until PRAYER_COUNT) alarmManager(context).cancel(pendingIntent(context, i))
        }

        /**
         * Removes the prayer notifications already shown, per prayer; the sixth flag stands for any
         * other prayer notification of the app.
         */
        fun cancelNotifications(fajr: Boolean, dhuhr: Boolean, asr: Boolean, maghrib: Boolean, isha: Boolean, other: Boolean) {
            val manager = NotificationManagerCompat.from(BaseApplication.instance.applicationContext)
            booleanArrayOf(fajr, dhuhr, asr, maghrib, isha).forEachIndexed { i, cancel ->
                if (cancel) manager.cancel(REQUEST_BASE + i)
            }
            if (other) manager.cancel(REQUEST_BASE + PRAYER_COUNT)
        }
    }
}

/**
 * Posts the notification of the prayer whose alarm fired, sounding when its choice is "with sound"
 * (state 2), and sets the prayers' next alarms as the settings screen set the first.
 */
class PrayerTimeNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val index = intent.getIntExtra(PrayerTimeNotification.EXTRA_PRAYER, -1)
        val names = arrayOf(R.string.fajr, R.string.dhuhr, R.string.asr, R.string.maghrib, R.string.isha)
        if (index !in names.indices) return
        val withSound = AppPreference.loadPrayerNotificationState().run { intArrayOf(fajr, dhuhr, asr, maghrib, isha) }[index] == 2
        val channel = if (withSound) PrayerTimeNotification.SOUND_CHANNEL_ID else PrayerTimeNotification.CHANNEL_ID
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(channel, context.getString(R.string.prayer_time), NotificationManager.IMPORTANCE_HIGH)
                    .apply { setSound(if (withSound) sound else null, null) }
            )
        }
        val notification = NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.prayer_time))
            .setContentText(context.getString(names[index]))
            .setSound(if (withSound) sound else null)
            .setAutoCancel(true)
            .build()
        manager.notify(3420000 + index, notification)

        runBlocking { PrayerTimeNotification.rescheduleSaved() }
    }
}
