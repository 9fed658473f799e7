package com.dalvolin

import android.view.View
import android.widget.EditText
import com.dalvolin.utils.getLocalContext
import com.dalvolin.views.adapters.podcast.LivePodcastChatAdapter
import com.dalvolin.views.adapters.podcast.LivePodcastRecentAdapter
import com.dalvolin.views.adapters.podcast.LivePodcastSeriesAdapter
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.podcast.LivePodcastDetailsFragment
import com.dalvolin.views.podcast.LivePodcastFragment
import com.dalvolin.views.podcast.OfflinePodcastDetailsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Podcasts from the dashboard menu: the home rows, a series' category, a live podcast with its chat, a recorded one. */
@RunWith(RobolectricTestRunner::class)
class PodcastJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    private fun openPodcasts(): MainActivity {
        setOnline()
        val main = openHome().get()
        main.openDashboardMenu("পডকাস্ট")
        assertEquals(R.id.livePodcastFragment, main.at())
        assertTrue(main.waitForText("সাম্প্রতিক পডকাস্ট"))
        return main
    }

    /** Opens the live podcast from the home's live row. */
    private fun openLive(): MainActivity {
        val main = openPodcasts()
        main.clickText("Tea With Mufti Podcast")
        assertEquals(R.id.livePodcastDetailsFragment, main.at())
        assertTrue(main.waitForText("MashaAllah, a clear talk"))
        return main
    }

    private fun MainActivity.chat() = list { it is LivePodcastChatAdapter }

    /** The chat's like count, in either language the row is made in (it takes the app's getLocalContext). */
    private fun MainActivity.likes(count: String) =
        (bothLanguages(R.string.string_like_count_v2) + getLocalContext().getString(R.string.string_like_count_v2)).map { it.format(count) }

    private fun MainActivity.send(text: String) {
        findViewById<EditText>(R.id.commentInput).setText(text)
        findViewById<View>(R.id.sendBtn).performClick()
        idle()
    }

    @Test
    fun theHomeShowsRecentLiveAndSeriesRowsAndASeriesOpensItsPodcasts() {
        val main = openPodcasts()
        assertTrue(main.texts().containsAll(listOf("সূরা ফাতিহার তাফসির", "এখন লাইভ", "Tea With Mufti Podcast")))
        main.fragment<LivePodcastFragment>().listView.scrollToPosition(2)
        val series = main.list { it is LivePodcastSeriesAdapter }
        assertTrue(main.waitForText("সিরিজ"))
        assertTrue(texts(series).contains("তাফসির আলোচনা"))
        series.clickRow(1)
        assertEquals(R.id.podcastCategoryFragment, main.at())
        assertTrue(main.waitForText("পরিবারে দ্বীন"))
        assertFalse(main.texts().contains("সূরা ইখলাসের তাফসির"))
        main.list { it is LivePodcastRecentAdapter }.clickRow(0)
        assertEquals(R.id.offlinePodcastDetailsFragment, main.at())
    }

    @Test
    fun aLivePodcastPlaysWithItsChatAndASignedInUserCommentsAndLikes() {
        val main = openLive()
        val page = main.fragment<LivePodcastDetailsFragment>()
        assertTrue(main.texts().toString(), main.texts().containsAll(listOf("সূরা ফাতিহার তাফসির", "তাফসির আলোচনা", "Abdullah")))
        assertTrue(page.exoVideoManager.player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/podcast/p1.mp4"))
        assertTrue(main.texts().toString(), main.texts().contains("৫ মিনিট আগে"))
        assertTrue(main.texts().toString(), main.texts().any { it in main.likes("২") })

        main.login()
        assertTrue(main.waitForText("MashaAllah, a clear talk"))
        main.send("Beautiful reminder")
        assertTrue(waitFor { main.chat().adapter!!.itemCount == 3 })
        main.chat().scrollToPosition(2)
        assertTrue(main.waitForText("Beautiful reminder"))
        assertEquals("", main.findViewById<EditText>(R.id.commentInput).text.toString())

        main.chat().clickRow(0, R.id.likeLayout)
        main.chat().scrollToPosition(0)
        assertTrue(waitFor { main.texts().any { it in main.likes("৩") } })
    }

    @Test
    fun commentsAndLikesNeedALoginAndAnEmptyCommentIsRefused() {
        val main = openLive()
        main.send("Hello")
        assertEquals(R.id.loginFragment, main.at())
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        main.chat().clickRow(0, R.id.likeLayout)
        assertEquals(R.id.loginFragment, main.at())

        main.login()
        assertTrue(main.waitForText("MashaAllah, a clear talk"))
        main.send("   ")
        assertEquals(main.localString(R.string.podcast_comment_empty), ShadowToast.getTextOfLatestToast())
        assertFalse(StubServer.calls.any { it.endsWith("Comment/AddComment") })
    }

    @Test
    fun aRecordedPodcastPlaysAndItsAutoplaySwitches() {
        val main = openPodcasts()
        main.list { it is LivePodcastRecentAdapter }.clickRow(1)
        assertEquals(R.id.offlinePodcastDetailsFragment, main.at())
        assertTrue(main.waitForText("তাফসির আলোচনা"))
        val player = main.fragment<OfflinePodcastDetailsFragment>().exoVideoManager.player
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/podcast/p2.mp4"))
        assertFalse(player.pauseAtEndOfMediaItems)
        main.findViewById<View>(R.id.autoPlaySwitch).performClick()
        assertTrue(player.pauseAtEndOfMediaItems)
    }

    @Test
    fun aFailedLoadShowsTheRetryState() {
        val main = openPodcasts()
        StubServer.stop()
        main.list { it is LivePodcastRecentAdapter }.clickRow(1)
        assertTrue(waitFor { main.findViewById<View>(R.id.no_internet_layout).isShown })
    }
}
