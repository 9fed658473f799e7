/*
 * Drives MainActivity under Robolectric through the 99 names screens, with StubServer started
 * before each test and stopped after it. Helpers open the list from the dashboard, read a row's
 * background color, advance the main looper's clock so timed highlight moves fire, and count
 * requests to the names endpoint. The tests cover paging, retrying a failed page, the details
 * screen's self-moving highlight, digits per language, the recitation player and the dashboard
 * patch.
 */
package com.dalvolin

import android.media.MediaPlayer
import android.os.Looper
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.service.libs.media3.AudioManager
import com.dalvolin.service.weakref.dashboard.DashboardPatchClass
import com.dalvolin.views.main.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubserver.StubServer

/** The 99 names: the paged list, the details, the recitation and the dashboard patch. */
@RunWith(RobolectricTestRunner::class)
class Allah99NamesJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    private val audio = "https://media.example/Content/Audios/allahnames/AsmaulHusna_The_99_Names.mp3"

    /** Home, then the dashboard menu's "99 names" item. */
    private fun openNames(): MainActivity {
        val main = openHome().get()
        assertTrue(main.waitForText("আল্লাহর ৯৯ নাম"))
        main.clickText("আল্লাহর ৯৯ নাম")
        assertTrue(waitFor { main.at() == R.id.allah99NamesFragment })
        return main
    }

    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.listView)

    /**
     * The cast expects a plain color background. An unselected row gives 0, a transparent color.
     */
    private fun MainActivity.rowColor(row: Int) =
        (list().findViewHolderForAdapterPosition(row)!!.itemView.background.current as android.graphics.drawable.ColorDrawable).color

    private fun pass(ms: Long) {
        // Moves the looper clock forward by ms so that delayed posts become due, then idle runs
        // whatever follows from them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        idle()
    }

    /**
     * Counts every recorded request whose path ends with the names endpoint, whether it succeeded
     * or failed.
     */
    private fun nameCalls() = StubServer.calls.count { it.endsWith("/NameOfAllah") }

    @Test
    fun theListShowsNamesAPageAtATime() {
        val main = openNames()
        assertTrue(main.waitForText("১/৯৯"))
        assertTrue(main.texts().containsAll(listOf("الرحمن", "Ar-Rahman", "পরম দয়ালু")))
        // The first page holds 20 names. A far scroll loads the second page, giving 40 after
        // exactly 2 requests, so reaching the end does not fetch twice.
        assertEquals(20, main.list().adapter!!.itemCount)
        main.list().scrollBy(0, 100_000)
        assertTrue(waitFor { main.list().adapter!!.itemCount == 40 })
        assertEquals(2, nameCalls())
        main.list().scrollToPosition(20)
        // The serial counter follows the top position, so row 20 shows the 21st of 99.
        assertTrue(main.waitForText("২১/৯৯"))
    }

    @Test
    fun aPageThatFailedLoadsOnTheNextScroll() {
        val main = openNames()
        assertTrue(main.waitForText("১/৯৯"))
        StubServer.stop()
        main.list().scrollBy(0, 100_000)
        // Gives the failing request time to finish off the main thread before idle delivers its
        // result.
        Thread.sleep(500)
        idle()
        StubServer.start()
        // Scrolling back up and then down again triggers the load once more, this time against the
        // restarted server.
        main.list().scrollBy(0, -300)
        main.list().scrollBy(0, 100_000)
        assertTrue(waitFor { main.list().adapter!!.itemCount == 40 })
        main.list().scrollToPosition(20)
        assertTrue(main.waitForText("২১/৯৯"))
    }

    @Test
    fun aNameOpensTheDetailsThatHighlightItAndMoveOn() {
        val main = openNames()
        assertTrue(main.waitForText("১/৯৯"))
        main.list().clickRow(3)
        assertEquals(R.id.allah99NamesDetailsFragment, main.at())
        assertTrue(waitFor { main.list().findViewHolderForAdapterPosition(3)?.itemView?.isSelected == true })
        assertTrue(main.texts().contains("Al-Quddus"))
        // The selected name shows highlighted, the others not; serials in the app's (Bangla) digits.
        val green = main.getColor(R.color.bg_light_green)
        assertEquals(green, main.rowColor(3))
        assertEquals(0, main.rowColor(4))
        assertEquals("৪", main.list().findViewHolderForAdapterPosition(3)!!.itemView.findViewById<android.widget.TextView>(R.id.nameCount).text.toString())
        // The details list holds all 99 names at once, unlike the paged list.
        assertEquals(99, main.list().adapter!!.itemCount)
        // After 3 seconds the highlight moves from row 3 to row 4, and exactly one row stays
        // selected.
        pass(3000)
        assertTrue(waitFor { main.list().findViewHolderForAdapterPosition(4)?.itemView?.isSelected == true })
        main.list().let { l -> assertEquals(1, (0 until l.childCount).count { l.getChildAt(it).isSelected }) }
    }

    @Test
    fun inEnglishTheListsSerialsShowLatinDigits() {
        kotlinx.coroutines.runBlocking { BaseApplication.instance.settingRepository.setLanguage("en") }
        // onCreate runs again so the stored language takes effect before the home screen opens.
        BaseApplication.instance.onCreate()
        val main = openHome().get()
        main.openDashboardMenu("99 Names")
        assertTrue(main.waitForText("1/99"))
    }

    @Test
    fun thePlayIconPlaysAndStopsTheRecitation() {
        // The device's player: Robolectric's plays nothing, it only needs to know the track.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), ShadowMediaPlayer.MediaInfo(60_000, 0))
        // The media info registered above, 60000 ms long with no preparation delay, lets the
        // shadow player prepare the track.
        val main = openNames()
        val play = main.findViewById<ImageView>(R.id.rightBtn)
        assertEquals(R.drawable.ic_play, shadowOf(play.drawable).createdFromResId)
        play.performClick()
        idle()
        assertTrue(AudioManager.instance!!.mediaPlayer!!.isPlaying)
        assertEquals(R.drawable.ic_pause, shadowOf(play.drawable).createdFromResId)
        play.performClick()
        idle()
        // The second tap releases the player, so AudioManager holds no player afterwards.
        assertNull(AudioManager.instance!!.mediaPlayer)
        assertEquals(R.drawable.ic_play, shadowOf(play.drawable).createdFromResId)
    }

    @Test
    fun theDashboardPatchMovesOnAndOpensTheDetails() {
        val main = openHome().get()
        main.scrollFeedTo("Allah99Names")
        assertTrue(waitFor { DashboardPatchClass.getAllah99Names() != null })
        assertTrue(main.waitForText("Ar-Rahman"))
        val names = DashboardPatchClass.getAllah99Names()!!.recyclerView
        // 2.5 seconds is enough for the patch to move its highlight from row 0 to row 1.
        pass(2500)
        assertTrue(waitFor { names.findViewHolderForAdapterPosition(1)?.itemView?.isSelected == true })
        names.clickRow(1)
        assertEquals(R.id.allah99NamesDetailsFragment, main.at())
        assertTrue(waitFor { main.list().findViewHolderForAdapterPosition(1)?.itemView?.isSelected == true })
        assertTrue(main.texts().contains("Ar-Rahim"))
    }
}
