package com.dalvolin

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.service.database.AppPreference
import com.dalvolin.utils.prayertimes.PrayerTimeCalculator
import com.dalvolin.utils.prayertimes.getCalculationParameters
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.prayertimes.PrayerTimeNotification
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The prayer-time jobs: the screen, per-prayer notifications, settings and the calendar. */
@RunWith(RobolectricTestRunner::class)
class PrayerTimesJobTest {

    private val zone = TimeZone.getDefault()

    /** The device is in Bangladesh, as the stand-in's times are. */
    @Before
    fun startServer() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dhaka"))
        StubServer.start()
        // The notification scheduler is a process-wide singleton: each test's app gets its own.
        PrayerTimeNotification::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopServer() {
        StubServer.stop()
        TimeZone.setDefault(zone)
    }

    private val app get() = BaseApplication.instance

    /** English is chosen the way the app's start reads it (StartRulesTest), then home opens. */
    private fun openPrayerTimes(): MainActivity {
        runBlocking { app.settingRepository.setLanguage("en") }
        app.onCreate()
        setOnline()
        val main = openHome().get()
        assertTrue(main.waitForText("Prayer Times"))
        main.clickText("Prayer Times")
        assertTrue(waitFor { main.at() == R.id.prayerTimesFragment })
        assertTrue(main.waitForText("Fajr"))
        return main
    }

    /** The view of the screen the navigation shows now. */
    private fun MainActivity.screen(): View =
        supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun MainActivity.row(position: Int): View =
        screen().findViewById<RecyclerView>(R.id.listview).let { it.scrollToPosition(position); idle(); it.findViewHolderForAdapterPosition(position)!!.itemView }

