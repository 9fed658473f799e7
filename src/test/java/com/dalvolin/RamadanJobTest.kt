/*
 * Drives the Ramadan screens end to end under Robolectric against StubServer. Each test opens
 * MainActivity through openHome and reaches a screen by the dashboard menu, a dashboard patch or
 * the floating card. It then asserts on view texts, adapter counts and the calls the server
 * recorded. The state shared between tests lives in StubServer, Routes.ramadanDate,
 * PrayerTimeCalculator.isGlobal and the saved "location" preference, so the setup and teardown
 * reset the first three. Tests write the location before they open the screen that reads it. Times
 * and countdowns depend on the clock, so they are matched by Bangla-digit regexes rather than
 * fixed values.
 */
package com.dalvolin

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.service.database.AppPreference
import com.dalvolin.utils.prayertimes.PrayerTimeCalculator
import com.dalvolin.views.adapters.dashboard.DashboardPatchAdapter
import com.dalvolin.views.adapters.ramadan.RamadanDuaListAdapter
import com.dalvolin.views.adapters.ramadan.RamadanTimeTableAdapter
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.ramadan.FastingTrackerFragment
import java.time.LocalDate
import java.time.chrono.HijrahDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Routes
import stubserver.StubServer

/** Ramadan: the times page (menu and dashboard patch), the fasting tracker and the floating card on home. */
@RunWith(RobolectricTestRunner::class)
class RamadanJobTest {

    @Before
    fun startServer() {
        StubServer.start()
        // Reset before the test as well as after it, because isGlobal is set on the
        // PrayerTimeCalculator object itself and outlives any single test.
        PrayerTimeCalculator.isGlobal = false
    }

    @After
    fun stopServer() {
        StubServer.stop()
        // Clearing the pinned date lets the next test's server answer without one; tests that pin
        // a Hijri date set it before openHome.
        Routes.ramadanDate = null
        PrayerTimeCalculator.isGlobal = false
    }

    /**
     * Matches a Bangla-digit clock time such as ০৫:১২ AM: two Bangla digits, a colon, two more, a
     * space, then AM or PM. Western digits fail it, so it also checks that the times are
     * localised.
     */
    private val banglaTime = Regex("[০-৯]{2}:[০-৯]{2} [AP]M")

    /**
     * Picks the RecyclerView whose adapter is the Ramadan time table, by a predicate on the
     * adapter.
     */
    private fun MainActivity.table() = list { it is RamadanTimeTableAdapter }

    /**
     * commit writes synchronously, unlike apply, so the location is in place before the next
     * screen reads it.
     */
    private fun saveLocation(json: String) = AppPreference.getPreference().edit().putString("location", json).commit()

    @Test
    fun theRamadanMenuShowsTheDistrictsSehriAndIftarWithTheCountdownTheTableAndTheDuas() {
        val main = openHome().get()
        main.openDashboardMenu("রমজান")
        // The check waits, because navigation and loading can finish after the menu tap returns.
        assertTrue(waitFor { main.at() == R.id.ramadanOtherDayFragment })
        assertTrue(main.waitForText("ঢাকা"))
        val texts = main.texts()
        assertTrue(texts.containsAll(listOf("সেহরি", "ইফতার")))
        // At least two clock times: the district's Sehri and Iftar.
        assertTrue(texts.count { it.matches(banglaTime) } >= 2)
        // A countdown shaped as -HH:MM:SS in Bangla digits, led by a minus sign.
        assertTrue(texts.any { it.matches(Regex("-[০-৯]{2}:[০-৯]{2}:[০-৯]{2}")) })
        // The table: the first 10 days, all 15 after "see more", 10 again after "see less".
        assertEquals(10, main.table().adapter!!.itemCount)
        // A day's Hijri date reads in Bangla, month and digits.
        assertTrue(texts(main.table().findViewHolderForAdapterPosition(0)!!.itemView).any { it.matches(Regex("[০-৯]{1,2} [^A-Za-z0-9]+ [০-৯]{4}")) })
        main.clickText("আরও দেখুন")
        assertEquals(15, main.table().adapter!!.itemCount)
        main.clickText("কম দেখুন")
        assertEquals(10, main.table().adapter!!.itemCount)
        // A dua's tap hides its Arabic, meaning and pronunciation; a second tap shows them.
        val duas = main.list { it is RamadanDuaListAdapter }
        val shown = listOf("اللَّهُمَّ لَكَ صُمْتُ وَعَلَى رِزْقِكَ أَفْطَرْتُ", "হে আল্লাহ, তোমারই জন্য রোজা রেখেছি এবং তোমার রিজিকে ইফতার করছি", "আল্লাহুম্মা লাকা সুমতু ওয়া আলা রিযকিকা আফতারতু")
        // Re-read on each call because a tap changes the row's views; it reads the second row,
        // whose title is checked as well as its three texts.
        fun dua() = texts(duas.findViewHolderForAdapterPosition(1)!!.itemView)
        assertTrue(dua().contains("ইফতারের দোয়া") && dua().containsAll(shown))
        duas.clickRow(1)
        assertTrue(dua().contains("ইফতারের দোয়া") && dua().none { it in shown })
        duas.clickRow(1)
        assertTrue(dua().containsAll(shown))
    }

