/*
 * Drives the daily dua screens of MainActivity under Robolectric against StubServer, which is
 * started before each test and stopped after it, when the subscription flag and FileProvider's
 * cached roots are also reset. Most tests enter through openDua, which opens home, marks the
 * network online, can log in, and taps the dashboard's dua card. Then page, tab, allDuas and
 * openCategory reach the pager's pages. Assertions read shown texts, navigation destinations, the
 * set of favourite ids the server stores for the logged-in user, and the images written to the
 * cache for sharing. Today's dua is picked from the day of the year, so the expected texts follow
 * the calendar date.
 */
package com.dalvolin

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.service.database.AppPreference
import com.dalvolin.utils.singleton.Subscription
import com.dalvolin.views.dailydua.AllDuaFragment
import com.dalvolin.views.dailydua.AllDuaPreviewFragment
import com.dalvolin.views.dailydua.DailyDuaFragment
import com.dalvolin.views.dailydua.FavoriteDuaFragment
import com.dalvolin.views.dailydua.TodayDuaFragment
import com.dalvolin.views.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import java.time.LocalDate

/** Daily dua: the all-duas page and a category's duas, the favourites page behind its gates, and today's dua. */
@RunWith(RobolectricTestRunner::class)
class DailyDuaJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() {
        StubServer.stop()
        // Subscription.isSubscribed is a property of a shared object that several tests set to
        // true; resetting it keeps a later test from starting past the premium gate.
        Subscription.isSubscribed = false
        // FileProvider keeps the cache folder it first saw as its root; each test has its own folder.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** Robolectric's network has no capabilities, which the app's cache reads as offline. */
    private fun online(main: MainActivity) {
        // Needs a live activity, since the ConnectivityManager is taken from it.
        val cm = main.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities are keyed to the network that is active right now, so only that network
        // reads as online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /** The stand-in's duas in id order; today's is picked by the date. */
    private val titles = listOf("খাওয়ার আগে", "খাওয়ার পরে", "ঘুমানোর আগে", "সকালের দোয়া", "বাহনে ওঠার দোয়া")
    private val arabic = listOf("بِسْمِ اللَّهِ", "الْحَمْدُ لِلَّهِ", "بِاسْمِكَ اللَّهُمَّ أَمُوتُ وَأَحْيَا",
        "أَصْبَحْنَا وَأَصْبَحَ الْمُلْكُ لِلَّهِ", "سُبْحَانَ الَّذِي سَخَّرَ لَنَا هَذَا")
    private val pronunciations = listOf("বিসমিল্লাহ", "আলহামদুলিল্লাহ", "বিসমিকা আল্লাহুম্মা আমুতু ওয়া আহইয়া",
        "আসবাহনা ওয়া আসবাহাল মুলকু লিল্লাহ", "সুবহানাল্লাযী সাখখারা লানা হাযা")
    /**
     * Index into the lists above, from 0 to 4: for example, day 45 gives 45 % 5 = 0, the first
     * title. The app's dua id is this index plus one, which the favourites checks expect.
     */
    private val today = LocalDate.now().dayOfYear % titles.size

    /** Home (logged in when [login]), then the dashboard's dua-of-the-day card. */
    private fun openDua(login: Boolean = false): MainActivity {
        val main = openHome().get()
        online(main)
        // Login comes before the tap, so the dua screen opens for the logged-in user.
        if (login) main.login()
        main.duaOfTheDay().performClick()
        // The tap navigates asynchronously, so waitFor polls until at() reports the daily dua
        // destination; idle then lets the screen's first loads finish.
        assertTrue(waitFor { main.at() == R.id.dailyDuaFragment })
        idle()
        return main
    }

    /** The dashboard's dua-of-the-day row, scrolled into view. */
    private fun MainActivity.duaOfTheDay(): View {
        // Feed rows only get views once they are scrolled in, so the dua section is brought into
        // view before its image is looked up.
        scrollFeedTo("Dua")
        assertTrue(waitFor { findViewById<View>(R.id.dailyDuaImg)?.isShown == true })
        var row: View = findViewById(R.id.dailyDuaImg)
        // Climbs from the image to the direct child of the nearest RecyclerView ancestor, which is
        // the whole feed row that takes the click.
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    /** The shown page of type [T] of the daily dua pager. */
    private inline fun <reified T : Fragment> MainActivity.page(): T {
        var found: T? = null
        assertTrue(waitFor {
            // Walks the host's primary navigation fragment, then its first DailyDuaFragment, then
            // that fragment's children, and takes the first T whose view is shown. Pages that
            // exist but aren't visible are skipped.
            found = supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.filterIsInstance<DailyDuaFragment>()?.firstOrNull()?.childFragmentManager?.fragments
                ?.filterIsInstance<T>()?.firstOrNull { it.view?.isShown == true }
            found != null
        })
        // This line is reached only after waitFor saw found set, so the non-null assertion holds.
        return found!!
    }

    private fun MainActivity.tab(id: Int) {
        // The dua screen's tabs are views with these ids; idling after the click lets the page
        // switch or the navigation finish.
        findViewById<View>(id).performClick()
        idle()
    }

    /**
     * The favourite dua ids the server holds for the logged-in test user; null while nothing has
     * been saved for that user.
     */
    private fun favourites() = StubServer.store("duaFavs")["8801712345678"] as Set<*>?

    @Test
    fun favouritesAskForLoginThenSubscriptionThenShowEmpty() {
        val main = openDua()
        // Row 3 is the favourites tab; a logged-out user is sent to login first.
        main.tab(R.id.llRow3)
        assertEquals(R.id.loginFragment, main.at())
        // Going back to the dua screen before logging in makes the next tap reach the subscription
        // gate instead.
        main.navController.popBackStack()
        idle()
        main.login()
        main.tab(R.id.llRow3)
        assertEquals(R.id.premiumFragment, main.at())
        main.navController.popBackStack()
        idle()
        // With both gates passed, the tab shows the favourites page, and its empty layout, since
        // no ids are saved.
        Subscription.isSubscribed = true
        main.tab(R.id.llRow3)
        val page = main.page<FavoriteDuaFragment>()
        assertTrue(waitFor { page.nodataLayout.isShown })
        assertEquals(0, page.favoriteDuaAdapter.itemCount)
    }

    @Test
    fun favouritesListTheSavedDuasAndRemoveThem() {
        val main = openDua(login = true)
        // Ids 1 and 2 are written straight into the server store before the tab opens, so the page
        // fetches both; id 2's title is titles[1].
        StubServer.store("duaFavs")["8801712345678"] = java.util.concurrent.ConcurrentHashMap.newKeySet<Int>().apply { add(1); add(2) }
        Subscription.isSubscribed = true
        main.tab(R.id.llRow3)
        val page = main.page<FavoriteDuaFragment>()
        assertTrue(main.waitForText("খাওয়ার পরে"))
        // Tapping the row for id 2 has to bring its Arabic text onto the screen.
        page.listView.clickRow(1)
        assertTrue(main.texts().contains("الْحَمْدُ لِلَّهِ"))
        // The row that moves up after a removal removes its own dua.
        page.listView.clickRow(0, R.id.bookmarkBtn)
        assertTrue(waitFor { favourites() == setOf(2) })
        // Row 0 now holds id 2; removing it empties the list, which shows the empty layout and
        // leaves the stored set empty rather than null.
        page.listView.clickRow(0, R.id.bookmarkBtn)
        assertTrue(waitFor { page.nodataLayout.isShown })
        assertTrue(waitFor { favourites()!!.isEmpty() })
    }

    @Test
    fun todaysDuaShowsItsBannerAndTextAndIsSaved() {
        val main = openDua(login = true)
        Subscription.isSubscribed = true
        // Row 2 is the today's dua tab, opened here logged in and subscribed.
        main.tab(R.id.llRow2)
        val page = main.page<TodayDuaFragment>()
        // The expected texts are indexed by today, so they differ from day to day.
        assertTrue(main.waitForText(titles[today]))
        assertTrue(main.texts().containsAll(listOf(arabic[today], pronunciations[today])))
        val banner = page.listView.findViewById<ImageView>(R.id.banner)
        assertTrue(waitFor { banner.drawable != null })
        // The favourite button on today's card saves id today + 1; for example, index 3 saves id
        // 4.
        page.listView.clickRow(0, R.id.favBtn)
        assertTrue(waitFor { favourites() == setOf(today + 1) })
        // The favourites tab must then list the dua just saved.
        main.tab(R.id.llRow3)
        main.page<FavoriteDuaFragment>()
        assertTrue(main.waitForText(titles[today]))
    }

    /**
     * The all-duas page's list of patches, at its top once its menu shows (with no touch made, a
     * card takes the focus and the list scrolls to it).
     */
    private fun MainActivity.allDuas(): RecyclerView {
        val patches = page<AllDuaFragment>().requireView().findViewById<RecyclerView>(R.id.listView)
        // The scroll is repeated on each poll because a single scroll can be undone before the
        // menu is bound.
        assertTrue(waitFor { patches.scrollToPosition(0); texts(patches).contains("সকাল-সন্ধ্যার দোয়া") })
        return patches
    }

    /** The all-duas page (the daily dua screen's first page), then its menu's category [name]. */
    private fun openCategory(name: String): AllDuaPreviewFragment {
        val main = openDua(login = true)
        main.allDuas()
        // The tap navigates to the preview destination, whose fragment is returned so tests can
        // reach its list and adapter.
        main.clickText(name)
        assertTrue(waitFor { main.at() == R.id.allDuaPreviewFragment })
        return main.fragment<AllDuaPreviewFragment>()
    }

    @Test
    fun allDuasShowTheDuaPatchesFetchedOnceAndTheirCardsOpenTodaysDua() {
        val main = openDua()
        val patches = main.allDuas()
        assertTrue(texts(patches).containsAll(listOf("দৈনন্দিন দোয়া", "সফরের দোয়া", "আজকের দোয়া")))
        // Position 3 is the card list whose button carries the read-now label; no shown text may
        // be the literal "null".
        patches.scrollToPosition(3)
        assertTrue(waitFor { texts(patches).contains("আজ পড়ুন") })
        assertFalse(texts(patches).contains("null"))
        // Moves the main looper ten seconds ahead so that any delayed or repeated fetch would
        // fire, then requires exactly one call to the patch endpoint.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))
        idle()
        assertEquals(1, StubServer.calls.count { it.endsWith("dua/GetduaPatch") })
        // The dua of the day, the image and the card list each open today's dua among its category's.
        for (row in 1..3) {
            val rows = main.allDuas()
            // Rows off screen have no holder, so each pass scrolls to its row and waits for one.
            assertTrue(waitFor { rows.scrollToPosition(row); rows.findViewHolderForAdapterPosition(row) != null })
            val card = rows.findViewHolderForAdapterPosition(row)!!.itemView
            // A row with an inner list is tapped on that list's first child, which has to be laid
            // out first; a row without one is tapped as a whole.
            val list = card.findViewById<RecyclerView?>(R.id.listview)
            assertTrue(waitFor { list == null || list.childCount > 0 })
            (list?.getChildAt(0) ?: card).performClick()
            assertTrue(waitFor { main.at() == R.id.allDuaPreviewFragment })
            // Whichever of the three rows was tapped, the preview must open at id today + 1.
            assertEquals(today + 1, main.fragment<AllDuaPreviewFragment>().args.value.duaId)
            assertTrue(main.waitForText(titles[today]))
            // Popping back returns to the all-duas page, which allDuas finds and scrolls again on
            // the next pass.
            main.navController.popBackStack()
            idle()
        }
    }

    @Test
    fun aCategoryShowsItsDuasInTheSavedFontAtItsDuaAndBookmarksOne() {
        // The content settings are saved as JSON before the screen opens, so the list reads them
        // when it is created; the size check below expects 36sp with them.
        AppPreference.getPreference().edit().putString("content_setting", """{"arabicFontSize":150.0,"arabicFont":2}""").commit()
        val page = openCategory("দৈনন্দিন দোয়া")
        val main = page.requireActivity() as MainActivity
        assertTrue(main.waitForText("ঘুমানোর আগে"))
        // The list must open so that the third dua (index 2) is the last row fully visible.
        assertTrue((page.listView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() == 2)
        page.listView.clickRow(0)
        // Tapping row 0 shows its Arabic text and source; the pronunciation, meaning and note must
        // appear together in a single text.
        assertTrue(main.texts().containsAll(listOf(arabic[0], "Abu Dawud")))
        assertTrue(main.texts().any { it.contains("উচ্চারণ: বিসমিল্লাহ") && it.contains("অর্থ: আল্লাহর নামে।") && it.contains("খাবারের শুরুতে পড়া হয়।") })
        val arabicView = page.listView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.arabicText)
        // Compares sizes in pixels, with 36sp converted by the device's display metrics and half a
        // pixel allowed either way.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36f, main.resources.displayMetrics), arabicView.textSize, 0.5f)
        page.listView.clickRow(0, R.id.bookmarkBtn)
        // The first dua of this category has id 1.
        assertTrue(waitFor { favourites() == setOf(1) })
    }

    @Test
    fun aBookmarkTappedAgainIsRemoved() {
        val page = openCategory("দৈনন্দিন দোয়া")
        // All three duas must be bound before the taps.
        assertTrue(waitFor { page.duaByCatAdapter.itemCount == 3 })
        page.listView.clickRow(1)
        page.listView.clickRow(1, R.id.bookmarkBtn)
        assertTrue(waitFor { favourites() == setOf(2) })
        page.listView.clickRow(1, R.id.bookmarkBtn)
        assertTrue(waitFor { favourites()!!.isEmpty() })
        // The adapter's own item must drop its favourite flag too, not just the server's set.
        assertEquals(false, page.duaByCatAdapter.duaList[1].isFavorite)
    }

    /** A row that showed a dua without a title shows the title of the next dua bound to it. */
    @Test
    fun aReusedRowShowsTheTitleOfItsDua() {
        val page = openCategory("দৈনন্দিন দোয়া")
        assertTrue(waitFor { page.duaByCatAdapter.itemCount == 3 })
        val adapter = page.duaByCatAdapter
        // Appends a copy of the first dua with an empty title at position 3, past what the list
        // has bound.
        adapter.duaList.add(adapter.duaList[0].copy(title = ""))
        // One holder is created and bound directly, first to the untitled dua and then to dua 0,
        // as the list does when it reuses a row.
        val holder = adapter.onCreateViewHolder(page.listView, 0)
        adapter.onBindViewHolder(holder, 3)
        adapter.onBindViewHolder(holder, 0)
        // Binding the empty title may hide the title view, so the later bind has to make it
        // visible again.
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.title).visibility)
    }

