package com.dalvolin

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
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
        val cm = main.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    private fun MainActivity.page(): Fragment =
        supportFragmentManager.findFragmentById(R.id.frameContainerView)!!.childFragmentManager.primaryNavigationFragment!!

    private fun MainActivity.back() {
        onBackPressedDispatcher.onBackPressed()
        idle()
    }

    @Test
    fun boyanPatchCategoriesAndScholarsOpenTheirPagedVideosInThePlayer() {
        val main = openHome().get()
        online(main)
        main.openDashboardMenu("ইসলামিক বয়ান")
        assertTrue(waitFor { main.page().childFragmentManager.fragments.any { it is BoyanHomeFragment && it.view?.findViewById<RecyclerView>(R.id.listView)?.adapter?.itemCount == 1 } })
        main.findViewById<View>(R.id.llRow2).performClick()
        assertTrue(main.waitForText("আখলাক"))
        val categories = main.page().childFragmentManager.fragments.filterIsInstance<BoyanCategoryFragment>().single()
        categories.requireView().findViewById<RecyclerView>(R.id.listView).clickRow(0)
        assertTrue(waitFor { main.at() == R.id.boyanVideoFragment })
        assertTrue(main.waitForText("নামাজের বয়ান 1"))
        val list = main.page().requireView().findViewById<RecyclerView>(R.id.listView)
        assertEquals(20, list.adapter!!.itemCount)
        val player = (main.findViewById<FrameLayout>(R.id.container).getChildAt(0) as PlayerView).player!!
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/boyan/v1.mp4"))
        assertTrue(player.playWhenReady)
        list.scrollBy(0, 100000)
        assertTrue(waitFor { list.adapter!!.itemCount == 22 })
        main.back()

        main.findViewById<View>(R.id.llRow3).performClick()
        assertTrue(main.waitForText("মুফতি রহিম উদ্দিন"))
        assertTrue(main.waitForText("8".formatDigits() + " বয়ান"))
        main.clickText("মুফতি রহিম উদ্দিন")
        assertTrue(waitFor { main.at() == R.id.boyanVideoPreviewFragment })
        assertTrue(main.waitForText("নামাজের বয়ান 3"))
        assertEquals(8, main.page().requireView().findViewById<RecyclerView>(R.id.listView).adapter!!.itemCount)
    }

    @Test
    fun playerPausesSkipsAlongTheListAndFollowsTheAutoplaySwitch() {
        val main = openHome().get()
        online(main)
        // The Boyan home's categories tab: the first category opens its videos.
        main.openDashboardMenu("ইসলামিক বয়ান")
        main.fragment<BoyanHomeFragment>()
        main.findViewById<View>(R.id.llRow2).performClick()
        assertTrue(main.waitForText("আখলাক"))
        main.fragment<BoyanCategoryFragment>().requireView().findViewById<RecyclerView>(R.id.listView).clickRow(0)
        assertTrue(waitFor { main.at() == R.id.boyanVideoFragment })
        assertTrue(main.waitForText("নামাজের বয়ান 1"))
        val container = main.findViewById<FrameLayout>(R.id.container)
        val playerView = container.getChildAt(0) as PlayerView
        val player = playerView.player as ExoPlayer
        val controls = container.getChildAt(1) as ConstraintLayout
        val (prev, play, next) = (controls.getChildAt(0) as LinearLayout).let { row -> List(3) { row.getChildAt(it) } }
        assertTrue(player.playWhenReady)

        play.performClick()
        assertFalse(player.playWhenReady)
        play.performClick()
        assertTrue(player.playWhenReady)

        val list = main.page().requireView().findViewById<RecyclerView>(R.id.listView)
        next.performClick()
        idle()
        assertEquals(1, player.currentMediaItemIndex)
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/boyan/v2.mp4"))
        assertTrue(list.findViewHolderForAdapterPosition(1)!!.itemView.isSelected)
        prev.performClick()
        idle()
        assertEquals(0, player.currentMediaItemIndex)
        prev.performClick()
        assertEquals(0, player.currentMediaItemIndex)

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
        assertTrue(waitFor { player.currentMediaItem != null })
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/education/e1.mp4"))
        list.clickRow(2)
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/education/e3.mp4"))
        assertTrue(list.findViewHolderForAdapterPosition(2)!!.itemView.isSelected)
        val autoplay = main.findViewById<android.widget.CompoundButton>(R.id.prayerSwitch)
        assertTrue(autoplay.isChecked)
        autoplay.performClick()
        assertTrue(player.pauseAtEndOfMediaItems)
    }
}