    @Test
    fun theDashboardsRamadanPatchOpensTheDaysOfRamadanOfTheChosenDistrict() {
        // The language is saved and onCreate is run again, so the application starts in English
        // and the city and "See more" can be matched in English.
        runBlocking { BaseApplication.instance.settingRepository.setLanguage("en") }
        BaseApplication.instance.onCreate()
        // A district with no coordinates; the dashboard patch must show this city name.
        saveLocation("""{"city":"Sylhet"}""")
        val main = openHome().get()
        val dashboard = main.list { it is DashboardPatchAdapter }
        // The row is found by its appDesign, then scrolled to, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        val row = (dashboard.adapter as DashboardPatchAdapter).items.indexOfFirst { it.appDesign == "Ramadan" }
        dashboard.scrollToPosition(row)
        assertTrue(waitFor { dashboard.findViewHolderForAdapterPosition(row)?.itemView?.let { texts(it).contains("Sylhet") } == true })
        dashboard.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        assertTrue(waitFor { main.at() == R.id.ramadanFragment })
        assertTrue(main.waitForText("Sylhet"))
        assertTrue(main.texts().toString(), main.waitForText("See more"))
        main.clickText("See more")
        val days = main.table().adapter!!.itemCount
        // A Hijri month has 29 or 30 days, so after "See more" the whole month is listed.
        assertTrue(days in 29..30)
        val first = texts(main.table().findViewHolderForAdapterPosition(0)!!.itemView)
        // The first row carries day 1 and a Hijri date starting "1 Ramadan" in English.
        assertTrue(first.contains("1") && first.any { it.startsWith("1 Ramadan") })
    }

    @Test
    fun withoutADistrictTheTimesComeByPositionAndWithNeitherTheyFail() {
        // The city is unknown, but coordinates are present, so the times must come from the global
        // endpoint asserted below.
        saveLocation("""{"city":"Springfield","latitude":23.81,"longitude":90.41}""")
        val main = openHome().get()
        main.openDashboardMenu("রমজান")
        assertTrue(waitFor { main.table().adapter!!.itemCount == 10 })
        assertTrue(StubServer.calls.contains("api.service.example/api/SeheriIftarTime/GlobalSeheriIftarTime"))
        // Home's Ramadan card asks by position with no language: its page's Hijri dates read in Bangla as its duas do.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { main.at() == R.id.home && main.ramadanRemainCard.isShown })
        main.list { it is DashboardPatchAdapter }
        // A DOWN then an UP at (10, 10) in the card's own coordinates form a tap, which must open
        // the Ramadan page.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) main.ramadanRemainCard.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))
        assertTrue(waitFor { main.at() == R.id.ramadan && (main.table().adapter?.itemCount ?: 0) > 0 })
        assertTrue(texts(main.table().findViewHolderForAdapterPosition(0)!!.itemView).any { it.matches(Regex("[০-৯]{1,2} [^A-Za-z0-9]+ [০-৯]{4}")) })

        // Neither a known district nor coordinates: the Ramadan page must end in its no-internet
        // layout.
        saveLocation("""{"city":"Springfield"}""")
        main.onBackPressedDispatcher.onBackPressed()
        // Lets the pop finish before the menu is opened again.
        idle()
        main.openDashboardMenu("রমজান")
        assertTrue(waitFor { main.findViewById<View>(R.id.no_internet_layout)?.isShown == true })
    }

