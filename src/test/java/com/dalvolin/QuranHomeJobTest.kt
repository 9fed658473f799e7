/*
 * Drives the main activity under Robolectric to check three Quran screens: the Quran home reached
 * from the dashboard's Al Quran menu, the reader's translator picker, and Tarawih under the Quran
 * tab. The StubServer runs for each test. Each test waits for text to appear rather than sleeping,
 * then clicks and asserts on the navigation destination and the view tree's texts. The first test
 * relies on its own order: the recently read list is checked empty before a surah is opened and
 * filled after coming back.
 */
package com.dalvolin

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.utils.localizeDigits
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dalvolin.views.adapters.quran.PopularSurahAdapter
import com.dalvolin.views.adapters.quran.RecentlyReadAdapter
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.quran.QuranHomeFragment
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

/** The Quran home's patches, the translator picker and Tarawih. */
@RunWith(RobolectricTestRunner::class)
class QuranHomeJobTest {

    /**
     * The server must be up before the activity builds, so the lists the tests wait for can load
     * from it.
     */
    @Before
    fun startServer() = StubServer.start()

    /**
     * JUnit runs this even after a failed test, so the next test can start the server afresh.
     */
    @After
    fun stopServer() = StubServer.stop()

    /** The dashboard's Al Quran menu, then its pager's last page, the Quran home. */
    private fun MainActivity.openQuranHome(): QuranHomeFragment {
        // Index 3 is set on the pager directly, without a swipe, before the fragment is looked up
        // from the activity.
        findViewById<ViewPager2>(R.id.viewPager).currentItem = 3
        return fragment<QuranHomeFragment>()
    }

    @Test
    fun theQuranHomeOpensPopularSurahsAndListsTheSurahReadLast() {
        setOnline()
        val main = openHome().get()
        assertTrue(main.waitForText("আল কুরআন"))
        main.clickText("আল কুরআন")
        assertTrue(main.waitForText("আল-কারিআহ"))
        val home = main.openQuranHome()
        // The heading is matched against every text bothLanguages returns, so the check holds
        // whichever of them the screen shows.
        assertTrue(waitFor { texts(home.requireView()).let { it.containsAll(listOf("আল-ইখলাস", "আল-কাওসার")) && it.any { t -> t in main.bothLanguages(R.string.popularSurah) } } })
        // No surah has been opened yet in this run, so the recently read list must be empty here.
        assertEquals(0, main.list { it is RecentlyReadAdapter }.adapter!!.itemCount)
        // Row 0 of the popular list is expected to be Al-Ikhlas, whose first ayat the reader must
        // then show.
        main.list { it is PopularSurahAdapter }.clickRow(0)
        assertTrue(waitFor { main.at() == R.id.alQuranFragment })
        assertTrue(main.waitForText("বলো, তিনি আল্লাহ, এক।"))

        // Going back and reopening the Quran home lets the recently read list show the surah just
        // opened.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        main.openQuranHome()
        val recent = main.list { it is RecentlyReadAdapter }
        assertTrue(waitFor { texts(recent).contains("আল-ইখলাস") })
        // Tapping that recent entry must reopen the same surah in the reader.
        recent.clickRow(0)
        assertTrue(waitFor { main.at() == R.id.alQuranFragment })
        assertTrue(main.waitForText("বলো, তিনি আল্লাহ, এক।"))
    }

    @Test
    fun theTranslatorPickerOffersTheBnAndEnTranslatorsAndTheReaderKeepsShowingTheChosenOne() {
        val main = openIkhlasInReader()
        main.findViewById<View>(R.id.filterIcon).performClick()
        idle()
        // The picker is a dialog, found as the latest one Robolectric recorded once idle has run
        // the click's work.
        val picker = ShadowDialog.getLatestDialog()
        assertTrue(texts(picker.findViewById<RecyclerView>(R.id.banglaTranList)).contains("বাংলা অনুবাদ"))
        val en = picker.findViewById<RecyclerView>(R.id.englishTranList)
        assertTrue(texts(en).contains("English translation"))
        // Choosing the first English translator must replace the Bangla line, not show it beside
        // the English one.
        en.clickRow(0)
        assertTrue(main.waitForText("Say: He is Allah, the One."))
        assertFalse(main.texts().contains("বলো, তিনি আল্লাহ, এক।"))
        picker.dismiss()

        // Opening another surah afterwards shows that the choice outlives the one surah:
        // Al-Kawthar also reads in English.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        main.clickText("আল-কাওসার")
        assertTrue(main.waitForText("Indeed, We have given you al-Kawthar."))
    }

    @Test
    fun myQuranOpensTarawihWithTheJuzOfEachNight() {
        val main = openHome().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_quran
        assertTrue(main.waitForText("তারাবিহ"))
        main.clickText("তারাবিহ")
        assertEquals(R.id.tarawihFragment, main.at())
        assertTrue(main.waitForText("আম্মা"))
        // The night label is a format string: each language's version is formatted with 30 in
        // localized digits, and any match among the texts passes.
        assertTrue(main.bothLanguages(R.string.tarawih_night).any { main.texts().contains(it.format("30".localizeDigits())) })
        // Back from a screen opened over it (as a login request opens one), the nights show again.
        main.openLogin()
        idle()
        main.onBackPressedDispatcher.onBackPressed()
        // Amma showing again means the nights list is back after the login screen closes.
        assertTrue(main.waitForText("আম্মা"))
    }
}
