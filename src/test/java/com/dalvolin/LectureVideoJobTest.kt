/*
 * Drives the lecture and video screens against the stub server: Boyan categories and scholars, the
 * shared video player, Khatam-e-Quran, education lessons, and the English dashboard's Videos patch
 * and menu. Most tests first call online, so the app's network check sees an internet capability
 * and sends repeated calls to the server; without it, the paging retry below would be answered
 * from cache. The player is read from the first child of the container frame. The app's control
 * row is the second child, with previous, play and next in that order. Some tests switch the app
 * to English and call its onCreate again before opening home.
 */
package com.dalvolin

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.utils.formatDigits
import com.dalvolin.views.islamicboyan.BoyanCategoryFragment
import com.dalvolin.views.islamicboyan.BoyanHomeFragment
import com.dalvolin.views.main.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

/** Lectures and videos: Boyan, the video player, Khatam-e-Quran, education videos, the video list. */
@RunWith(RobolectricTestRunner::class)
class LectureVideoJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    /**
     * The device is online (Robolectric's network has no capabilities, which the app's cache takes
     * as offline and answers repeated calls from its cache).
     */
    private fun online(main: MainActivity) {
        // Gives the active network a capabilities object that has only INTERNET added, set through
        // Robolectric's ConnectivityManager shadow.
        val cm = main.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /**
     * Returns the page shown in the nav host inside frameContainerView, which is the host's
     * primary navigation fragment; the !! throws when no page is shown.
     */
    private fun MainActivity.page(): Fragment =
        supportFragmentManager.findFragmentById(R.id.frameContainerView)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Idling after the back press lets the pop finish before the next check.
     */
    private fun MainActivity.back() {
        onBackPressedDispatcher.onBackPressed()
        idle()
    }

    @Test
    fun boyanPatchCategoriesAndScholarsOpenTheirPagedVideosInThePlayer() {
        val main = openHome().get()
        online(main)
        main.openDashboardMenu("ইসলামিক বয়ান")
        // Waits until the Boyan home fragment inside the page has bound its one-item list, the
        // home patch.
        assertTrue(waitFor { main.page().childFragmentManager.fragments.any { it is BoyanHomeFragment && it.view?.findViewById<RecyclerView>(R.id.listView)?.adapter?.itemCount == 1 } })
        // The home patch's tiles name their topics.
        assertTrue(waitFor { texts(main.fragment<BoyanHomeFragment>().requireView()).containsAll(listOf("নামাজ", "রোজা", "আখলাক")) })
        main.findViewById<View>(R.id.llRow2).performClick()
        val categories = main.fragment<BoyanCategoryFragment>()
        assertTrue(waitFor { texts(categories.requireView()).contains("আখলাক") })
        // Category row 0 opens its video list in the player screen.
        categories.requireView().findViewById<RecyclerView>(R.id.listView).clickRow(0)
        assertTrue(waitFor { main.at() == R.id.boyanVideoFragment })
        assertTrue(main.waitForText("নামাজের বয়ান 1"))
        val list = main.page().requireView().findViewById<RecyclerView>(R.id.listView)
        // A category's first page brings 20 videos.
        assertEquals(20, list.adapter!!.itemCount)
        val player = (main.findViewById<FrameLayout>(R.id.container).getChildAt(0) as PlayerView).player!!
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/boyan/v1.mp4"))
        // The player starts on the first video and is set to play as soon as it is ready.
        assertTrue(player.playWhenReady)
        // A next page that fails is asked for again when the end is reached again.
        StubServer.route("api.service.example/api/Boyan/BoyanListByCategory") { 500 to "down" }
        list.scrollBy(0, 100000)
        // Two calls in all: the first page and the failed next page.
        assertTrue(waitFor { StubServer.calls.count { it.endsWith("BoyanListByCategory") } == 2 })
        idle()
        // Restores the normal routes. The list is then moved up and back to the end so the end is
        // reached again; the retried page arrives and the count goes from 20 to 22.
        stubserver.Routes.install()
        list.scrollBy(0, -100)
        list.scrollBy(0, 100000)
        assertTrue(waitFor { list.adapter!!.itemCount == 22 })
        main.back()

        main.findViewById<View>(R.id.llRow3).performClick()
        assertTrue(main.waitForText("মুফতি রহিম উদ্দিন"))
        // The scholar's row shows the count in the app's digit format.
        assertTrue(main.waitForText("8".formatDigits() + " বয়ান"))
        main.clickText("মুফতি রহিম উদ্দিন")
        assertTrue(waitFor { main.at() == R.id.boyanVideoPreviewFragment })
        assertTrue(main.waitForText("নামাজের বয়ান 3"))
        // The scholar's page lists all 8 of the scholar's videos.
        assertEquals(8, main.page().requireView().findViewById<RecyclerView>(R.id.listView).adapter!!.itemCount)
    }

    /** Opens the dashboard's Boyan menu [menu], its categories tab (listing [category]), and the first category's videos. */
    private fun openFirstBoyanCategory(menu: String, category: String): MainActivity {
        val main = openHome().get()
        online(main)
        main.openDashboardMenu(menu)
        main.fragment<BoyanHomeFragment>()
        main.findViewById<View>(R.id.llRow2).performClick()
        assertTrue(waitFor { texts(main.fragment<BoyanCategoryFragment>().requireView()).contains(category) })
        // Category row 0 is tapped; callers wait for the destination themselves.
        main.fragment<BoyanCategoryFragment>().requireView().findViewById<RecyclerView>(R.id.listView).clickRow(0)
        return main
    }

    @Test
    fun anEnglishBoyanVideoListNamesItsScholarsInEnglish() {
        kotlinx.coroutines.runBlocking { BaseApplication.instance.settingRepository.setLanguage("en") }
        BaseApplication.instance.onCreate()
        val main = openFirstBoyanCategory("Islamic Boyan", "Manners")
        assertTrue(main.waitForText("Maulana Abdul Karim"))
    }

    @Test
    fun playerPausesSkipsAlongTheListAndFollowsTheAutoplaySwitch() {
        val main = openFirstBoyanCategory("ইসলামিক বয়ান", "আখলাক")
        assertTrue(waitFor { main.at() == R.id.boyanVideoFragment })
        assertTrue(main.waitForText("নামাজের বয়ান 1"))
        val container = main.findViewById<FrameLayout>(R.id.container)
        val playerView = container.getChildAt(0) as PlayerView
        val player = playerView.player as ExoPlayer
        val controls = container.getChildAt(1) as ConstraintLayout
        // Destructures the first three children of the control row as previous, play and next.
        val (prev, play, next) = (controls.getChildAt(0) as LinearLayout).let { row -> List(3) { row.getChildAt(it) } }
        assertTrue(player.playWhenReady)
        // One control row: the app's own; the player view's controller shows no buttons of its own.
        fun buttons(v: View): List<View> = if (v is ViewGroup) (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) } else listOf(v)
        assertEquals(listOf(prev, play, next), buttons(container).filter { it is ImageButton && it.isShown })

        // Play turns playWhenReady off, and a second tap turns it back on.
        play.performClick()
        assertFalse(player.playWhenReady)
        play.performClick()
        assertTrue(player.playWhenReady)

        val list = main.page().requireView().findViewById<RecyclerView>(R.id.listView)
        next.performClick()
        idle()
        // Next moves to index 1, the second video, and marks row 1 of the list as selected.
        assertEquals(1, player.currentMediaItemIndex)
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/boyan/v2.mp4"))
        assertTrue(list.findViewHolderForAdapterPosition(1)!!.itemView.isSelected)
        prev.performClick()
        idle()
        assertEquals(0, player.currentMediaItemIndex)
        // Previous at index 0 stays at 0 and does not wrap.
        prev.performClick()
        assertEquals(0, player.currentMediaItemIndex)

        // On this screen the prayerSwitch view is the autoplay switch; turning it off sets
        // pauseAtEndOfMediaItems, so playback stops after each video, and a second tap clears it.
        main.findViewById<View>(R.id.prayerSwitch).performClick()
        assertTrue(player.pauseAtEndOfMediaItems)
        main.findViewById<View>(R.id.prayerSwitch).performClick()
        assertFalse(player.pauseAtEndOfMediaItems)
    }

    @Test
    fun educationLessonsPlayFromTheDashboardAndAutoplayFollowsTheSwitch() {
        val main = openHome().get()
        online(main)
        main.openDashboardMenu("ইসলামিক গল্প")
        assertEquals(R.id.educationVideoFragment, main.at())
        assertTrue(main.waitForText("নামাজের নিয়ম"))
        val list = main.findViewById<RecyclerView>(R.id.listView)
        val player = (main.findViewById<FrameLayout>(R.id.container).getChildAt(0) as PlayerView).player as ExoPlayer
        // The lesson player gets its first item only after the list loads.
        assertTrue(waitFor { player.currentMediaItem != null })
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/education/e1.mp4"))
        // Tapping row 2 plays the third lesson and selects that row.
        list.clickRow(2)
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/education/e3.mp4"))
        assertTrue(list.findViewHolderForAdapterPosition(2)!!.itemView.isSelected)
        // Previous and next move along the lessons.
        val (prev, _, next) = ((main.findViewById<FrameLayout>(R.id.container).getChildAt(1) as ConstraintLayout).getChildAt(0) as LinearLayout).let { row -> List(3) { row.getChildAt(it) } }
        prev.performClick()
        idle()
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/education/e2.mp4"))
        assertTrue(list.findViewHolderForAdapterPosition(1)!!.itemView.isSelected)
        next.performClick()
        idle()
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/education/e3.mp4"))
        // Autoplay starts checked, and one tap turns it off.
        val autoplay = main.findViewById<android.widget.CompoundButton>(R.id.prayerSwitch)
        assertTrue(autoplay.isChecked)
        autoplay.performClick()
        assertTrue(player.pauseAtEndOfMediaItems)
    }

    @Test
    @Config(qualifiers = "h800dp")
    fun khatamVideosPlayFromTheFavouriteMenuAndWatchedOnesShowAsRecent() {
        val main = openFavouriteMenu(2131231468, "খতম", "KhatamQuran")
        online(main)
        assertTrue(waitFor { main.at() == R.id.khatamEQuranHomeFragment })
        main.login()
        assertTrue(main.waitForText("খতমে কুরআন পর্ব ১"))
        // Three episodes are listed.
        assertEquals(3, main.findViewById<RecyclerView>(R.id.listView).adapter!!.itemCount)
        main.findViewById<RecyclerView>(R.id.listView).clickRow(1)
        assertTrue(waitFor { main.at() == R.id.khatamEQuranVideoFragment })
        val player = (main.findViewById<FrameLayout>(R.id.playerContainer).getChildAt(0) as PlayerView).player!!
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/khatam/k2.mp4"))
        // Opening episode 2 stores one history entry: episode 2 at 0 seconds.
        assertTrue(waitFor { StubServer.store("khatam_history")["8801712345678"] == listOf(2 to 0) })
        // The toggle names the mode it switches to, from the start: grid cards show, it reads "list".
        val label = main.findViewById<TextView>(R.id.optionViewtypeTxt)
        // Before any tap, the toggle's label reads list and its icon has a drawable.
        assertEquals(main.localString(R.string.list), label.text.toString())
        assertTrue(main.findViewById<android.widget.ImageView>(R.id.ic_viewType).drawable != null)
        main.findViewById<View>(R.id.viewTypeBtn).performClick()
        idle()
        assertEquals(main.localString(R.string.grid), label.text.toString())
        val row = main.findViewById<RecyclerView>(R.id.podcastList).findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<View>(R.id.item_list_view).isShown)
        main.findViewById<View>(R.id.fullscreenBtn).performClick()
        // The full-screen button switches the requested orientation to sensor landscape, and a
        // second tap switches it back to portrait.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.requestedOrientation)
        main.findViewById<View>(R.id.fullscreenBtn).performClick()
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.requestedOrientation)
        // Leaving the video sends the time it was watched.
        player.seekTo(95_000)
        main.findViewById<View>(R.id.backBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.khatamEQuranHomeFragment })
        assertTrue(waitFor { StubServer.store("khatam_history")["8801712345678"] == listOf(2 to 0, 2 to 95) })
        assertTrue(main.waitForText(main.getString(R.string.khatam_recent)))
        // The recent patch then lists the watched episode.
        assertTrue(texts(main.findViewById(R.id.recentPatch)).contains("খতমে কুরআন পর্ব ২"))
    }

    @Test
    @Config(qualifiers = "h800dp")
    fun khatamAutoplayStartsOnAndNextPlaysTheNextEpisodeWithItsRowHighlighted() {
        val main = openFavouriteMenu(2131231468, "খতম", "KhatamQuran")
        online(main)
        assertTrue(main.waitForText("খতমে কুরআন পর্ব ১"))
        main.findViewById<RecyclerView>(R.id.listView).clickRow(0)
        assertTrue(waitFor { main.at() == R.id.khatamEQuranVideoFragment })
        val player = (main.findViewById<FrameLayout>(R.id.playerContainer).getChildAt(0) as PlayerView).player as ExoPlayer
        val autoplay = main.findViewById<android.widget.CompoundButton>(R.id.autoPlaySwitch)
        // Autoplay starts checked, and pause-at-end starts off.
        assertTrue(autoplay.isChecked && !player.pauseAtEndOfMediaItems)
        // Taps Media3's own next button in the player view.
        main.findViewById<View>(androidx.media3.ui.R.id.exo_next).performClick()
        idle()
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/khatam/k2.mp4"))
        val list = main.findViewById<RecyclerView>(R.id.podcastList)
        // Row 1, the episode now playing, shows the pause icon, and row 2 shows the play icon.
        assertEquals(listOf(R.drawable.ic_pause_white, R.drawable.ic_play_white), (1..2).map {
            shadowOf(list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.ImageView>(R.id.ic_play).drawable).createdFromResId
        })
        autoplay.performClick()
        assertTrue(player.pauseAtEndOfMediaItems)
    }

    /** The English dashboard's "Videos" patch: its "utub" card opens its own video in the player. */
    private fun openVideosCard(): MainActivity {
        kotlinx.coroutines.runBlocking { BaseApplication.instance.settingRepository.setLanguage("en") }
        BaseApplication.instance.onCreate()
        val main = openHome().get()
        online(main)
        val dashboard = main.fragment<com.dalvolin.views.dashboard.DashboardFragment>().requireView().findViewById<RecyclerView>(R.id.listView)
        // The Videos patch is at position 6, so more than 6 items must be bound before it can be
        // reached.
        assertTrue(waitFor { (dashboard.adapter?.itemCount ?: 0) > 6 })
        dashboard.scrollToPosition(6)
        idle()
        // Row 0 of that patch's inner list is the card that gets opened.
        dashboard.findViewHolderForAdapterPosition(6)!!.itemView.findViewById<RecyclerView>(R.id.listview).clickRow(0)
        assertTrue(waitFor { main.at() == R.id.makkahLiveVideoPlayerFragment })
        return main
    }

    @Test
    fun theVideosCardPlaysItsOwnVideo() {
        val main = openVideosCard()
        assertTrue(main.waitForText("The story of Prophet Yunus"))
        val player = (main.findViewById<FrameLayout>(R.id.container).getChildAt(0) as PlayerView).player!!
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/utub/yunus1"))
        assertTrue(player.playWhenReady)
        main.back()
        // Back returns to home.
        assertEquals(R.id.home, main.at())
    }

    @Test
    @Config(qualifiers = "h800dp")
    fun theVideosMenuListsItsCardsTogglesGridAndOpensAVideoInThePlayer() {
        kotlinx.coroutines.runBlocking { BaseApplication.instance.settingRepository.setLanguage("en") }
        BaseApplication.instance.onCreate()
        val main = openHome().get()
        main.openDashboardMenu("Videos")
        assertTrue(waitFor { main.at() == R.id.youtubeVideoFragment })
        val list = main.list { it is com.dalvolin.views.adapters.common.CommonCardAdapter }
        // The Videos menu lists two cards.
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(main.texts().toString(), main.waitForText("Makkah live"))
        assertEquals(main.localString(R.string.list), main.findViewById<TextView>(R.id.optionViewtypeTxt).text.toString())
        // One tap switches the cards to list form.
        main.findViewById<View>(R.id.viewTypeBtn).performClick()
        idle()
        // The list cards show; the label names the mode the button switches to.
        assertEquals(main.getString(R.string.grid), main.findViewById<TextView>(R.id.optionViewtypeTxt).text.toString())
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_list_view).isShown)
        list.clickRow(1)
        assertTrue(waitFor { main.at() == R.id.makkahLiveVideoPlayerFragment })
        assertTrue(main.waitForText("Madinah live"))
        main.back()
        // Back leaves the player and returns to the Videos menu, and the back button there returns
        // home.
        assertEquals(R.id.youtubeVideoFragment, main.at())
        main.findViewById<View>(R.id.backBtn).performClick()
        idle()
        assertEquals(R.id.home, main.at())
    }

    @Test
    fun aTapShowsAndHidesThePlayersControlsAndFullScreenGoesAndComesBack() {
        val main = openVideosCard()
        val container = main.findViewById<FrameLayout>(R.id.container)
        val playerView = container.getChildAt(0) as PlayerView
        val controls = container.getChildAt(1)
        // Each tap toggles the controller. After 500 ms of main-looper time, the app's controls
        // must be shown exactly when the player view's controller is fully visible.
        fun tap(): Boolean {
            playerView.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertEquals(playerView.isControllerFullyVisible, controls.isShown)
            return controls.isShown
        }
        // Two taps in a row must give opposite visibility.
        assertNotEquals(tap(), tap())

        // Here rightBtn is the full-screen button: it switches the orientation to sensor landscape
        // and then back to portrait.
        main.findViewById<View>(R.id.rightBtn).performClick()
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.requestedOrientation)
        main.findViewById<View>(R.id.rightBtn).performClick()
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.requestedOrientation)
        main.back()
        assertEquals(R.id.home, main.at())
    }
}