    /** The dua of the day's "share" (the dashboard's, then the all-duas page's) shares its picture. */
    @Test
    fun theDuaOfTheDayIsSharedAsItsPictureFromTheDashboardAndTheAllDuasPage() {
        fun sharesItsPicture(main: MainActivity, list: View) {
            val image = list.findViewById<ImageView>(R.id.dailyDuaImg)
            assertTrue(waitFor { image.drawable != null })
            // Drains every activity already recorded as started, so the next one read is the share
            // chooser.
            while (shadowOf(main).nextStartedActivity != null) continue
            list.findViewById<View>(R.id.shareBtn).performClick()
            idle()
            val chooser = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The chooser wraps the send intent, whose stream extra is the content URI of the
            // shared image.
            val uri = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            // The file is found by the URI's last segment in the cache's images folder and decoded
            // back into the bitmap that was written.
            val shared = java.io.File(main.cacheDir, "images/${uri.lastPathSegment}").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            // The shared bitmap must match the shown image's intrinsic size.
            assertEquals(image.drawable.intrinsicWidth, shared.width)
            assertEquals(image.drawable.intrinsicHeight, shared.height)
        }
        val main = openHome().get()
        online(main)
        val row = main.duaOfTheDay()
        sharesItsPicture(main, row)
        // Tapping the same row opens the dua screen, whose all-duas page has the dua of the day at
        // position 1.
        row.performClick()
        assertTrue(waitFor { main.at() == R.id.dailyDuaFragment })
        val patches = main.allDuas()
        patches.scrollToPosition(1)
        assertTrue(waitFor { patches.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<View>(R.id.dailyDuaImg) != null })
        sharesItsPicture(main, patches.findViewHolderForAdapterPosition(1)!!.itemView)
    }

    @Test
    fun todaysDuaIsSharedAsAnImageOfItsBanner() {
        val main = openDua()
        main.tab(R.id.llRow2)
        val page = main.page<TodayDuaFragment>()
        val banner = page.listView.findViewById<ImageView>(R.id.banner)
        assertTrue(waitFor { banner.drawable != null })
        while (shadowOf(main).nextStartedActivity != null) continue
        // The chooser is read straight after the tap, with no idle in between.
        page.listView.clickRow(0, R.id.favshareBtn)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The URI must carry the app's FileProvider authority.
        assertEquals("com.dalvolin.fileprovider", uri.authority)
        val shared = java.io.File(main.cacheDir, "images/${uri.lastPathSegment}").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(banner.drawable.intrinsicWidth, shared.width)
        assertEquals(banner.drawable.intrinsicHeight, shared.height)
    }
}
