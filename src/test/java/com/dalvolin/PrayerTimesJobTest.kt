/*
 * Tests the prayer-time jobs end to end, with the default time zone set to Asia/Dhaka for each
 * test and restored afterwards. Expected times come from PrayerTimeCalculator for the same
 * coordinates and parameters, formatted by clock or calendarClock. They are then compared with the
 * text in the screen's nested lists, each row being scrolled and laid out before its holder is
 * read. Most tests start through openPrayerTimes, which sets English, restarts the app and
 * navigates from home. Location and notification settings are written to AppPreference before the
 * screen opens. Alarms, notifications, broadcasts and widgets are checked through Robolectric's
 * shadows.
 */
package com.dalvolin

import android.Manifest
import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.location.Location
import android.location.LocationManager
import com.dalvolin.views.widget.DeenPrayerTimeWidgetLarge
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.database.UserLocation
import com.dalvolin.service.models.prayer_time.PrayerNotificationSetting
import com.dalvolin.utils.prayertimes.PrayerTimeCalculator
import com.dalvolin.utils.prayertimes.getCalculationParameters
import com.dalvolin.views.main.MainActivity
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

    /**
     * Captured when the test instance is made, before startServer changes the default, so
     * stopServer can put the original zone back.
     */
    private val zone = TimeZone.getDefault()

    /** The device is in Bangladesh, as the stand-in's times are. */
    @Before
    fun startServer() {
        // Set before anything works out a day, so "today" and the expected times use Dhaka's
        // calendar day.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dhaka"))
        StubServer.start()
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
        // Navigation finishes asynchronously, so the destination is polled for.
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
        // Row 2 holds the prayers' inner list, and its first holder is Fajr; runCatching turns a
        // missing holder into "" so waitFor keeps polling.
        row(2).findViewById<RecyclerView>(R.id.prayertime).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.timeTxt).text.toString()
    }.getOrDefault("")

    /**
     * Turns "HH:mm:ss" into the screen's form, e.g. "04:52:00" becomes "4:52 AM".
     */
    private fun clock(hms: String) = SimpleDateFormat("h:mm aa", Locale.ENGLISH).format(SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(hms)!!)

    @Test
    fun theScreenShowsTheDaysTimesTheArrowsChangeTheDayAndCautionRefreshes() {
        val main = openPrayerTimes()
        // Dhaka's coordinates with parameters (6, 1), the method and Asr school the screen uses
        // when nothing else is saved here.
        val dhaka = { day: Date -> PrayerTimeCalculator.calculate(23.8103, 90.4125, day, getCalculationParameters(6, 1)) }
        val today = dhaka(Date())
        // startsWith, because the shown text can go on past the start time, as the split on " - "
        // further down shows.
        val loaded = waitFor { main.fajrShown().startsWith(clock(today.fajr)) }
        assertTrue("${main.fajrShown()} for ${clock(today.fajr)}", loaded)
        assertTrue(texts(main.row(2)).containsAll(listOf("Fajr", "Isha")))
        assertTrue(texts(main.row(3)).any { it.contains("Other prayer times") })
        assertTrue(texts(main.row(4)).any { it.contains("Forbidden times") })
        // The other and forbidden times are filled on the first open, not only after a reload.
        assertTrue(waitFor { (texts(main.row(3)) + texts(main.row(4))).none { it == "0:00 - 0:00" } })
        val months = "Boishakh|Joishtho|Asharh|Srabon|Bhadro|Ashwin|Kartik|Ogrohayon|Poush|Magh|Falgun|Choitro"
        // The second date line: any prefix, a bullet, a one- or two-digit day, one of the twelve
        // month names and a year of 14xx.
        assertTrue(main.row(1).findViewById<TextView>(R.id.dateTimeArabic).text.matches(Regex(".+ • \\d{1,2} ($months) 14\\d\\d")))
        val date = { main.row(1).findViewById<TextView>(R.id.dateTime).text.toString() }
        val format = SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH)
        assertTrue(date().contains(format.format(Date())))

        main.row(1).findViewById<View>(R.id.rightBtn).performClick()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time
        assertTrue(waitFor { date().contains(format.format(tomorrow)) })
        // The right arrow moves to tomorrow, and Fajr is recomputed for that date.
        assertTrue(waitFor { main.fajrShown().startsWith(clock(dhaka(tomorrow).fajr)) })

        main.row(1).findViewById<View>(R.id.leftBtn).performClick()
        assertTrue(waitFor { date().contains(format.format(Date())) })
        // Caution refreshes only if the recorded call count rises past the count taken just before
        // the tap.
        val calls = StubServer.calls.size
        main.row(4).findViewById<View>(R.id.cautionBtn).performClick()
        assertTrue(waitFor { StubServer.calls.size > calls })
    }

    /** The banner's countdown ticks while the screen shows, and stops once the screen is left. */
    @Test
    fun theBannersCountdownStopsWhenTheScreenIsLeft() {
        val main = openPrayerTimes()
        val countdown = main.row(0).findViewById<TextView>(R.id.nextPrayerTime)
        // Returns the text as it was, then runs the looper for the given seconds, so the caller
        // compares before and after.
        fun after(seconds: Long) = countdown.text.toString().also { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds)) }
        assertNotEquals(after(2), countdown.text.toString())
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        // Once the screen is left, three seconds pass with no change to the text.
        assertEquals(after(3), countdown.text.toString())
    }

    /** A located device (the geocoder names no place here) picks Chattogram on the dashboard. */
    @Test
    fun theFixAndThePickedDistrictAreSavedAndThePrayerTimesEidJamatAndWidgetsFollowThem() {
        // The fix uses the coordinates that later tests use for Rajshahi; permission and provider
        // are set before the app restarts and home opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 24.3745; longitude = 88.6042; time = System.currentTimeMillis()
        })
        runBlocking { app.settingRepository.setLanguage("en") }
        app.onCreate()
        setOnline()
        val main = openHome().get()
        val list = main.findViewById<RecyclerView>(R.id.listView)
        assertTrue(waitFor { (list.adapter?.itemCount ?: 0) > 3 })
        // The first home row is the billboard list; its third card holds the district button that
        // opens the picker.
        val billboard = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.inf)
        assertTrue(waitFor { (billboard.adapter?.itemCount ?: 0) > 2 })
        billboard.scrollToPosition(2)
        idle()
        billboard.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.ramadanStateBtn).performClick()
        idle()
        pickDistrict("Chattogram")
        idle()

        main.clickText("Prayer Times")
        assertTrue(waitFor { main.at() == R.id.prayerTimesFragment })
        // Chattogram's coordinates with the default (6, 1); the screen must show this Fajr after
        // the pick.
        val chattogram = PrayerTimeCalculator.calculate(22.3569, 91.7832, Date(), getCalculationParameters(6, 1))
        assertTrue(waitFor { main.fajrShown().startsWith(clock(chattogram.fajr)) })
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { main.at() == R.id.home })
        // The menu's "see more" shows Eid Jamat.
        val menu = main.fragment<com.dalvolin.views.dashboard.DashboardFragment>().requireView().findViewById<RecyclerView>(R.id.listView).apply { assertTrue(waitFor { (adapter?.itemCount ?: 0) > 1 }); scrollToPosition(1) }
        idle()
        menu.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.seeBtn).performClick()
        main.openDashboardMenu("Eid Jamat")
        assertTrue(main.waitForText("Jamiatul Falah"))

        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // A large widget is created through the shadow; its remote views must name the picked
        // district and show Chattogram's Fajr.
        val id = widgets.createWidget(DeenPrayerTimeWidgetLarge::class.java, R.layout.deen_prayer_time_widget_large)
        idle()
        val widget = widgets.getViewFor(id)
        assertEquals("Chattogram", widget.findViewById<TextView>(R.id.stateDisplayTextView).text.toString())
        assertEquals(clock(chattogram.fajr), widget.findViewById<TextView>(R.id.fajrJamatText).text.toString())
    }

    /** A district of two words, saved as the picker saves it, is named on the screen with each word capitalised. */
    @Test
    fun aTwoWordDistrictIsNamedWithEachWordCapitalised() {
        // The name is saved exactly as the picker saves it, before the screen opens and reads it.
        AppPreference.saveLocation(AppPreference.getLocation().copy(city = "Cox's Bazar"))
        val main = openPrayerTimes()
        assertTrue(waitFor { main.row(0).findViewById<TextView>(R.id.stateTxt).text.toString() == "Cox's Bazar" })
    }

    /** Issue 60.1: the device in Cumilla, Rajshahi picked, MWL with the Hanafi Asr: the five prayers shown and the Asr alarm are Rajshahi's. */
    @Test
    fun aPickedDistrictsPrayersAndAlarmsAreItsOwnByTheChosenMethod() {
        // The saved coordinates are Cumilla's but the district is Rajshahi; the expected times use
        // Rajshahi's own coordinates with MWL (2) and the Hanafi Asr (2).
        AppPreference.saveLocation(UserLocation(23.4607, 91.1809, "Rajshahi"))
        AppPreference.savePrayerNotificationSetting(PrayerNotificationSetting(method = 2, asrMethod = 2))
        val main = openPrayerTimes()
        val rajshahi = { day: Date -> PrayerTimeCalculator.calculate(24.3745, 88.6042, day, getCalculationParameters(2, 2)) }
        val today = rajshahi(Date())
        val prayers = { main.row(2).findViewById<RecyclerView>(R.id.prayertime) }
        // Positions 0, 2, 3, 4 and 5 hold the five prayers, and position 1 is skipped; the text
        // before " - " is the start time.
        val shown = { listOf(0, 2, 3, 4, 5).map { runCatching { prayers().findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.timeTxt).text.toString().substringBefore(" - ") }.getOrDefault("") } }
        val expected = today.run { listOf(fajr, dhuhr, asr, maghrib, isha) }.map(::clock)
        assertTrue("${shown()} for $expected", waitFor { shown() == expected })
        assertEquals("Rajshahi", main.row(0).findViewById<TextView>(R.id.stateTxt).text.toString())

        // Inner row 3 is Asr; "notification only" schedules its alarm.
        prayers().clickRow(3)
        ShadowDialog.getLatestDialog()!!.apply { findViewById<View>(R.id.notification_only_btn).performClick(); dismiss() }
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        assertTrue(waitFor { alarms.scheduledAlarms.size == 1 })
        val at = SimpleDateFormat("h:mm aa", Locale.ENGLISH).format(Date(alarms.scheduledAlarms.single().triggerAtTime))
        // The alarm may be for today's Asr or, if that has passed, tomorrow's; 86,400,000 ms is
        // one day.
        assertTrue(at, at in listOf(today, rajshahi(Date(System.currentTimeMillis() + 86_400_000))).map { clock(it.asr) })
    }

    /** Issue 64.1: the Asr alarm is at the Asr the page shows under "by location", after a district pick, a method and an Asr school chosen. */
    @Test
    fun theAlarmsFollowAPickedDistrictTheChosenMethodAndAsrSchool() {
        AppPreference.saveLocation(UserLocation(25.6279, 88.6332, "Dinajpur"))
        AppPreference.savePrayerNotificationSetting(PrayerNotificationSetting(method = 1, asrMethod = 2))
        val main = openPrayerTimes()
        main.row(2).findViewById<RecyclerView>(R.id.prayertime).clickRow(3)
        ShadowDialog.getLatestDialog()!!.apply { findViewById<View>(R.id.notification_only_btn).performClick(); dismiss() }
        // By location: the server's times (Karachi, the Shafi Asr) although Hanafi is saved.
        assertAsrAlarmAt(25.6279, 88.6332, 6, 1)
        main.row(0).findViewById<View>(R.id.stateBtn).performClick()
        pickDistrict("Cox's Bazar")
        assertAsrAlarmAt(21.4272, 92.0058, 6, 1)

        // The action bar's left button opens the settings.
        main.screen().findViewById<View>(R.id.actionbar).findViewById<View>(R.id.leftBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.prayerTimeSettingFragment })
        idle()
        main.findViewById<View>(R.id.timeCalcCard).performClick()
        idle()
        // Method row 1 leads to (2, 2), and later Asr row 0 leads to (2, 1), as the following
        // assertions expect.
        findList(ShadowDialog.getLatestDialog()!!.window!!.decorView)!!.clickRow(1)
        assertAsrAlarmAt(21.4272, 92.0058, 2, 2)
        main.findViewById<View>(R.id.asrAdjustCard).performClick()
        idle()
        findList(ShadowDialog.getLatestDialog()!!.window!!.decorView)!!.clickRow(0)
        assertAsrAlarmAt(21.4272, 92.0058, 2, 1)
    }

    @Test
    fun aPrayersNotificationChoiceIsSavedScheduledAndPostedAtItsTime() {
        val main = openPrayerTimes()
        // Inner row 0 is Fajr.
        main.row(2).findViewById<RecyclerView>(R.id.prayertime).clickRow(0)
        val dialog = ShadowDialog.getLatestDialog()!!
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("Off", "Notification only", "With sound")))
        dialog.findViewById<View>(R.id.notificationSoundBtn).performClick()
        // The muezzin list shows: its rows are laid out on the next frame.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("Muezzin", "Azan of Makkah")))
        // "With sound" saves state 2 for Fajr and turns its flag on.
        assertEquals(2, AppPreference.loadPrayerNotificationState().fajr)
        assertTrue(AppPreference.getPrayerNotificationSetting().fajr)
        dialog.dismiss()
        idle()

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        assertTrue(waitFor { alarms.scheduledAlarms.size == 1 })
        val alarm = alarms.scheduledAlarms.single()
        // The alarm lies in the future; fireAlarm then delivers it at once.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())
        alarms.fireAlarm(alarm)
        idle()
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(notifications).allNotifications
        // The notification's text is the prayer's name.
        assertEquals("Fajr", shadowOf(posted.single()).contentText)
        // With sound, it sounds; the fired alarm is set again for the next Fajr.
        assertTrue(notifications.getNotificationChannel(posted.single().channelId).sound != null)
        // Firing it schedules the next Fajr, so exactly one alarm is pending again.
        assertTrue(waitFor { alarms.scheduledAlarms.size == 1 })

        // Notification only posts it silently.
        main.row(2).findViewById<RecyclerView>(R.id.prayertime).clickRow(0)
        ShadowDialog.getLatestDialog()!!.apply { findViewById<View>(R.id.notification_only_btn).performClick(); dismiss() }
        idle()
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        idle()
        // single() also shows that the second posting replaced the first rather than being added
        // beside it.
        assertTrue(notifications.getNotificationChannel(shadowOf(notifications).allNotifications.single().channelId).sound == null)

        // Off cancels the alarm again.
        main.row(2).findViewById<RecyclerView>(R.id.prayertime).clickRow(0)
        ShadowDialog.getLatestDialog()!!.apply { findViewById<View>(R.id.notificationOffBtn).performClick(); dismiss() }
        // Off removes the pending alarm.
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
        // A widget Fajr is planted so the change of method can be seen to clear it to "".
        AppPreference.savePrayerTimes(AppPreference.getPrayerTimes().copy(fajr = "05:00"))

        main.findViewById<View>(R.id.timeCalcCard).performClick()
        idle()
        val list = (ShadowDialog.getLatestDialog()!!.window!!.decorView).let { findList(it)!! }
        list.scrollToPosition(3)
        idle()
        // Row 3 of the method dialog is the Egyptian authority, saved as method 4.
        val egyptianRow = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("Egyptian general authority", egyptianRow.findViewById<TextView>(R.id.title).text.toString())
        list.clickRow(3)
        assertEquals(4, AppPreference.getPrayerNotificationSetting().method)
        assertEquals("", AppPreference.getPrayerTimes().fajr.orEmpty())
        // The change also broadcasts the small widget's start action.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "ACTION_PRAYER_TIME_SMALL_WIDGET_START" })
        assertTrue(main.texts().contains("Egyptian general authority"))
        // The Hanafi Asr is picked too.
        main.findViewById<View>(R.id.asrAdjustCard).performClick()
        idle()
        findList(ShadowDialog.getLatestDialog()!!.window!!.decorView)!!.clickRow(1)
        assertEquals(2, AppPreference.getPrayerNotificationSetting().asrMethod)

        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { main.at() == R.id.prayerTimesFragment })
        idle()
        assertTrue(main.waitForText("Fajr"))
        // Expected Fajr for method 4 with the default Asr school; it must also differ from the
        // time shown before.
        val egyptian = PrayerTimeCalculator.calculate(23.8103, 90.381075, Date(), getCalculationParameters(4, 1))
        assertTrue(waitFor { main.fajrShown().startsWith(clock(egyptian.fajr)) })
        assertNotEquals(before, main.fajrShown())

        // The month calendar follows the method and the Asr school.
        val day1 = main.calendarDay1()
        val times = PrayerTimeCalculator.calculate(23.8103, 90.4125, firstOfMonth, getCalculationParameters(4, 2))
        // The calendar's first day uses method 4 with the Hanafi school (2), so both Fajr and Asr
        // must match.
        assertEquals(listOf(times.fajr, times.asr).map(::calendarClock), listOf(R.id.fajr, R.id.asr).map { day1.findViewById<TextView>(it).text.toString() })
    }

    /**
     * Depth-first over the children in order; returns the first RecyclerView found, or null when
     * there is none.
     */
    private fun findList(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Today's month and year with the day set to 1; the time of day is kept.
     */
    private val firstOfMonth get() = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }.time

    /**
     * Pads the hour to two digits, e.g. "04:52:00" becomes "04:52 AM", the form the calendar
     * shows.
     */
    private fun calendarClock(hms: String) = SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(hms)!!)

    /** Opens the month calendar from the prayer-times screen's toolbar; its first day's row. */
    private fun MainActivity.calendarDay1(): View {
        screen().findViewById<View>(R.id.actionbar).findViewById<View>(R.id.rightBtn).performClick()
        assertTrue(waitFor { at() == R.id.prayerCalendarFragment })
        idle()
        val list = screen().findViewById<RecyclerView>(R.id.listview)
        // Waits for one row per day of the current month, e.g. 31 in a 31-day month, so row 0 is
        // the 1st.
        assertTrue(waitFor { list.adapter?.itemCount == Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH) })
        idle()
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun theCalendarShowsTheMonthsDatesAndTimes() {
        val first = openPrayerTimes().calendarDay1()
        val fajr = PrayerTimeCalculator.calculate(23.8103, 90.4125, firstOfMonth, getCalculationParameters(6, 1)).fajr
        assertTrue(first.findViewById<TextView>(R.id.date).text.startsWith("01"))
        assertEquals(calendarClock(fajr), first.findViewById<TextView>(R.id.fajr).text.toString())
    }

    @Test
    fun theMasterSwitchTurnsTheFivePrayersOnAndOffAndOffStays() {
        val main = openPrayerTimes()
        main.row(2).findViewById<RecyclerView>(R.id.prayertime).clickRow(0)
        ShadowDialog.getLatestDialog()!!.apply { findViewById<View>(R.id.notification_only_btn).performClick(); dismiss() }
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // One alarm, for Fajr alone.
        assertTrue(waitFor { alarms.scheduledAlarms.size == 1 })
        main.screen().findViewById<View>(R.id.actionbar).findViewById<View>(R.id.leftBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.prayerTimeSettingFragment })
        idle()
        val switch = main.findViewById<View>(R.id.notificationSwitch)
        switch.performClick()
        // The master switch on turns on every prayer and schedules five alarms, one each.
        assertTrue(waitFor { alarms.scheduledAlarms.size == 5 })
        assertTrue(AppPreference.getPrayerNotificationSetting().run { allNotify && fajr && dhuhr && asr && maghrib && isha })
        switch.performClick()
        idle()
        // Off clears the master flag and every prayer's flag, and cancels all alarms.
        assertFalse(AppPreference.getPrayerNotificationSetting().run { allNotify || fajr || dhuhr || asr || maghrib || isha })
        assertTrue(alarms.scheduledAlarms.isEmpty())
        // Off stays off: an Asr school and then a district picked set no alarm (issue 67.2).
        main.findViewById<View>(R.id.asrAdjustCard).performClick()
        idle()
        findList(ShadowDialog.getLatestDialog()!!.window!!.decorView)!!.clickRow(1)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { main.at() == R.id.prayerTimesFragment })
        main.row(0).findViewById<View>(R.id.stateBtn).performClick()
        pickDistrict("Sylhet")
        idle()
        // With everything off, neither the Asr school change nor the district pick may schedule an
        // alarm.
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertFalse(AppPreference.getPrayerNotificationSetting().allNotify)
    }

    @Test
    fun aPrayerTickedOnTheHomeCardIsSentAndShowsTickedOnReload() {
        setOnline()
        runBlocking { app.settingRepository.setLanguage("en") }
        app.onCreate()
        // Each call opens home anew, so the second call reads the state a fresh start loads.
        fun card(): View {
            val main = openHome().get()
            val list = main.findViewById<RecyclerView>(R.id.listView)
            assertTrue(waitFor { (list.adapter?.itemCount ?: 0) > 3 })
            list.scrollToPosition(3)
            idle()
            // Home row 3 is the prayer card; the wait is for its countdown, shown as "-hh:mm:ss".
            return list.findViewHolderForAdapterPosition(3)!!.itemView.also { row ->
                assertTrue(waitFor { texts(row).any { it.matches(Regex("-\\d\\d:\\d\\d:\\d\\d")) } })
            }
        }
        val first = card()
        assertFalse(first.findViewById<CheckBox>(R.id.prayerCheck).isChecked)
        first.findViewById<View>(R.id.prayerTimeLayout).performClick()
        // Ticking the prayer sends AddTrackingInfo to the server.
        assertTrue(waitFor { StubServer.calls.any { it.endsWith("PrayerTracker/AddTrackingInfo") } })
        // A later start reads the tracker back with the day's times.
        assertTrue(card().findViewById<CheckBox>(R.id.prayerCheck).isChecked)
    }
}
