/*
 * Four Robolectric tests check the app's home-screen prayer widgets. Each widget is placed through
 * the shadow AppWidgetManager's createWidget with a provider and layout, and its drawn view tree
 * is read back through getViewFor. The tests compare its texts with times from
 * PrayerTimeCalculator for the same place, date and method, formatted as the widgets show them.
 * Setup must run in order: it pins the default time zone to Asia/Dhaka, starts StubServer, stores
 * the Dhaka location and English, then runs the app's onCreate again. Teardown stops the server
 * and restores the zone captured when the test class was built. One test also follows the times
 * cache through offline, stale and same-day cases.
 */
package com.dalvolin

import android.appwidget.AppWidgetManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.service.database.AppPreference
import com.dalvolin.utils.prayertimes.PrayerTimeCalculator
import com.dalvolin.utils.prayertimes.getCalculationParameters
import com.dalvolin.views.splash.SplashActivity
import com.dalvolin.views.widget.DeenPrayerTimeWidgetLarge
import com.dalvolin.views.widget.DeenPrayerTimeWidgetLargeDark
import com.dalvolin.views.widget.DeenPrayerTimeWidgetSmall
import com.dalvolin.views.widget.DeenPrayerTimeWidgetSmallDark
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The four home-screen prayer widgets, placed through Robolectric's AppWidgetManager. */
@RunWith(RobolectricTestRunner::class)
class WidgetJobTest {

    /**
     * The zone is captured when each test instance is built, before startServer changes it, so
     * stopServer can restore it and later tests do not run on Dhaka time.
     */
    private val zone = TimeZone.getDefault()

