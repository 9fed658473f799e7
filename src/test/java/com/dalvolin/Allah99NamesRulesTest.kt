package com.dalvolin

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.service.libs.media3.AudioManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The 99 names' failed states: a failed names call, and a track the player cannot open. */
@RunWith(RobolectricTestRunner::class)
class Allah99NamesRulesTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    @Test
    fun aFailedCallOffersRetryAndAnUnplayableTrackKeepsThePlayIcon() {
        val main = openHome().get()
        assertTrue(main.waitForText("আল্লাহর ৯৯ নাম"))
        StubServer.stop()
        main.clickText("আল্লাহর ৯৯ নাম")
        val retry = main.findViewById<View>(R.id.no_internet_retry)
        assertTrue(waitFor { retry.isShown })
        StubServer.start()
        retry.performClick()
        assertTrue(main.waitForText("১/৯৯"))
        assertEquals(20, main.findViewById<RecyclerView>(R.id.listView).adapter!!.itemCount)

        // No media info for the track: the player cannot open it, as with a bad address.
        val play = main.findViewById<ImageView>(R.id.rightBtn)
        play.performClick()
        idle()
        assertNull(AudioManager.instance!!.mediaPlayer)
        assertEquals(R.drawable.ic_play, shadowOf(play.drawable).createdFromResId)
    }
}
