/*
 * Covers the Qurbani section reached from the dashboard menu. This includes a category's topics as
 * cards that open and close, bookmarking and removing through a card's menu, the cattle market
 * list with its map and site links, and the daily info image popup. One test builds
 * QurbaniContentAdapter directly to check a row's fields when the row is bound again. openQurbani
 * leads to the category screen and taps one item by its title, and row reads a laid-out row's
 * texts by adapter position. Map and site intents are read from the activity's shadow as the next
 * started activity.
 */
package com.dalvolin

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.service.libs.ImageViewPopupDialog
import com.dalvolin.service.network.response.common.subcatcardlist.Detail
import com.dalvolin.views.adapters.qurbani.QurbaniCommonContentAdapter
import com.dalvolin.views.adapters.qurbani.QurbaniContentAdapter
import com.dalvolin.views.adapters.qurbani.QurbaniHaatAdapter
import com.dalvolin.views.adapters.qurbani.QurbaniOnlineHaatAdapter
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.qurbani.QurbaniContentFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Qurbani: its menu, the topics of a category as cards, bookmarks, cattle markets, online haats and the daily info's image. */
@RunWith(RobolectricTestRunner::class)
class QurbaniJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    /** Home, the dashboard menu's "Qurbani", then the qurbani menu's item [title]. */
    private fun openQurbani(title: String): MainActivity {
        val main = openHome().get()
        main.openDashboardMenu("কুরবানি")
        assertTrue(waitFor { main.at() == R.id.qurbaniCategoryFragment })
        assertTrue(main.waitForText(title))
        main.clickText(title)
        return main
    }

    /**
     * The !! fails the test when the row has no view holder, as when it is not laid out.
     */
    private fun RecyclerView.row(position: Int) = texts(findViewHolderForAdapterPosition(position)!!.itemView)

    @Test
    fun aCategorysTopicsShowAsOpenCardsAndACardsMenuBookmarksIt() {
        val main = openQurbani("কুরবানির বিধান")
        assertEquals(R.id.qurbaniCommonContentFragment, main.at())
        val cards = main.list { it is QurbaniCommonContentAdapter }
        assertTrue(waitFor { cards.adapter!!.itemCount == 4 })
        // Four cards: each starts closed on its first detail's text, a tap opens it with its details (in Bangla), a second closes it.
        val nisab = "কুরবানির দিনগুলোতে নিসাব পরিমাণ সম্পদের মালিক প্রাপ্তবয়স্ক মুসলিম।"
        // A closed card shows its title and its first detail's text, but no detail title such as
        // nisab; the row's texts serve as the failure message.
        assertTrue(cards.row(0).toString(), cards.row(0).containsAll(listOf("কার উপর কুরবানি ওয়াজিব", nisab)) && !cards.row(0).contains("নিসাব"))
        // The first tap opens the card, and a second tap closes it again.
        cards.clickRow(0)
        assertTrue(cards.row(0).toString(), cards.row(0).containsAll(listOf("নিসাব", nisab)))
        cards.clickRow(0)
        assertFalse(cards.row(0).contains("নিসাব"))
        cards.clickRow(1)
        // Card 1 opens with its detail title, the age, and its reference.
        assertTrue(cards.row(1).toString(), cards.row(1).containsAll(listOf("কুরবানির পশু", "বয়স", "আবু দাউদ")))
        // The dot menu of open card 1 bookmarks it.
        cards.clickRow(1, R.id.dotMenu)
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        main.clickText("বুকমার্ক")
        assertEquals(R.id.qurabniBookmarkFragment, main.at())
        val bookmarks = main.list { it is QurbaniCommonContentAdapter }
        // Only the one bookmarked card is listed.
        assertEquals(1, bookmarks.adapter!!.itemCount)
        assertTrue(bookmarks.row(0).contains("কুরবানির পশু"))
    }

    /** A detail row that hid a detail's empty fields shows the fields of the next detail bound to it. */
    @Test
    fun aReusedDetailRowShowsTheFieldsOfItsDetail() {
        val main = openHome().get()
        // The first detail has only text, while the second has title, text and reference, so
        // binding both in turn exercises reuse.
        val adapter = QurbaniContentAdapter(listOf(Detail(text = "এক ভাগ পরিবারের"),
            Detail(title = "বয়স", text = "ছাগল এক বছরের", reference = "আবু দাউদ")), null, 0)
        // The activity only supplies a context for inflating the row.
        val holder = adapter.onCreateViewHolder(android.widget.FrameLayout(main), 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        // All three views must be VISIBLE after the second bind, so any view hidden for the first
        // detail has to be shown again.
        assertEquals(List(3) { android.view.View.VISIBLE }, listOf(R.id.title, R.id.subText, R.id.referance).map { holder.itemView.findViewById<android.view.View>(it).visibility })
    }

    @Test
    fun aBookmarkIsTakenAwayFromTheBookmarksAndNoneShowsTheEmptyState() {
        val main = openQurbani("কুরবানির বিধান")
        val cards = main.list { it is QurbaniCommonContentAdapter }
        assertTrue(waitFor { cards.adapter!!.itemCount == 4 })
        // The card's menu shows once it is open.
        cards.clickRow(0)
        cards.clickRow(0, R.id.dotMenu)
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        main.clickText("বুকমার্ক")
        val bookmarks = main.list { it is QurbaniCommonContentAdapter }
        assertTrue(bookmarks.row(0).contains("কার উপর কুরবানি ওয়াজিব"))
        // The bookmarked card's dot menu removes it, so the list empties and the no-data layout
        // shows.
        bookmarks.clickRow(0, R.id.dotMenu)
        assertTrue(waitFor { bookmarks.adapter!!.itemCount == 0 })
        assertTrue(main.findViewById<android.view.View>(R.id.nodataLayout).isShown)
    }

    @Test
    fun theCattleMarketsOpenOnTheMapAndAnOnlineHaatOpensItsSite() {
        val main = openQurbani("পশুর হাট")
        assertEquals(R.id.qurbaniHaatContentFragment, main.at())
        val markets = main.list { it is QurbaniHaatAdapter }
        // The market list has two rows, the first with its name and address.
        assertEquals(2, markets.adapter!!.itemCount)
        assertTrue(markets.row(0).containsAll(listOf("গাবতলী পশুর হাট", "Gabtoli, Dhaka")))
        markets.clickRow(0, R.id.locBtn)
        val map = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, map.action)
        // The geo URI carries the market's address encoded: the comma becomes %2C and the space
        // %20.
        assertEquals("geo:0,0?q=Gabtoli%2C%20Dhaka", map.dataString)

        main.onBackPressedDispatcher.onBackPressed()
        idle()
        main.clickText("অনলাইন হাট")
        assertEquals(R.id.qurbaniOnlineHaatFragment, main.at())
        val haats = main.list { it is QurbaniOnlineHaatAdapter }
        assertTrue(haats.row(0).contains("ডিজিটাল হাট"))
        // The online haat's direction button starts an activity with the haat's site as its data.
        haats.clickRow(0, R.id.directionBtn)
        assertEquals("https://haat.example/", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun theDailyInfosImageOpensInAPopup() {
        val main = openQurbani("কুরবানির তথ্য")
        assertEquals(R.id.qurbaniDetailsFragment, main.at())
        assertTrue(main.waitForText("কুরবানির সময়"))
        val content = main.fragment<QurbaniContentFragment>()
        // A banner tap opens the image popup as a dialog fragment in the content fragment's child
        // manager.
        content.banner.performClick()
        idle()
        // single() fails unless exactly one popup was added.
        val popup = content.childFragmentManager.fragments.filterIsInstance<ImageViewPopupDialog>().single()
        assertEquals("https://cdn.example/qurbani/info.png", popup.requireArguments().getString("imgUrl"))
        // The title argument is only required to be non-empty.
        assertFalse(popup.requireArguments().getString("title").isNullOrEmpty())
    }
}
