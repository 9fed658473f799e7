/*
 * Exercises the hadith section against StubServer data in English. It covers the books with their
 * titles and counts, the paged chapter list, a chapter's hadith with favourite toggling and
 * sharing, the favourites list, and the pager whose favourites tab is gated. Setup sets the
 * language to en and then reruns the application's onCreate before any screen opens. Teardown
 * stops the server and resets Subscription.isSubscribed, a global flag that several tests set to
 * true and that would otherwise carry into the next test. Favourites are read directly from the
 * hadith_favs store, keyed by the full user number.
 */
package com.dalvolin

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.utils.singleton.Subscription
import com.dalvolin.views.adapters.dashboard.DashboardPatchAdapter
import com.dalvolin.views.adapters.hadith.HadithChapterAdapter
import com.dalvolin.views.adapters.hadith.HadithCollectionAdapter
import com.dalvolin.views.adapters.hadith.HadithFavAdapter
import com.dalvolin.views.adapters.hadith.HadithPreviewAdapter
import com.dalvolin.views.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Hadith: books, chapters, a chapter's hadith, favourites, and the pager's gated favourites tab. */
@RunWith(RobolectricTestRunner::class)
class HadithJobTest {

    @Before
    fun startServer() {
        StubServer.start()
        runBlocking { BaseApplication.instance.settingRepository.setLanguage("en") }
        BaseApplication.instance.onCreate()
    }

    @After
    fun stopServer() {
        StubServer.stop()
        Subscription.isSubscribed = false
    }

