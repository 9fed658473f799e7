package com.dalvolin

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.database.UserLocation
import com.dalvolin.service.database.entity.FavoriteMenu
import com.dalvolin.service.models.prayer_time.PrayerNotificationSetting
import com.dalvolin.utils.prayertimes.PrayerTimeCalculator
import com.dalvolin.utils.prayertimes.getCalculationParameters
import com.dalvolin.utils.singleton.Subscription
import com.dalvolin.views.adapters.dashboard.DashboardPatchAdapter
import com.dalvolin.views.dashboard.DashboardFragment
import com.dalvolin.views.dashboard.PurchaseHistoryListener
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.prayertimes.PrayerTimesFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The dashboard tab of home: its sections, what their taps open, the favourites, prayer times, billing. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobTest {

    private val zone = TimeZone.getDefault()

    /** The device is in Bangladesh, as the stand-in's times are. */
    @Before
    fun startServer() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dhaka"))
        StubServer.start()
        // The user chose English at onboarding; the app applies the saved language at its start.
        runBlocking { BaseApplication.instance.settingRepository.setLanguage("en") }
        BaseApplication.instance.onCreate()
    }

    @After
    fun stopServer() {
        TimeZone.setDefault(zone)
        StubServer.stop()
        Subscription.isSubscribed = false
    }

    @Test
    fun theHomeFeedShowsEachSectionByItsDesign() {
        val main = openHome().get()
        val list = main.dashboardList()
        val rows = (list.adapter as DashboardPatchAdapter).items.map { it.appDesign }
        assertEquals(listOf("Billboard", "menu", "Dua", "PrayerTime", "Ramadan", "Favorite", "CommonCardList",
            "RecentQuran", "Compass", "SingleImage", "Quiz", "Allah99Names", "Tasbeeh", "PrayerTimeLocationwise"), rows)
        val expected = mapOf(
            1 to "Al Quran", 2 to "Dua of the day", 3 to "Prayer time", 4 to "Ramadan", 5 to "3 ayats",
            6 to "The story of Prophet Yunus", 7 to "Al-Qari'ah", 8 to "Find the Qibla", 9 to "Read the Quran",
            10 to "Islamic quiz", 11 to "Ar-Rahman", 12 to "Glory be to Allah", 13 to "Prayer time here"
        )
        expected.forEach { (position, text) ->
            assertTrue("row $position shows $text", waitFor { list.row(position).any { it.contains(text) } })
        }
        // The videos card's button shows the item's label.
        assertTrue(list.row(6).contains("Watch"))
        // The billboard shows the prayer-time card once the day's times are in.
        assertTrue(waitFor { list.row(0).any { it in listOf("Fajr", "Zuhr", "Asar", "Maghrib", "Isha") } })

        // The menu grid shows 8 of its items until "See more", then all.
        val menu = list.rowView(1)
        val grid = menu.findViewById<RecyclerView>(R.id.listview)
        assertEquals(8, grid.adapter!!.itemCount)
        menu.findViewById<View>(R.id.seeBtn).performClick()
        idle()
        assertEquals((list.adapter as DashboardPatchAdapter).items[1].items.size, grid.adapter!!.itemCount)
        assertTrue(list.row(1).contains("See less"))
    }

    @Test
    fun aFailedCallShowsTheFailedStateWithRetryThatReloads() {
        StubServer.stop()
        val main = openHome().get()
        assertTrue(waitFor { runCatching { main.dashboardFragment().view != null }.getOrDefault(false) })
        val retry = main.dashboardFragment().requireView().findViewById<View>(R.id.no_internet_retry)
        assertTrue(waitFor { retry.isShown })
        StubServer.start()
        retry.performClick()
        assertTrue(waitFor { !retry.isShown && main.texts().contains("Features") })
    }

    @Test
    fun aTapOnAFeedItemOpensTheScreenItNames() {
        val main = openHome().get()
        fun opens(destination: Int, tap: (RecyclerView) -> Unit) {
            tap(main.dashboardList())
            assertTrue(waitFor { main.at() == destination })
            main.navController.popBackStack()
            idle()
        }
        // A menu item goes by its tag, a card by its content type.
        opens(R.id.tasbeehFragment) { it.rowView(1).findViewById<RecyclerView>(R.id.listview).clickRow(4) }
        opens(R.id.compassFragment) { it.rowView(8).findViewById<View>(R.id.sharedFrameWrapper).performClick() }
        opens(R.id.makkahLiveVideoPlayerFragment) { it.rowView(6).findViewById<RecyclerView>(R.id.listview).clickRow(0) }
        // The videos card's Watch button opens what its card opens (issue 70.1).
        opens(R.id.makkahLiveVideoPlayerFragment) { tap(it.rowView(6).findViewById<RecyclerView>(R.id.listview).rowView(0).findViewById(R.id.mainBtn)) }
        // "qr": a popular surah card opens the reader at its surah, the Quran card the Quran lists.
        opens(R.id.quranFragment) { it.rowView(9).performClick() }
        fun opensSurah(row: Int, card: Int, firstAyat: String) {
            main.dashboardList().rowView(row).findViewById<RecyclerView>(R.id.listview).clickRow(card)
            assertTrue(main.waitForText(firstAyat))
            assertEquals(R.id.alQuranFragment, main.at())
            main.navController.popBackStack()
            idle()
        }
        opensSurah(5, 1, "Say: He is Allah, the One.")
        // Each surah card names a surah the server serves.
        opensSurah(5, 0, "Indeed, We have given you al-Kawthar.")
        opensSurah(7, 0, "The Striking Calamity.")
        // The tasbeeh card's button opens the counter with the count so far ("tb").
        val tasbeeh = main.dashboardList().rowView(12)
        tasbeeh.findViewById<View>(R.id.countTxt).performClick()
        tasbeeh.findViewById<View>(R.id.countTxt).performClick()
        tasbeeh.findViewById<View>(R.id.seeBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.tasbeehFragment })
        assertEquals(2, main.navController.currentBackStackEntry!!.arguments!!.getInt("count"))
    }

    @Test
    fun theFavouritesChosenAtOnboardingShowFirstAndOpenTheirFeatures() {
        runBlocking {
            BaseApplication.instance.settingRepository.saveFavoriteMenus(listOf(
                FavoriteMenu(1, 2131231486, "Zakat", "Zakat"),
                FavoriteMenu(2, 2131231459, "Hadith", "Hadith")
            ))
        }
        val main = openHome().get()
        val list = main.dashboardList()
        assertTrue(waitFor { list.row(0).containsAll(listOf(main.localString(R.string.favorite_menu), "Zakat", "Hadith")) })
        list.rowView(0).findViewById<RecyclerView>(R.id.listview).clickRow(0)
        assertTrue(waitFor { main.at() == R.id.zakatHomeFragment })
    }

    @Test
    fun theSavedDistrictsPrayerTimesAndRamadanTimesShowAndFollowTheChosenDistrict() {
        AppPreference.getPreference().edit().putString("location", """{"city":"Sylhet"}""").commit()
        val main = openHome().get()
        val list = main.dashboardList()
        // The prayer-time card: the next prayer, its time and the time left.
        assertTrue(waitFor { list.row(3).any { it.matches(Regex("-\\d\\d:\\d\\d:\\d\\d")) } })
        assertTrue(list.row(3).any { it.matches(Regex("\\d\\d:\\d\\d [AP]M")) })
        // The Ramadan card: sehri and iftar of the saved district.
        val times = Regex("\\d\\d:\\d\\d [AP]M")
        assertTrue(waitFor { list.row(4).let { it.contains("Sylhet") && it.count { t -> t.matches(times) } == 2 } })
        val sylhet = list.row(4)

        // The district is changed on the billboard's Ramadan card.
        val billboard = list.rowView(0).findViewById<RecyclerView>(R.id.inf)
        billboard.scrollToPosition(2)
        idle()
        billboard.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.ramadanStateBtn).performClick()
        idle()
        pickDistrict("Panchagarh")
        // Its sehri and iftar follow (the server knows each district the picker offers).
        assertTrue(waitFor {
            val row = list.row(4)
            row.contains("Panchagarh") && row.filter { it.matches(times) }.let { it.size == 2 && it != sylhet.filter { t -> t.matches(times) } }
        })
    }

    /** Issue 64: under Dubai and Hanafi the card's next prayer is at the chosen method's time, as the prayer page shows; a district picked on the billboard moves it, the alarms and (issue 73) the prayer tab seen before. */
    @Test
    fun theCardsPrayerIsByTheChosenMethodAndAPickedDistrictMovesItAndTheAlarms() {
        AppPreference.saveLocation(UserLocation(25.6279, 88.6332, "Dinajpur"))
        AppPreference.savePrayerNotificationSetting(PrayerNotificationSetting(asr = true, method = 7, asrMethod = 2))
        val main = openHome().get()
        fun prayerTabReads(district: String): Boolean {
            main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_prayer_times
            val page = main.fragment<PrayerTimesFragment>().requireView().findViewById<RecyclerView>(R.id.listview)
            val shown = waitFor { (page.adapter?.itemCount ?: 0) > 0 && texts(page.rowView(0).findViewById(R.id.stateTxt)) == listOf(district) }
            main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_dashboard
            return shown
        }
        assertTrue(prayerTabReads("Dinajpur"))
        val list = main.dashboardList()
        fun times(latitude: Double, longitude: Double, method: Int, asrMethod: Int) =
            PrayerTimeCalculator.calculate(latitude, longitude, Date(), getCalculationParameters(method, asrMethod)).run {
                mapOf("Fajr" to fajr, "Zuhr" to dhuhr, "Asar" to asr, "Maghrib" to maghrib, "Isha" to isha)
            }.mapValues { LocalTime.parse(it.value).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)) }
        fun shown() = list.rowView(3).run { texts(findViewById(R.id.nextPrayerName)).single() to texts(findViewById(R.id.nextPrayerTime)).single() }
        assertTrue(waitFor { shown().let { (name, time) -> times(25.6279, 88.6332, 7, 2)[name] == time } })

        val billboard = list.rowView(0).findViewById<RecyclerView>(R.id.inf)
        billboard.scrollToPosition(2)
        idle()
        billboard.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.ramadanStateBtn).performClick()
        pickDistrict("Chattogram")
        assertTrue(waitFor { shown().let { (name, time) -> times(22.3569, 91.7832, 7, 2)[name] == time } })
        assertAsrAlarmAt(22.3569, 91.7832, 7, 2)
        assertTrue(prayerTabReads("Chattogram"))
    }

    @Test
    fun theDashboardsBillingQueryLeavesPremiumOffAndAnExpiredPurchaseIsTold() {
        val main = openHome().get()
        main.dashboardList()
        assertFalse(Subscription.isSubscribed)
        val fragment = main.dashboardFragment()
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        val error = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR).build()
        fun purchase(daysAgo: Long) = Purchase(
            """{"productId":"deen_monthly","purchaseTime":${System.currentTimeMillis() - daysAgo * 86_400_000},"purchaseToken":"t","purchaseState":1}""", "sig"
        )
        // No purchase, or a failed query: premium stays off, nothing is shown.
        PurchaseHistoryListener(fragment, mutableListOf()).onQueryPurchasesResponse(ok, mutableListOf())
        PurchaseHistoryListener(fragment, mutableListOf()).onQueryPurchasesResponse(error, mutableListOf(purchase(1)))
        idle()
        assertFalse(Subscription.isSubscribed)
        assertFalse(fragment.customAlertDialog?.isShowing == true)
        // A month's subscription bought 40 days ago has run out: the user is told, premium stays off.
        PurchaseHistoryListener(fragment, mutableListOf()).onQueryPurchasesResponse(ok, mutableListOf(purchase(40)))
        idle()
        assertFalse(Subscription.isSubscribed)
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Subscription expired"))
        // One still in force (this test's own call) turns premium on.
        PurchaseHistoryListener(fragment, mutableListOf()).onQueryPurchasesResponse(ok, mutableListOf(purchase(1)))
        assertTrue(Subscription.isSubscribed)
    }

    private fun MainActivity.dashboardFragment(): DashboardFragment {
        fun find(fragments: List<Fragment>): DashboardFragment? = fragments.firstNotNullOfOrNull {
            it as? DashboardFragment ?: find(it.childFragmentManager.fragments)
        }
        return find(supportFragmentManager.fragments)!!
    }

    /** The dashboard's list, once the feed is in. */
    private fun MainActivity.dashboardList(): RecyclerView {
        assertTrue(waitFor { runCatching { dashboardFragment().requireView().findViewById<RecyclerView>(R.id.listView).adapter is DashboardPatchAdapter }.getOrDefault(false) })
        return dashboardFragment().requireView().findViewById(R.id.listView)
    }

    private fun RecyclerView.row(position: Int): List<String> = texts(rowView(position))
}
