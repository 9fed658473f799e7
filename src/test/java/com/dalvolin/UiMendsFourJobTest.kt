package com.dalvolin

import android.view.View
import android.widget.TextView
import com.dalvolin.views.adapters.dashboard.DashboardPatchAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Issue 67 as a new user in Bangla (the app's default language) finds it: home's feed, the Ramadan billboard's calendar, home's bar. */
@RunWith(RobolectricTestRunner::class)
class UiMendsFourJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    /** 3. The Bangla feed has the English feed's sections, in Bangla: the billboard, the prayer card, Ramadan, surahs, videos. */
    @Test
    fun theBanglaFeedHasTheEnglishSectionsAndItsBillboardPicksADistrict() {
        val main = openHome().get()
        val list = main.list { it is DashboardPatchAdapter }
        assertEquals(listOf("Billboard", "menu", "Dua", "PrayerTime", "Ramadan", "Favorite", "CommonCardList",
            "RecentQuran", "Compass", "SingleImage", "Quiz", "Allah99Names", "Tasbeeh", "PrayerTimeLocationwise"),
            (list.adapter as DashboardPatchAdapter).items.map { it.appDesign })
        assertTrue(waitFor { texts(list.rowView(3)).any { it.matches(Regex("-[০-৯]{2}:[০-৯]{2}:[০-৯]{2}")) } })
        assertTrue(texts(list.rowView(5)).containsAll(listOf("প্রিয় সূরা", "আল-ইখলাস")))
        assertTrue(texts(list.rowView(6)).containsAll(listOf("ভিডিও", "দেখুন")))
        // A district is picked on home's billboard: the Ramadan card's sehri and iftar follow it.
        val dhaka = texts(list.rowView(4))
        main.ramadanBillboard().findViewById<View>(R.id.ramadanStateBtn).performClick()
        idle()
        pickDistrict("সিলেট")
        assertTrue(waitFor { texts(list.rowView(4)).let { it.size == dhaka.size && it != dhaka } })
    }

    /** 4. The Ramadan billboard's calendar button says so and opens Ramadan. */
    @Test
    fun theRamadanBillboardsCalendarButtonShowsAndOpensRamadan() {
        val main = openHome().get()
        val calendar = main.ramadanBillboard().findViewById<View>(R.id.ramadanCalender)
        assertTrue(texts(calendar).contains("ক্যালেন্ডার") && calendar.width > 0 && calendar.height > 0)
        tap(calendar)
        assertTrue(waitFor { main.at() == R.id.ramadanFragment })
    }

    /** 5 (and issue 70.3). Home's bar is home's ("Deen", no back arrow) on the home, prayer and More tabs after the Quran and five pillars tabs set it. */
    @Test
    fun homesBarIsHomesAgainAfterAnotherTab() {
        val main = openHome().get()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val bar = com.dalvolin.views.home.HomeFragment.instance!!.getActionBarLayout()
        val title = bar.findViewById<TextView>(R.id.pageTitle)
        val back = bar.findViewById<View>(R.id.backBtn)
        for (tab in listOf(R.id.nav_quran, R.id.nav_five_pillars)) for (next in listOf(R.id.nav_dashboard, R.id.nav_prayer_times, R.id.nav_more)) {
            tabs.selectedItemId = tab
            assertTrue(waitFor { back.isShown && !title.isShown })
            tabs.selectedItemId = next
            idle()
            assertTrue(title.isShown && title.text.toString() == "Deen")
            assertFalse(back.isShown)
        }
    }
}