    /** Home, then the dashboard menu's "Hadith" item. */
    private fun openHadith(): MainActivity {
        val main = openHome().get()
        val feed = main.list { it is DashboardPatchAdapter }
        feed.scrollToPosition(1)
        idle()
        // The menu grid is the nested listview inside the dashboard feed's second row. Scrolling
        // to position 1 first makes that view holder exist, and row index 3 of the grid is the one
        // tapped for Hadith.
        feed.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.listview).clickRow(3)
        assertTrue(waitFor { main.at() == R.id.hadithFragment })
        return main
    }

    /**
     * Returns null when the user has no entry; the cast to Set<*> lets callers compare the result
     * directly with setOf literals.
     */
    private fun favourites(user: String = "8801712345678") = StubServer.store("hadith_favs")[user] as Set<*>?

    @Test
    fun theBooksShowTheirTitlesAndCounts() {
        val main = openHadith()
        assertTrue(main.waitForText("Sahih al-Bukhari"))
        assertTrue(main.texts().containsAll(listOf("صحيح البخاري", "7563 hadith", "Sahih Muslim", "صحيح مسلم", "7470 hadith")))
    }

    @Test
    fun aBooksChaptersShowTheirRangesAndTheEndOfTheListLoadsTheNextPage() {
        val main = openHadith()
        main.list { it is HadithCollectionAdapter }.clickRow(0)
        assertTrue(waitFor { main.at() == R.id.hadithChapterFragment })
        val list = main.list { it is HadithChapterAdapter }
        assertTrue(main.waitForText("Revelation"))
        assertTrue(main.texts().containsAll(listOf("1", "1 - 7", "Belief", "8 - 58")))
        // A page holds 10 chapters; the end of the list in sight loads the 2 of page 2.
        assertTrue(waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1); list.adapter!!.itemCount == 12 })
        list.scrollToPosition(11)
        assertTrue(main.waitForText("Fear prayer"))
        assertTrue(main.texts().contains("942 - 947"))
    }

    @Test
    fun aChaptersHadithShowAllWithFavouriteAndShare() {
        val main = openHadith()
        main.login()
        main.list { it is HadithCollectionAdapter }.clickRow(0)
        main.list { it is HadithChapterAdapter }.clickRow(1)
        assertTrue(waitFor { main.at() == R.id.hadithPreviewFragment })
        val list = main.list { it is HadithPreviewAdapter }
        assertTrue(main.waitForText("Islam is built on five pillars."))
        // The chapter at index 1 holds exactly three hadith; the third is off screen until the
        // scroll on the next line.
        assertEquals(3, list.adapter!!.itemCount)
        list.scrollToPosition(2)
        assertTrue(main.waitForText("None of you truly believes"))
        assertTrue(main.texts().containsAll(listOf("Hadith 13", "لا يؤمن أحدكم حتى يحب لأخيه ما يحب لنفسه")))

        // The heart marks the hadith as a favourite of the user, a second tap unmarks it.
        val adapter = list.adapter as HadithPreviewAdapter
        list.clickRow(0, R.id.favBtn)
        // 201 is the id of row 0's hadith. The wait needs both the row's IsFavorite flag and the
        // stored set to agree, so a change shown only on the screen fails the test.
        assertTrue(waitFor { adapter.dataList[0].IsFavorite && favourites() == setOf(201) })
        list.clickRow(0, R.id.favBtn)
        assertTrue(waitFor { !adapter.dataList[0].IsFavorite && favourites() == emptySet<Int>() })

        // Share hands the Arabic and the translation on as plain text.
        list.clickRow(1, R.id.favshareBtn)
        // Share starts a chooser, so the intent that was actually sent is the one wrapped in the
        // chooser's EXTRA_INTENT extra.
        val chooser = shadowOf(main).nextStartedActivity
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", sent.type)
        // The expected text is the Arabic, a blank line, the translation, then a trailing blank
        // line.
        assertEquals("المسلم من سلم المسلمون من لسانه ويده\n\nA Muslim is one from whose tongue and hand other Muslims are safe.\n\n",
            sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theFavouritesListRemovesAndOpensTheChapter() {
        val main = openHadith()
        main.login()
        Subscription.isSubscribed = true // this test's own paid state
        // linkedSetOf keeps insertion order, so 201 is expected as row 0 and 301 as row 1 of the
        // favourites list.
        StubServer.store("hadith_favs")["8801712345678"] = linkedSetOf(201, 301)
        main.findViewById<View>(R.id.llRow2).performClick()
        val list = main.list { it is HadithFavAdapter }
        assertTrue(main.waitForText("The religion is sincere goodwill."))
        assertTrue(main.texts().containsAll(listOf("Belief", "—Sahih al-Bukhari", "Faith", "—Sahih Muslim")))

        // Removing row 0 must drop 201 from the store and shrink the adapter to the single 301
        // entry, which row 0 then opens.
        list.clickRow(0, R.id.rightBtn)
        assertTrue(waitFor { favourites() == setOf(301) && list.adapter!!.itemCount == 1 })
        list.clickRow(0)
        assertTrue(waitFor { main.at() == R.id.hadithPreviewFragment })
        val args = main.navController.currentBackStackEntry!!.arguments!!
        // Favourite 301 opens chapter 1 of book 2, Sahih Muslim, carried as navigation arguments.
        assertEquals(listOf(2, 1, "Sahih Muslim"), listOf(args.getInt("bookId"), args.getInt("chapterId"), args.getString("title")))
        assertTrue(main.waitForText("The religion is sincere goodwill."))
    }

    @Test
    fun thePagerOpensAtItsPositionArgumentAndItsTabsSwitchPages() {
        val main = openHome().get()
        main.login()
        Subscription.isSubscribed = true // this test's own paid state
        // stopgap: the dashboard always opens the pager with position -1; this is the argument's other use.
        main.navController.navigate(R.id.hadithFragment, bundleOf("position" to 1))
        idle()
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        // Position 1 must select the pager's second page and also mark llRow2, the favourites tab,
        // as selected.
        assertTrue(waitFor { pager.currentItem == 1 && main.findViewById<View>(R.id.llRow2).isSelected })
        main.findViewById<View>(R.id.llRow1).performClick()
        assertTrue(waitFor { pager.currentItem == 0 && main.texts().contains("Sahih Muslim") })
        main.findViewById<View>(R.id.llRow2).performClick()
        assertTrue(waitFor { pager.currentItem == 1 })
    }

    @Test
    fun theFavouritesTabAsksForLoginFirstThenForASubscription() {
        val main = openHadith()
        // Not logged in: the paywall, even with a paid state (this test's own call).
        Subscription.isSubscribed = true
        main.findViewById<View>(R.id.llRow2).performClick()
        // The logged-out case and the unpaid case both end at premiumFragment, so only the login
        // step tells them apart.
        assertTrue(waitFor { main.at() == R.id.premiumFragment })
        main.navController.popBackStack()
        idle()
        // Logged in but unpaid: the notice.
        Subscription.isSubscribed = false
        main.login()
        main.findViewById<View>(R.id.llRow2).performClick()
        assertTrue(waitFor { main.at() == R.id.premiumFragment })
        main.navController.popBackStack()
        idle()
        // After backing out of the gate, the pager is still on its first page; the refused tab did
        // not move it.
        assertEquals(0, main.findViewById<ViewPager2>(R.id.viewPager).currentItem)
    }
}