    /** Opens the fasting tracker from the Ramadan page's menu. */
    private fun MainActivity.openTracker(): FastingTrackerFragment {
        openDashboardMenu("রমজান")
        assertTrue(waitForText("রোজার ট্র্যাকার"))
        clickText("রোজার ট্র্যাকার")
        assertTrue(waitFor { at() == R.id.fastingTrackerFragment })
        // The fragment type is inferred from the return type.
        return fragment()
    }

    @Test
    fun aFastMarkedInRamadanIsSentForTheUserAndShowsOnReload() {
        // HijrahDate.of(1448, 9, 10) is the 10th day of month 9 (Ramadan) of 1448 AH, and
        // LocalDate.from turns it into the ISO date the server is pinned to.
        val date = LocalDate.from(HijrahDate.of(1448, 9, 10))
        Routes.ramadanDate = date
        val main = openHome().get()
        // The calendar is asked again after a mark: online, the reply cache does not answer it.
        setOnline()
        val tracker = main.openTracker()
        // 29 or 30 rows: the tracker's calendar lists the whole Hijri month.
        assertTrue(waitFor { main.table().adapter!!.itemCount in 29..30 })
        assertFalse(tracker.trackSwitch.isChecked)
        // A guest's mark is not sent: the login opens and the switch stays off.
        tracker.trackSwitch.performClick()
        assertTrue(waitFor { main.at() == R.id.loginFragment })
        main.login()
        val again = main.fragment<FastingTrackerFragment>()
        assertFalse(again.trackSwitch.isChecked)
        again.trackSwitch.performClick()
        // The key joins the user's number and the ISO date with "|". The set must hold exactly
        // this one key, which also shows the guest's earlier tap stored nothing.
        assertTrue(waitFor { StubServer.store("fasts").keys == setOf("8801712345678|$date") })
        // The tenth day of the calendar shows its tick (once the reloaded table has laid it out); back on the tracker the switch is on.
        fun day(position: Int) = main.table().run { scrollToPosition(position); idle(); findViewHolderForAdapterPosition(position)?.itemView?.let(::texts).orEmpty() }
        // Position 9 is the tenth row, the marked 10th of Ramadan; position 8, the ninth day, must
        // have no tick.
        assertTrue(waitFor { day(9).contains("✓") })
        assertFalse(day(8).contains("✓"))
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(main.waitForText("রোজার ট্র্যাকার"))
        main.clickText("রোজার ট্র্যাকার")
        assertTrue(waitFor { main.at() == R.id.fastingTrackerFragment })
        assertTrue(waitFor { main.fragment<FastingTrackerFragment>().trackSwitch.isChecked })
    }

    @Test
    fun outsideRamadanAMarkIsRefusedAndTheSwitchStaysOff() {
        // Month 7 of 1448 AH, outside Ramadan (month 9).
        Routes.ramadanDate = LocalDate.from(HijrahDate.of(1448, 7, 10))
        val main = openHome().get()
        main.login()
        val tracker = main.openTracker()
        tracker.trackSwitch.performClick()
        // The request is still sent, yet the store stays empty and the switch ends off, so the
        // refusal comes from the server's answer.
        assertTrue(waitFor { StubServer.calls.contains("api.service.example/api/FastTracker/AddFastTrackingInfo") })
        assertTrue(waitFor { !tracker.trackSwitch.isChecked })
        assertTrue(StubServer.store("fasts").isEmpty())
    }

