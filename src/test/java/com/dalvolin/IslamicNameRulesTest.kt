/*
 * Checks two guarded paths of the names screens against the stub server. A guest who taps the
 * favourites tab or a heart is sent to login, and no favourite request reaches the server. With
 * the server stopped, the name load fails and shows its failed state; restarting the server and
 * tapping retry loads the names.
 */
package com.dalvolin

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Islamic names: the login gate of favourites, and a failed load. */
@RunWith(RobolectricTestRunner::class)
class IslamicNameRulesTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    @Test
    fun aGuestIsSentToTheLoginByTheHeartAndByFavourites() {
        val main = openHome().get()
        assertTrue(main.waitForText("ইসলামিক নাম"))
        main.clickText("ইসলামিক নাম")
        assertTrue(main.waitForText("Adam"))
        main.clickText("প্রিয়")
        assertEquals(R.id.loginFragment, main.at())
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        main.findViewById<RecyclerView>(R.id.alphabetList).clickRow(0)
        assertTrue(main.waitForText("Abdullah"))
        main.findViewById<RecyclerView>(R.id.listView).clickRow(0, R.id.favBtn)
        assertEquals(R.id.loginFragment, main.at())
        // StubServer.calls lists the requests made, and none of them may contain Favorite.
        assertFalse(StubServer.calls.any { it.contains("Favorite") })
    }

    @Test
    fun aFailedLoadShowsTheFailedStateAndRetryLoadsTheNames() {
        val main = openHome().get()
        assertTrue(main.waitForText("ইসলামিক নাম"))
        // The server is stopped after home has loaded but before the tap, so only the names load
        // fails.
        StubServer.stop()
        main.clickText("ইসলামিক নাম")
        // The failed state must show and no name may be listed.
        assertTrue(waitFor { main.findViewById<View>(R.id.no_internet_layout).isShown })
        assertFalse(main.texts().contains("Adam"))
        // With the server back, retry must load the names and hide the failed layout.
        StubServer.start()
        main.findViewById<View>(R.id.no_internet_retry).performClick()
        assertTrue(main.waitForText("Adam"))
        assertFalse(main.findViewById<View>(R.id.no_internet_layout).isShown)
    }
}