    /** The device is in Bangladesh at the saved place Dhaka, in English, as the app's start leaves it. */
    @Before
    fun startServer() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dhaka"))
        StubServer.start()
        // commit writes synchronously, so the location is stored before the language is set and
        // onCreate runs again.
        AppPreference.getPreference().edit().putString("location", """{"city":"Dhaka","latitude":23.8103,"longitude":90.4125}""").commit()
        runBlocking { app.settingRepository.setLanguage("en") }
        // onCreate runs a second time so the app's startup work sees the language and location
        // stored just above.
        app.onCreate()
    }

    @After
    fun stopServer() {
        StubServer.stop()
        TimeZone.setDefault(zone)
    }

    private val app get() = BaseApplication.instance
    private val manager get() = shadowOf(AppWidgetManager.getInstance(app))

    /** The texts the widget [id] shows now. */
    private fun shown(id: Int): List<String> = all(manager.getViewFor(id))

    /** Every text of [view]'s tree: a widget's views are not attached to a window here. */
    private fun all(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { all(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Turns a 24-hour "HH:mm:ss" time into the 12-hour form the widgets show, e.g. "05:07:00"
     * becomes "5:07 AM" and "18:30:00" becomes "6:30 PM".
     */
    private fun clock(hms: String) = SimpleDateFormat("h:mm aa", Locale.ENGLISH).format(SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(hms)!!)

    /** Today's times at Dhaka as the stand-in serves them. */
    private val served get() = PrayerTimeCalculator.calculate(23.8103, 90.4125, Date(), getCalculationParameters(6, 1))

    @Test
    fun eachWidgetShowsTheDatesPlaceAndCurrentPrayerAndATapOpensTheApp() {
        val today = SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH).format(Date())
        // The Hijri year comes from java.time's HijrahDate, so the widget must show the year of
        // that calendar for today.
        val hijriYear = java.time.chrono.HijrahDate.now().get(java.time.temporal.ChronoField.YEAR).toString()
        // Matches a time range such as "5:07 AM - 6:20 AM". The countdown check below also allows
        // a leading minus, as in "-01:23:45".
        val range = Regex("\\d{1,2}:\\d\\d [AP]M - \\d{1,2}:\\d\\d [AP]M")
        val ids = listOf(
            DeenPrayerTimeWidgetSmall::class.java to R.layout.widget_prayer_time,
            DeenPrayerTimeWidgetSmallDark::class.java to R.layout.widget_prayertime_small_dark,
            DeenPrayerTimeWidgetLarge::class.java to R.layout.deen_prayer_time_widget_large,
            DeenPrayerTimeWidgetLargeDark::class.java to R.layout.deen_prayer_time_widget_large_dark
        ).map { (provider, layout) -> manager.createWidget(provider, layout) }
        idle()
        ids.forEach { id ->
            val texts = shown(id)
            assertTrue("$texts", texts.any { it.contains(today, ignoreCase = true) })
            assertTrue("$texts", texts.any { it.contains("Dhaka", ignoreCase = true) })
            assertTrue("$texts", texts.any { it.matches(range) })
            assertTrue("$texts", texts.any { it.contains(hijriYear) })
            assertTrue("$texts", texts.any { it.matches(Regex("-?\\d\\d:\\d\\d:\\d\\d")) })
        }
        val times = served
        // Only the two large widgets, which come after the two small ones in ids, are expected to
        // list all five prayer times.
        ids.drop(2).forEach { id ->
            assertTrue(shown(id).containsAll(listOf(times.fajr, times.dhuhr, times.asr, times.maghrib, times.isha).map(::clock)))
        }

        manager.getViewFor(ids[0]).findViewById<View>(R.id.moduleIcon).performClick()
        // A tap on the first widget's icon must start SplashActivity, which the shadow application
        // records as its next started activity.
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun staleTimesAreComputedOnTheDeviceThenTakenFromTheServerAndCachedForTheDay() {
        val today = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date())
        // Without the server the device's times at the saved place and method are drawn and cached.
        StubServer.stop()
        // Method 4 matches getCalculationParameters(4, 1) below, so the expected Fajr differs from
        // the times the server serves.
        AppPreference.savePrayerNotificationSetting(AppPreference.getPrayerNotificationSetting().apply { method = 4 })
        val id = manager.createWidget(DeenPrayerTimeWidgetLarge::class.java, R.layout.deen_prayer_time_widget_large)
        val egyptian = PrayerTimeCalculator.calculate(23.8103, 90.4125, Date(), getCalculationParameters(4, 1)).fajr
        assertEquals(egyptian, AppPreference.getPrayerTimes().fajr)
        assertEquals(today, AppPreference.getPrayerTimes().prayerDate)
        assertTrue("${shown(id)}", shown(id).contains(clock(egyptian)))

        // A stale day's cache is replaced by the server's times.
        StubServer.start()
        // Backdating the cached day makes it stale, so the update below must fetch again.
        AppPreference.savePrayerTimes(AppPreference.getPrayerTimes().copy(prayerDate = "01/01/2020"))
        DeenPrayerTimeWidgetLarge.updateAll(app)
        assertEquals(served.fajr, AppPreference.getPrayerTimes().fajr)
        assertEquals(today, AppPreference.getPrayerTimes().prayerDate)
        assertTrue(shown(id).contains(clock(served.fajr)))

        // A day's cache is read without asking the server again.
        val calls = StubServer.calls.size
        DeenPrayerTimeWidgetLarge.updateAll(app)
        // The server's call count is unchanged after a second update, so a same-day cache is read
        // without a request.
        assertEquals(calls, StubServer.calls.size)
    }

    @Test
    fun aMethodChangeInSettingsRedrawsTheWidgetsWithTheNewTimes() {
        val id = manager.createWidget(DeenPrayerTimeWidgetLarge::class.java, R.layout.deen_prayer_time_widget_large)
        assertTrue(shown(id).contains(clock(served.fajr)))

        val main = openHome().get()
        main.clickText("Prayer Times")
        assertTrue(waitFor { main.at() == R.id.prayerTimesFragment })
        idle()
        // The prayer-time screen's action bar: settings on its left.
        main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<View>(R.id.actionbar).findViewById<View>(R.id.leftBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.prayerTimeSettingFragment })
        idle()
        main.findViewById<View>(R.id.timeCalcCard).performClick()
        idle()
        // Depth-first search for the first RecyclerView in the dialog, since the list is found by
        // type and not by id.
        fun list(view: View): RecyclerView? = view as? RecyclerView
            ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        // The assertion below expects row 3 to apply the same parameters as method 4.
        list(ShadowDialog.getLatestDialog()!!.window!!.decorView)!!.clickRow(3)
        idle()
        val egyptian = PrayerTimeCalculator.calculate(23.8103, 90.4125, Date(), getCalculationParameters(4, 1))
        assertTrue("${shown(id)}", waitFor { shown(id).contains(clock(egyptian.fajr)) })
        // The redraw that the settings ask for gives the large widget tomorrow's sunrise.
        val tomorrow = PrayerTimeCalculator.calculate(23.8103, 90.4125, Date(System.currentTimeMillis() + 86_400_000L), getCalculationParameters(4, 1))
        // If the view is missing, text?.toString() yields "null", so the wait fails instead of
        // throwing.
        assertTrue(waitFor { manager.getViewFor(id).findViewById<TextView?>(R.id.tv_tomorrow_sunrise_time)?.text.toString() == clock(tomorrow.sunrise) })
    }

    @Test
    fun moresWidgetPickerOffersTheFourWidgets() {
        val main = openHome().get()
        main.openMore()
        main.findViewById<View>(R.id.chooseWidget).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()!!
        val list = dialog.findViewById<RecyclerView>(R.id.widgetList)
        assertEquals(4, list.adapter!!.itemCount)
        // A pick from the four-row list must also close the dialog.
        list.clickRow(2)
        assertTrue(!dialog.isShowing)
    }
}