    @Test
    fun theFloatingCardShowsOnHomeDragsAndATapOpensRamadan() {
        val main = openHome().get()
        val card = main.ramadanRemainCard
        assertTrue(waitFor { card.isShown })
        val text = main.findViewById<android.widget.TextView>(R.id.ramadanRemainText).text.toString()
        // Before Ramadan the text counts the days left; during it the greeting shows, so either
        // form passes.
        assertTrue(text, text.matches(Regex("রমজানের আর [০-৯]+ দিন")) || text == "রমজান কারীম")
        // A slow drag (steps under the touch slop) by the finger's place in the window: the card follows it, home stays (issue 67.1).
        val at = IntArray(2).also { card.getLocationInWindow(it) }
        fun touch(action: Int, dx: Float, dy: Float) =
            card.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 10f + dx, at[1] + 10f + dy, 0))
        val (x, y) = card.x to card.y
        touch(MotionEvent.ACTION_DOWN, 0f, 0f)
        // 50 steps of 1.2 px left and 4 px down each, all under the touch slop. The UP lands at
        // (-60, 200) from the start, the same point step 50 reached.
        for (step in 1..50) touch(MotionEvent.ACTION_MOVE, -60f * step / 50, 4f * step)
        touch(MotionEvent.ACTION_UP, -60f, 200f)
        idle()
        // The card ends exactly where the finger stopped: 60 px left and 200 px down of where it
        // started.
        assertEquals(x - 60f, card.x)
        assertEquals(y + 200f, card.y)
        assertEquals(R.id.home, main.at())
        // Dropped over the page, it is seen whole, and a tap there reaches it (issue 64.4).
        val seen = android.graphics.Rect()
        // Fully visible means the visible rectangle equals the card's own size. The message prints
        // both sizes if the check fails.
        assertTrue("$seen ${card.width}x${card.height}", card.getGlobalVisibleRect(seen) && seen.width() == card.width && seen.height() == card.height)
        tap(card)
        assertTrue(waitFor { main.at() == R.id.ramadan })
        // The card is hidden while the Ramadan page is shown.
        assertFalse(card.isShown)
        assertTrue(main.waitForText("সেহরি"))
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { main.at() == R.id.home && card.isShown })
        // The page under the card's layer still takes its own taps.
        val list = main.list { it is DashboardPatchAdapter }
        val menu = (list.adapter as DashboardPatchAdapter).items.indexOfFirst { it.appDesign == "menu" }
        list.scrollToPosition(menu)
        idle()
        // Taps the first item of the menu patch's inner list, which lies under the card's layer;
        // leaving home proves the tap got through.
        tap(list.findViewHolderForAdapterPosition(menu)!!.itemView.findViewById<RecyclerView>(R.id.listview).getChildAt(0))
        assertTrue(waitFor { main.at() != R.id.home })
    }

    @Test
    fun theCardGreetsInRamadanAndStaysHiddenWithoutRamadanTimes() {
        // The 3rd of Ramadan: inside the month the card shows the greeting, not a count.
        Routes.ramadanDate = LocalDate.from(HijrahDate.of(1448, 9, 3))
        val main = openHome().get()
        assertTrue(waitFor { main.ramadanRemainCard.isShown })
        assertEquals("রমজান কারীম", main.findViewById<android.widget.TextView>(R.id.ramadanRemainText).text.toString())
        // Finishing this activity lets the next openHome start a fresh one with the new location.
        main.finish()

        // A city with no coordinates: the global Ramadan call is made, but the card must stay
        // hidden.
        saveLocation("""{"city":"Springfield"}""")
        val other = openHome().get()
        assertTrue(waitFor { StubServer.calls.contains("api.service.example/api/SeheriIftarTime/RamadanSeheriIftarTimeGlobal") })
        idle()
        assertFalse(other.ramadanRemainCard.isShown)
    }
}
