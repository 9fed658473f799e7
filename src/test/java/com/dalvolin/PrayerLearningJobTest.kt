/*
 * Walks the prayer-learning screens from the dashboard menu against StubServer: the grid of
 * prayers, a prayer's details, a topic's expandable patch cards and a sub-content item. Each test
 * waits for a text from the server before clicking, because pages fill in asynchronously. The last
 * test stops and restarts the server to reach the failed state, then the empty state. One test
 * writes the font size into the "content_setting" preference before the screen opens, because the
 * patch page reads it from there.
 */
package com.dalvolin

import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.dalvolin.service.database.AppPreference
import com.dalvolin.views.adapters.prayerlearning.GridMenuAdapter
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.prayerlearning.PrayerLearningFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Prayer learning from the dashboard menu: its menus, a prayer's steps and rak'ahs, a topic's cards and patches. */
@RunWith(RobolectricTestRunner::class)
class PrayerLearningJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    private fun openPrayerLearning(): MainActivity {
        val main = openHome().get()
        main.openDashboardMenu("নামাজ শিক্ষা")
        assertEquals(R.id.prayerLearningFragment, main.at())
        return main
    }

    @Test
    fun aPrayerInTheGridShowsItsRakatsAndItsStepsWithPictures() {
        val main = openPrayerLearning()
        assertTrue(main.waitForText("যোহর"))
        assertTrue(main.texts().containsAll(listOf("নামাজের নিয়ম", "ফজর", "পবিত্রতা", "অজু", "নামাজের দোয়া", "নামাজের দোয়াসমূহ")))
        // Grid cell 0 is Fajr.
        main.list { it is GridMenuAdapter }.clickRow(0)
        assertEquals(R.id.prayerLearningDetailsFragment, main.at())
        assertTrue(main.waitForText("কিবলামুখী দাঁড়িয়ে নিয়ত করুন।"))
        assertTrue(main.texts().containsAll(listOf("ফজরের নামাজ", "দুই হাত তুলে আল্লাহু আকবার বলুন।")))
        // Fajr: two sunnah and two fard rak'ahs, one button each, in Bangla digits.
        assertEquals(2, main.texts().count { it == "২" })
    }

    @Test
    fun aTopicOpensItsExpandableCardsInTheSavedFontSize() {
        // commit writes synchronously, so the setting is stored before the screen opens and reads
        // it.
        AppPreference.getPreference().edit().putString("content_setting", """{"banglaFontSize":150.0}""").commit()
        val main = openPrayerLearning()
        assertTrue(main.waitForText("অজু"))
        main.clickText("অজু")
        assertEquals(R.id.subCatPatchFragment, main.at())
        assertTrue(main.waitForText("হাত ধোয়া"))
        val title = main.findViewById<AppCompatTextView>(R.id.patchContentTitle)
        // With 150 in the setting, the title is 27 sp, converted to pixels with the display
        // metrics and compared within half a pixel.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 27f, main.resources.displayMetrics), title.textSize, 0.5f)
        assertTrue(main.texts().contains("দুই হাত কবজি পর্যন্ত তিনবার ধুয়ে নিন।"))
        // The card starts collapsed, showing only its first step; a tap expands it to the next
        // step and shows the "less" label.
        assertFalse(main.texts().contains("তিনবার কুলি করুন।"))
        main.findViewById<View>(R.id.patchCardView).performClick()
        assertTrue(main.waitForText("তিনবার কুলি করুন।"))
        assertTrue(main.texts().contains(main.localString(R.string.less)))
    }

    @Test
    fun aSubContentTopicOpensItsPatchesAndAnItemInFull() {
        val main = openPrayerLearning()
        assertTrue(main.waitForText("নামাজের দোয়াসমূহ"))
        main.clickText("নামাজের দোয়াসমূহ")
        assertEquals(R.id.subContentPatchFragment, main.at())
        // The dua's card reads its Arabic; its page gives its name, then its Arabic, pronunciation and meaning.
        val arabic = "سُبْحَانَكَ اللَّهُمَّ وَبِحَمْدِكَ، وَتَبَارَكَ اسْمُكَ، وَتَعَالَى جَدُّكَ، وَلَا إِلَٰهَ غَيْرُكَ"
        assertTrue(main.waitForText(arabic))
        main.clickText(arabic)
        assertEquals(R.id.subContentFragment, main.at())
        assertTrue(main.waitForText("ছানা"))
        // Arabic, pronunciation and meaning are one text, joined by blank lines.
        assertTrue(main.texts().contains(listOf(arabic, "সুবহানাকা আল্লাহুম্মা ওয়া বিহামদিকা, ওয়া তাবারাকাসমুকা, ওয়া তাআলা জাদ্দুকা, ওয়া লা ইলাহা গাইরুকা",
            "হে আল্লাহ, তুমি পবিত্র, সব প্রশংসা তোমার; তোমার নাম বরকতময়, তোমার মর্যাদা সুউচ্চ, তুমি ছাড়া কোনো উপাস্য নেই।").joinToString("\n\n")))
    }

    @Test
    fun aFailedLoadShowsTheFailedStateAndAPrayerWithoutStepsTheEmptyState() {
        val main = openHome().get()
        // The home loads before the server stops, so only this screen's load fails.
        assertTrue(main.waitForText("ইসলামিক নাম"))
        StubServer.stop()
        main.openDashboardMenu("নামাজ শিক্ষা")
        val page = main.fragment<PrayerLearningFragment>().requireView()
        assertTrue(waitFor { page.findViewById<View>(R.id.no_internet_layout).isShown })
        // The server is back before retry, so the retry loads the grid.
        StubServer.start()
        page.findViewById<View>(R.id.no_internet_retry).performClick()
        assertTrue(main.waitForText("যোহর"))
        // Dhuhr has no steps on the server.
        main.list { it is GridMenuAdapter }.clickRow(1)
        assertTrue(waitFor { main.findViewById<View>(R.id.nodataLayout).isShown })
    }
}