    /** Fajr's time as the screen's prayer list shows it; empty until the list is laid out. */
    private fun MainActivity.fajrShown() = runCatching {
        row(2).findViewById<RecyclerView>(R.id.prayertime).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.timeTxt).text.toString()
    }.getOrDefault("")

    private fun clock(hms: String) = SimpleDateFormat("h:mm aa", Locale.ENGLISH).format(SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(hms)!!)

    @Test
    fun theScreenShowsTheDaysTimesTheArrowsChangeTheDayAndCautionRefreshes() {
        val main = openPrayerTimes()
        val dhaka = { day: Date -> PrayerTimeCalculator.calculate(23.8103, 90.4125, day, getCalculationParameters(6, 1)) }
        val today = dhaka(Date())
        val loaded = waitFor { main.fajrShown().startsWith(clock(today.fajr)) }
        assertTrue("${main.fajrShown()} for ${clock(today.fajr)}", loaded)
        assertTrue(texts(main.row(2)).containsAll(listOf("Fajr", "Isha")))
        assertTrue(texts(main.row(3)).any { it.contains("Other prayer times") })
        assertTrue(texts(main.row(4)).any { it.contains("Forbidden times") })
        val date = { main.row(1).findViewById<TextView>(R.id.dateTime).text.toString() }
        val format = SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH)
        assertTrue(date().contains(format.format(Date())))

        main.row(1).findViewById<View>(R.id.rightBtn).performClick()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time
        assertTrue(waitFor { date().contains(format.format(tomorrow)) })
        assertTrue(waitFor { main.fajrShown().startsWith(clock(dhaka(tomorrow).fajr)) })

        main.row(1).findViewById<View>(R.id.leftBtn).performClick()
        assertTrue(waitFor { date().contains(format.format(Date())) })
        val calls = StubServer.calls.size
        main.row(4).findViewById<View>(R.id.cautionBtn).performClick()
        assertTrue(waitFor { StubServer.calls.size > calls })
    }

    @Test
    fun aPrayersNotificationChoiceIsSavedScheduledAndPostedAtItsTime() {
        val main = openPrayerTimes()
        main.row(2).findViewById<RecyclerView>(R.id.prayertime).clickRow(0)
        val dialog = ShadowDialog.getLatestDialog()!!
        dialog.findViewById<View>(R.id.notificationSoundBtn).performClick()
        idle()
        assertEquals(2, AppPreference.loadPrayerNotificationState().fajr)
        assertTrue(AppPreference.getPrayerNotificationSetting().fajr)
        dialog.dismiss()
        idle()

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        assertTrue(waitFor { alarms.scheduledAlarms.size == 1 })
        val alarm = alarms.scheduledAlarms.single()
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())
        alarm.operation!!.send()
        idle()
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals("Fajr", shadowOf(posted.single()).contentText)

        // Off cancels the alarm again.
        main.row(2).findViewById<RecyclerView>(R.id.prayertime).clickRow(0)
        ShadowDialog.getLatestDialog()!!.apply { findViewById<View>(R.id.notificationOffBtn).performClick(); dismiss() }
        assertTrue(waitFor { alarms.scheduledAlarms.isEmpty() })
    }

    @Test
    fun aMethodChangeIsSavedClearsTheWidgetTimesAndTheScreenFollowsIt() {
        val main = openPrayerTimes()
        assertTrue(waitFor { main.fajrShown().isNotEmpty() })
        val before = main.fajrShown()
        main.screen().findViewById<View>(R.id.actionbar).findViewById<View>(R.id.leftBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.prayerTimeSettingFragment })
        idle()
        AppPreference.savePrayerTimes(AppPreference.getPrayerTimes().copy(fajr = "05:00"))

        main.findViewById<View>(R.id.timeCalcCard).performClick()
        idle()
        val list = (ShadowDialog.getLatestDialog()!!.window!!.decorView).let { findList(it)!! }
        list.scrollToPosition(3)
        idle()
        val egyptianRow = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("Egyptian general authority", egyptianRow.findViewById<TextView>(R.id.title).text.toString())
        list.clickRow(3)
        assertEquals(4, AppPreference.getPrayerNotificationSetting().method)
        assertEquals("", AppPreference.getPrayerTimes().fajr.orEmpty())
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "ACTION_PRAYER_TIME_SMALL_WIDGET_START" })
        assertTrue(main.texts().contains("Egyptian general authority"))

        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { main.at() == R.id.prayerTimesFragment })
        idle()
        assertTrue(main.waitForText("Fajr"))
        val egyptian = PrayerTimeCalculator.calculate(23.8103, 90.381075, Date(), getCalculationParameters(4, 1))
        assertTrue(waitFor { main.fajrShown().startsWith(clock(egyptian.fajr)) })
        assertNotEquals(before, main.fajrShown())
    }

    private fun findList(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theCalendarShowsTheMonthsDatesAndTimes() {
        val main = openPrayerTimes()
        main.screen().findViewById<View>(R.id.actionbar).findViewById<View>(R.id.rightBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.prayerCalendarFragment })
        idle()
        val list = main.screen().findViewById<RecyclerView>(R.id.listview)
        assertTrue(waitFor { list.adapter?.itemCount == Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH) })
        idle()
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        val day1 = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }.time
        val fajr = PrayerTimeCalculator.calculate(23.8103, 90.4125, day1, getCalculationParameters(6, 1)).fajr
        assertTrue(first.findViewById<TextView>(R.id.date).text.startsWith("01"))
        assertEquals(SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(fajr)!!),
            first.findViewById<TextView>(R.id.fajr).text.toString())
    }

    @Test
    fun aPrayerTickedOnTheHomeCardIsSentAndShowsTickedOnReload() {
        setOnline()
        runBlocking { app.settingRepository.setLanguage("en") }
        app.onCreate()
        fun card(): View {
            val main = openHome().get()
            val list = main.findViewById<RecyclerView>(R.id.listView)
            assertTrue(waitFor { (list.adapter?.itemCount ?: 0) > 3 })
            list.scrollToPosition(3)
            idle()
            return list.findViewHolderForAdapterPosition(3)!!.itemView.also { row ->
                assertTrue(waitFor { texts(row).any { it.matches(Regex("-\\d\\d:\\d\\d:\\d\\d")) } })
            }
        }
        val first = card()
        assertFalse(first.findViewById<CheckBox>(R.id.prayerCheck).isChecked)
        first.findViewById<View>(R.id.prayerTimeLayout).performClick()
        assertTrue(waitFor { StubServer.calls.any { it.endsWith("PrayerTracker/AddTrackingInfo") } })
        // A later start reads the tracker back with the day's times.
        assertTrue(card().findViewById<CheckBox>(R.id.prayerCheck).isChecked)
    }
}
