package com.dalvolin

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.database.UserLocation
import com.dalvolin.views.adapters.dashboard.DashboardPatchAdapter
import com.dalvolin.views.prayertimes.PrayerTimesFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Issue 70 as a new user in Bangla (the app's default language) finds it. */
@RunWith(RobolectricTestRunner::class)
class UiMendsFiveJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    /** 4. The next prayer, the Hijri date (its digits too, issue 73) and the district are named in Bangla on home's cards and the prayer page. */
    @Test
    fun theBanglaHomeAndPrayerPageNameThePrayerDateAndDistrictInBangla() {
        AppPreference.saveLocation(UserLocation(22.1591, 90.1262, "Barguna"))
        val main = openHome().get()
        val list = main.list { it is DashboardPatchAdapter }
        fun text(row: android.view.View, id: Int) = row.findViewById<TextView>(id).text.toString()
        assertTrue(waitFor { text(list.rowView(3), R.id.nextPrayerName) in listOf("ফজর", "যোহর", "আসর", "মাগরিব", "এশা") })
        assertTrue(waitFor { text(list.rowView(4), R.id.stateTxt) == "বরগুনা" })
        val ramadan = main.ramadanBillboard()
        assertTrue(waitFor { text(ramadan, R.id.stateTxt) == "বরগুনা" })
        val hijri = text(ramadan, R.id.dateArabicTxt)
        assertTrue(hijri, hijri.isNotBlank() && !hijri.contains(Regex("[A-Za-z0-9]")))
        // Home's prayer card writes the day as the Ramadan card does (issue 76).
        assertEquals(text(ramadan, R.id.datetimeTxt), text(list.rowView(3), R.id.datetimeTxt))

        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_prayer_times
        val page = main.fragment<PrayerTimesFragment>().requireView().findViewById<RecyclerView>(R.id.listview)
        assertTrue(waitFor { page.adapter != null && page.adapter!!.itemCount > 0 })
        assertTrue(waitFor { text(page.rowView(0), R.id.stateTxt) == "বরগুনা" })
        val date = (0 until page.adapter!!.itemCount).firstNotNullOf { page.rowView(it).findViewById<TextView>(R.id.dateTimeArabic) }.text.toString()
        assertTrue(date, date.isNotBlank() && !date.contains(Regex("[A-Za-z0-9]")))
    }
}
