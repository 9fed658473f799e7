/*
 * Checks the five pillars tab of MainActivity against StubServer, which is started before each
 * test and stopped after it. openPillars selects the tab through the bottom navigation. openPillar
 * taps a pillar card, checks the description in the sheet that appears, and presses that sheet's
 * button. The tests then assert where each pillar leads, the first pillar's card list and the web
 * page of a card's details, and the failed state with its retry.
 */
package com.dalvolin

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.webkit.WebView
import com.dalvolin.views.adapters.common.gridmenu.MenuAdapter
import com.dalvolin.views.adapters.fivepillars.FivePillarsAdapter
import com.dalvolin.views.fivepillars.FivePillarsFragment
import com.dalvolin.views.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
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

/** Five pillars, home's third tab: the pillar cards, what each opens, the first pillar's cards and their details. */
@RunWith(RobolectricTestRunner::class)
class FivePillarsJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    private fun MainActivity.openPillars() {
        findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_five_pillars
        idle()
    }

    /** Taps the pillar card at [position], then the open button of the sheet that shows it. */
    private fun MainActivity.openPillar(position: Int, description: String) {
        // The pillars list is the RecyclerView whose adapter is a FivePillarsAdapter; the tap
        // raises a dialog, which is read as the latest dialog Robolectric recorded.
        list { it is FivePillarsAdapter }.clickRow(position)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(sheet).contains(description))
        // A depth-first search that returns the first MaterialButton in the sheet's view tree,
        // which is taken as its open button.
        fun button(view: View): View? = view as? MaterialButton ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { button(g.getChildAt(it)) } }
        button(sheet)!!.performClick()
        idle()
    }

    @Test
    fun theFirstPillarOpensItsCardsAndACardItsArabicTextAndPronunciation() {
        val main = openHome().get()
        main.openPillars()
        // The pillars come from the server, so the first title is waited for before the others are
        // read.
        assertTrue(main.waitForText("সালাত"))
        assertTrue(main.texts().containsAll(listOf("শাহাদাহ", "যাকাত", "হজ্জ", "সাওম", "ঈমানের সাক্ষ্য")))
        main.openPillar(0, "ঈমানের সাক্ষ্য")
        assertEquals(R.id.subCatCardListFragment, main.at())
        assertTrue(main.waitForText("কালেমা তাইয়্যেবা"))
        // Each card is as wide as its title, which shows whole.
        val card = main.list { it is MenuAdapter }.findViewHolderForAdapterPosition(0)!!.itemView
        val title = card.findViewById<TextView>(R.id.menu_title)
        // The title must measure on a single line, and the card must be wider than the title.
        assertTrue(title.width > 0 && title.lineCount == 1 && card.width > title.width)
        main.list { it is MenuAdapter }.clickRow(0)
        assertEquals(R.id.subCatDetailsV2Fragment, main.at())
        assertEquals("কালেমা তাইয়্যেবা", main.findViewById<MaterialButton>(R.id.contentTitle).text.toString())
        // The details are loaded into a WebView with loadDataWithBaseURL; its shadow keeps the
        // last data, where the Arabic text, the meaning and the pronunciation are checked.
        val page = shadowOf(main.findViewById<WebView>(R.id.content)).lastLoadDataWithBaseURL.data
        assertTrue(page.contains("لَا إِلٰهَ إِلَّا اللّٰهُ") && page.contains("আল্লাহ ছাড়া কোনো ইলাহ নেই") && page.contains("লা ইলাহা ইল্লাল্লাহু"))
    }

    @Test
    fun theOtherPillarsOpenZakatHajjRamadanAndThePrayerTab() {
        val main = openHome().get()
        // Each triple is a pillar's position, the description its sheet shows, and the destination
        // its button opens.
        val opened = listOf(Triple(1, "সম্পদের দান", R.id.zakatHomeFragment), Triple(2, "বায়তুল্লাহর হজ্জ", R.id.hajjFragment), Triple(3, "রমজানের রোজা", R.id.ramadanFragment))
        for ((position, description, destination) in opened) {
            // Each pass selects the tab again and waits for the first pillar before tapping.
            main.openPillars()
            assertTrue(main.waitForText("সালাত"))
            main.openPillar(position, description)
            assertEquals(destination, main.at())
            main.navController.popBackStack()
            idle()
        }
        main.openPillars()
        assertTrue(main.waitForText("সালাত"))
        main.openPillar(4, "পাঁচ ওয়াক্ত নামাজ")
        // The fifth pillar stays on home and switches the bottom navigation to the prayer times
        // tab.
        assertEquals(R.id.home, main.at())
        assertEquals(R.id.nav_prayer_times, main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
    }

    @Test
    fun aFailedLoadShowsTheFailedStateAndRetryLoadsThePillars() {
        val main = openHome().get()
        // The server is stopped after home has loaded, so the pillars fetch fails when the tab
        // opens.
        StubServer.stop()
        main.openPillars()
        val page = main.fragment<FivePillarsFragment>().requireView()
        assertTrue(waitFor { page.findViewById<View>(R.id.no_internet_layout).isShown })
        StubServer.start()
        // Retry is pressed once the server is back; the pillars must load and the failed layout
        // must hide.
        page.findViewById<View>(R.id.no_internet_retry).performClick()
        assertTrue(main.waitForText("সালাত"))
        assertTrue(!page.findViewById<View>(R.id.no_internet_layout).isShown)
    }
}
