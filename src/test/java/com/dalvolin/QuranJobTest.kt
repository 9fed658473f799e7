/*
 * Walks through the Quran features under Robolectric, with the StubServer running for each test.
 * It covers the surah and juz lists, the Quran tab's daily verse and Quranic dua screens, the
 * paged reader with its failed-load state, the player settings, and ayat audio. Playback involves
 * three pieces. The reader asks the system to start the QuranPlayer service with an ayat's URL,
 * and the test builds that service by hand from the recorded intent. ShadowMediaPlayer supplies
 * one-second tracks, so advancing the main looper ends a track and makes the reader request the
 * next one. Saved settings are checked by leaving the reader and reopening a surah.
 */
package com.dalvolin

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.dalvolin.utils.localizeDigits
import com.google.android.material.slider.Slider
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.service.libs.media3.QuranPlayer
import com.dalvolin.views.adapters.quran.AlQuranAyatAdapter
import com.dalvolin.views.quran.DailyVerseFragment
import java.time.Duration
import java.util.Locale
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import androidx.viewpager2.widget.ViewPager2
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

/** The Quran jobs: the lists from the dashboard's Al Quran menu, the reader, the player. */
@RunWith(RobolectricTestRunner::class)
class QuranJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    @Test
    fun theQuranMenuListsSurahsAndJuzAndTheQuranTabOpensDailyVerse() {
        val main = openHome().get()
        assertTrue(main.waitForText("আল কুরআন"))
        main.clickText("আল কুরআন")
        // The destination is checked at once after the click, while the list's content is waited
        // for.
        assertEquals(R.id.quranFragment, main.at())
        assertTrue(main.waitForText("আল-কারিআহ"))
        assertTrue(main.texts().contains("আল-ইখলাস"))
        // Each surah row shows its Bangla meaning and ayat count; 11 goes through localizeDigits
        // so the expected text uses the same digits as the app.
        assertTrue(main.texts().contains("মহাপ্রলয় • ${"11".localizeDigits()} আয়াত"))
        // Page 1 of the menu's pager holds the juz list, where Amma is para 30.
        main.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        assertTrue(main.waitForText("আম্মা"))
        assertTrue(main.texts().contains("পারা ${"30".localizeDigits()}"))

        main.onBackPressedDispatcher.onBackPressed()
        idle()
        // Selecting the item by id switches the bottom navigation as a tap would.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_quran
        assertTrue(main.waitForText("দৈনিক আয়াত"))
        main.clickText("দৈনিক আয়াত")
        assertEquals(R.id.dailyVerseFragment, main.at())
        // Back from a screen opened over it (as a login request opens one), its list shows again.
        main.openLogin()
        idle()
        main.onBackPressedDispatcher.onBackPressed()
        // Only that the list gets an adapter again is checked; the verse texts are not asserted.
        assertTrue(waitFor { main.fragment<DailyVerseFragment>().requireView().findViewById<RecyclerView>(R.id.dailyVerseList).adapter != null })
    }

    @Test
    fun theReaderShowsASurahPageByPage() {
        val main = openHome().get()
        assertTrue(main.waitForText("আল কুরআন"))
        main.clickText("আল কুরআন")
        assertTrue(main.waitForText("আল-কারিআহ"))
        main.clickText("আল-কারিআহ")
        assertEquals(R.id.alQuranFragment, main.at())
        assertTrue(main.waitForText("মহাপ্রলয় কী?"))
        // The label reads first-last / total: with 11 ayats and ten per page, page one is 1-10 and
        // page two is 11-11.
        assertTrue(main.texts().contains("1-10 / 11"))
        // At the last page Next, and at the first Previous, keep the page (a load past either end fails).
        main.clickText("পরবর্তী")
        assertTrue(main.waitForText("জ্বলন্ত আগুন।"))
        assertTrue(main.texts().contains("11-11 / 11"))
        main.clickText("পরবর্তী")
        // A second Next on the last page must keep 11-11 and leave the noInternet view hidden.
        assertTrue(main.texts().contains("11-11 / 11"))
        assertFalse(main.findViewById<View>(R.id.noInternet).isShown)
        main.clickText("পূর্ববর্তী")
        assertTrue(main.waitForText("মহাপ্রলয় কী?"))
        // Likewise a second Previous on the first page must keep 1-10.
        main.clickText("পূর্ববর্তী")
        assertTrue(main.texts().contains("1-10 / 11"))
        assertFalse(main.findViewById<View>(R.id.noInternet).isShown)
    }

    @Test
    fun aFailedAyatLoadShowsTheFailedStateAndRetryLoadsThePage() {
        val main = openHome().get()
        assertTrue(main.waitForText("আল কুরআন"))
        main.clickText("আল কুরআন")
        assertTrue(main.waitForText("আল-ইখলাস"))
        // Stopping the server before the click makes the ayat request fail, so the noInternet view
        // shows and no ayat text appears.
        StubServer.stop()
        main.clickText("আল-ইখলাস")
        assertTrue(waitFor { main.findViewById<View>(R.id.noInternet).isShown })
        assertFalse(main.texts().contains("বলো, তিনি আল্লাহ, এক।"))
        // The server is started again before retry, so the same page loads and the failed view
        // hides.
        StubServer.start()
        main.findViewById<View>(R.id.noInternet).findViewById<View>(R.id.no_internet_retry).performClick()
        assertTrue(main.waitForText("বলো, তিনি আল্লাহ, এক।"))
        assertFalse(main.findViewById<View>(R.id.noInternet).isShown)
    }

    @Test
    fun playingAnAyatStreamsItWithTheRowHighlightedAndMovesOnToTheNextAyat() {
        // Each URL ends in the surah number and a zero-padded three-digit ayat number: ayat 2
        // gives 108002.mp3.
        val urls = (1..3).map { "https://api.service.example/audio/quran/108%03d.mp3".format(Locale.ROOT, it) }
        // Each URL is registered with a 1000 ms duration and no preparation delay, so the shadowed
        // player prepares at once and finishes after one second.
        urls.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(1000, 0)) }
        val main = openHome().get()
        assertTrue(main.waitForText("আল কুরআন"))
        main.clickText("আল কুরআন")
        assertTrue(main.waitForText("আল-কাওসার"))
        main.clickText("আল-কাওসার")
        assertTrue(main.waitForText("নিশ্চয়ই তোমার শত্রুই নির্বংশ।"))
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as AlQuranAyatAdapter
        // The play button does not play in the reader itself; it asks the system to start the
        // player service.
        list.clickRow(0, R.id.playBtn)

        // The system starts the service the reader asked for.
        val first = shadowOf(main.application).nextStartedService
        // The service intent carries the first ayat's URL under EXTRA_URL.
        assertEquals(urls[0], first.getStringExtra(QuranPlayer.EXTRA_URL))
        // Robolectric only records started services, so the service is built from that intent and
        // sent start id 1; later commands use ids 2 and 3.
        val player = Robolectric.buildService(QuranPlayer::class.java, first).create().startCommand(0, 1).get()
        idle()
        assertTrue(player.mediaPlayer!!.isPlaying)
        assertEquals(0, adapter.playingPosition)
        // The notification title gives the surah number and the position, ayat 1 of 3.
        assertEquals("Surah 108: 1/3", shadowOf(shadowOf(player).lastForegroundNotification).contentTitle)
        assertTrue(main.miniPlayer.isShown)

        // The ayat ends: the reader hands the next one to the player, and its row is highlighted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(main.application).nextStartedService
        assertEquals(urls[1], next.getStringExtra(QuranPlayer.EXTRA_URL))
        // The running service is reused: the new intent goes straight to its onStartCommand
        // instead of building another service.
        player.onStartCommand(next, 0, 2)
        idle()
        assertEquals(1, adapter.playingPosition)
        assertTrue(player.mediaPlayer!!.isPlaying)

        // The mini player pauses and resumes it, and steps to the next ayat.
        main.icPlayPause.performClick()
        // The pause must show both in the service's own flag and in the media player.
        assertFalse(player.isAudioPlaying)
        assertFalse(player.mediaPlayer!!.isPlaying)
        main.icPlayPause.performClick()
        assertTrue(player.mediaPlayer!!.isPlaying)
        main.icNext.performClick()
        // icNext asks for the third ayat by starting the service with that ayat's URL.
        assertEquals(urls[2], shadowOf(main.application).nextStartedService.getStringExtra(QuranPlayer.EXTRA_URL))
        // A bare ACTION_PAUSE intent sent to the service must also stop playback.
        player.onStartCommand(Intent(QuranPlayer.ACTION_PAUSE), 0, 3)
        assertFalse(player.isAudioPlaying)
    }

    @Test
    fun thePlayerSettingsPagesSaveFontSizeAndTranslationAndTheReaderAppliesThem() {
        val main = openIkhlasInReader()
        main.clickText("প্লেয়ার সেটিংস")
        // The settings pager is looked up inside the bottom player container, since the activity
        // also has a view with the id viewPager.
        val pages = main.findViewById<View>(R.id.bottomPlayerContainer).findViewById<ViewPager2>(R.id.viewPager)
        // The slider is not on screen at once, so it is waited for before it is set.
        assertTrue(waitFor { pages.findViewById<View>(R.id.defaultFontSlider) != null })
        pages.findViewById<Slider>(R.id.defaultFontSlider).value = 40f
        idle()
        // The label shows the slider value as a percentage, 40 becoming 40% in localized digits.
        assertEquals("40%".localizeDigits(), pages.findViewById<TextView>(R.id.defaultFontBtn).text.toString())
        pages.currentItem = 1
        // Translation starts switched on, so the single click turns it off.
        assertTrue(waitFor { pages.findViewById<CompoundButton>(R.id.translationSwitch)?.isChecked == true })
        pages.findViewById<CompoundButton>(R.id.translationSwitch).performClick()
        idle()

        main.onBackPressedDispatcher.onBackPressed()
        idle()
        main.clickText("আল-ইখলাস")
        // Reopening the surah must put the saved 40 on the reader's own size slider and show the
        // Arabic without the Bangla translation.
        assertTrue(waitFor { main.findViewById<Slider>(R.id.sizeSlider).value == 40f })
        assertTrue(main.waitForText("قل هو الله أحد"))
        assertFalse(main.texts().contains("বলো, তিনি আল্লাহ, এক।"))
    }

    @Test
    fun myQuranOpensTheQuranicDuaScreenWithItsContent() {
        val main = openHome().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_quran
        assertTrue(main.waitForText("কুরআনি দোয়া"))
        main.clickText("কুরআনি দোয়া")
        assertEquals(R.id.quranicDuaFragment, main.at())
        assertTrue(main.waitForText("হে আমাদের রব, আমাদের দুনিয়াতে কল্যাণ দাও"))
        assertTrue(main.texts().contains("সূরা আল-বাকারা ২:২০১"))
        // As with the daily verse, a login screen is opened over the dua screen and then backed
        // out of.
        main.openLogin()
        idle()
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.waitForText("হে আমাদের রব, আমাদের দুনিয়াতে কল্যাণ দাও"))
        // Back on My Quran, its rows open their screens again.
        main.onBackPressedDispatcher.onBackPressed()
        // After going back, tapping the row must still navigate to the dua screen.
        assertTrue(main.waitForText("কুরআনি দোয়া"))
        main.clickText("কুরআনি দোয়া")
        assertEquals(R.id.quranicDuaFragment, main.at())
    }
}
