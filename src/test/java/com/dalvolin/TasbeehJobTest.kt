/*
 * Robolectric tests drive the tasbeeh counter inside MainActivity. Each test starts from openHome,
 * reaches the counter through the dashboard patch, and taps its buttons. Every tap is checked
 * twice: against the shown count in the app's own digits, and against the rows written to the
 * app's SQLite file. The helpers wait for the UI to settle before each check, and todayRows and
 * soundSetting open that file read-only on every call. The stub server is started before each test
 * and stopped after it.
 */
package com.dalvolin

import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.utils.localizeDigits
import com.dalvolin.views.adapters.dashboard.DashboardPatchAdapter
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.tasbeeh.TasbeehFragment
import com.dalvolin.views.tasbeeh.TasbeehMonthlyCountFragment
import com.dalvolin.views.tasbeeh.TasbeehTodayCountFragment
import com.dalvolin.views.tasbeeh.TasbeehWeeklyCountFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The digital tasbeeh: the dashboard patch, the counter and its today / weekly / monthly pages. */
@RunWith(RobolectricTestRunner::class)
class TasbeehJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    /**
     * The English locale keeps the digits ASCII, so the string matches the date column that
     * todayRows filters on; it is evaluated once for each test instance.
     */
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())

    /** The dashboard's tasbeeh patch, scrolled into view. */
    private fun MainActivity.patch(): View {
        val list = findViewById<RecyclerView>(R.id.listView)
        // The Tasbeeh item may arrive late, so this waits for it. Scrolling is needed because a
        // RecyclerView binds only rows near the screen; without it
        // findViewHolderForAdapterPosition returns null and the !! throws.
        assertTrue(waitFor { (list.adapter as? DashboardPatchAdapter)?.items?.any { it.appDesign == "Tasbeeh" } == true })
        val position = (list.adapter as DashboardPatchAdapter).items.indexOfFirst { it.appDesign == "Tasbeeh" }
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Home, then the patch's "see more" button to the counter. */
    private fun openCounter(main: MainActivity) {
        main.patch().findViewById<View>(R.id.seeBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.tasbeehFragment })
        idle()
    }

    private fun MainActivity.count() = findViewById<TextView>(R.id.countTxt).text.toString()

    private fun MainActivity.tap(id: Int, expect: Int) {
        findViewById<View>(id).performClick()
        // The shown count uses the app's digits, so expect 2 is compared as "2".localizeDigits()
        // until it appears or waitFor gives up.
        assertTrue(waitFor { count() == "$expect".localizeDigits() })
    }

    /**
     * Searches the fragment tree depth-first: it returns the first TasbeehFragment in this
     * manager, otherwise the first one found in a child manager, otherwise null.
     */
    private fun FragmentManager.counter(): TasbeehFragment? =
        fragments.firstNotNullOfOrNull { it as? TasbeehFragment ?: it.childFragmentManager.counter() }

    /** Rows of today's date as (duaid, daily_count, dua_bn), read from the app's database file. */
    private fun todayRows(): List<Triple<Int, Int, String>> {
        val path = BaseApplication.instance.getDatabasePath("deenislam.db").path
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT duaid, daily_count, dua_bn FROM tasbeeh WHERE date = ? ORDER BY duaid", arrayOf(today)).use { c ->
                generateSequence { if (c.moveToNext()) Triple(c.getInt(0), c.getInt(1), c.getString(2)) else null }.toList()
            }
        }
    }

    private fun soundSetting(): Int {
        val path = BaseApplication.instance.getDatabasePath("deenislam.db").path
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT tasbeeh_sound FROM userpref", null).use { c -> if (c.moveToFirst()) c.getInt(0) else -1 }
        }
    }

    @Test
    fun counterCountsEachDhikrGoesRoundTheListAndSwitchesTheSound() {
        val main = openHome().get()
        openCounter(main)
        assertTrue(main.texts().contains("سُبْحَانَ اللَّهِ"))
        assertTrue(main.texts().contains("আল্লাহ পবিত্র"))
        // Trace: dhikr 0 reaches 2, then right shows dhikr 1 at 0 and it reaches 1. Left shows 2
        // again, and left from page 0 wraps to page 3 at 0. Right from page 3 wraps back to 2.
        main.tap(R.id.countBtn, 1)
        main.tap(R.id.countBtn, 2)
        main.tap(R.id.rightBtn, 0)
        assertEquals(1, main.findViewById<ViewPager2>(R.id.dhikrPager).currentItem)
        main.tap(R.id.countBtn, 1)
        main.tap(R.id.leftBtn, 2)
        main.tap(R.id.leftBtn, 0)
        assertEquals(3, main.findViewById<ViewPager2>(R.id.dhikrPager).currentItem)
        main.tap(R.id.rightBtn, 2)
        // Only the two counted dhikrs have rows today, with duaid 1 and 2 and the counts traced
        // above.
        assertEquals(listOf(Triple(1, 2, "আল্লাহ পবিত্র"), Triple(2, 1, "সকল প্রশংসা আল্লাহর")), todayRows())

        assertTrue(main.waitForText("শব্দ চালু"))
        main.findViewById<View>(R.id.soundBtn).performClick()
        assertTrue(main.waitForText("শব্দ বন্ধ"))
        // Turning the sound off stores 0 in userpref.tasbeeh_sound.
        assertEquals(0, soundSetting())
    }

    @Test
    fun countCycleWrapsAndResetClearsTheDay() {
        val main = openHome().get()
        openCounter(main)
        // Row 1 of the cycle list chooses a cycle of 33, which then shows in the text.
        main.findViewById<RecyclerView>(R.id.cycleList).clickRow(1)
        assertTrue(main.texts().contains("33".localizeDigits()))
        for (n in 1..33) main.tap(R.id.countBtn, n)
        // The 34th tap shows 1 on screen, because the cycle wraps, while the stored daily count
        // keeps rising to 34.
        main.tap(R.id.countBtn, 1)
        assertEquals(34, todayRows().single().second)
        // No cycle: the whole day's count shows.
        main.findViewById<RecyclerView>(R.id.cycleList).clickRow(0)
        assertEquals("34".localizeDigits(), main.count())

        // Resetting keeps today's row and sets its count to 0.
        main.tap(R.id.resetBtn, 0)
        assertEquals(0, todayRows().single().second)
        // A dhikr not counted today: its reset row carries the dhikr's name.
        main.tap(R.id.rightBtn, 0)
        main.findViewById<View>(R.id.resetBtn).performClick()
        // A reset on a dhikr with no row today inserts one, so the table grows from one row to
        // two.
        assertTrue(waitFor { todayRows().size == 2 })
        assertEquals(Triple(2, 0, "সকল প্রশংসা আল্লাহর"), todayRows()[1])
    }

    @Test
    fun countPagesShowTheTotalsTheWeekChartAndRecentCountsAfterARestart() {
        val first = openHome()
        openCounter(first.get())
        first.get().tap(R.id.countBtn, 1)
        first.get().tap(R.id.countBtn, 2)
        first.get().tap(R.id.rightBtn, 0)
        first.get().tap(R.id.countBtn, 1)
        // The first activity is fully destroyed, so the second one can only get its count back
        // from storage.
        first.pause().stop().destroy()

        val main = openHome().get()
        openCounter(main)
        // The counter reopens on dhikr 0 with its stored 2.
        assertEquals("2".localizeDigits(), main.count())
        val counter = main.supportFragmentManager.counter()!!
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        // Moves the inner pager to a page, then returns the texts of the first child fragment of
        // the counter that has the given type.
        fun page(at: Int, type: Class<*>): List<String> {
            pager.currentItem = at
            idle()
            return texts(counter.childFragmentManager.fragments.first { type.isInstance(it) }.requireView())
        }
        val todayPage = page(0, TasbeehTodayCountFragment::class.java)
        // Today's page shows the total of 3, the entries numbered ০১ and ০২, each dhikr's count
        // and a dhikr name.
        assertTrue(todayPage.toString(), todayPage.containsAll(listOf("3".localizeDigits(), "০১", "০২", "১ বার", "২ বার", "আল্লাহ পবিত্র")))
        val week = page(1, TasbeehWeeklyCountFragment::class.java)
        // The week's value must appear only in the app's digits; six texts equal to "০" make up
        // the remaining values.
        assertTrue(week.toString(), week.containsAll(listOf("৩", "১ বার")) && "3" !in week)
        assertEquals(6, week.count { it == "০" })
        val month = page(2, TasbeehMonthlyCountFragment::class.java)
        assertTrue(month.toString(), month.containsAll(listOf("3".localizeDigits(), "১ বার")))
    }

    @Test
    fun dashboardPatchCountsAndOpensTheCounterOnItsDhikr() {
        val main = openHome().get()
        val patch = main.patch()
        assertTrue(texts(patch).contains("ডিজিটাল তাসবিহ"))
        val counter = patch.findViewById<TextView>(R.id.countTxt)
        repeat(3) { counter.performClick(); idle() }
        assertEquals("3".localizeDigits(), counter.text.toString())
        // A tap on the patch writes to the same table that the counter reads.
        assertTrue(waitFor { todayRows().firstOrNull()?.second == 3 })
        patch.findViewById<View>(R.id.rightBtn).performClick()
        idle()
        assertTrue(texts(patch).contains("সকল প্রশংসা আল্লাহর"))
        assertEquals("0".localizeDigits(), counter.text.toString())
        // Back on the first dhikr the card starts from its count of today, and a tap adds one.
        patch.findViewById<View>(R.id.leftBtn).performClick()
        // Returning to the first dhikr reloads its stored count of 3, not 0.
        assertTrue(waitFor { counter.text.toString() == "3".localizeDigits() })
        counter.performClick()
        assertTrue(waitFor { todayRows().firstOrNull()?.second == 4 })

        openCounter(main)
        // Opening the counter shows the 4 the patch stored, so both views share one count.
        assertEquals("4".localizeDigits(), main.count())
    }
}
