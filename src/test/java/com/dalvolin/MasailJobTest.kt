/*
 * Exercises the masail, fazael and Ilm-e-Deen screens reached from the dashboard menu, with each
 * test starting a fresh stub server and marking the device online. The helpers build on one
 * another: open picks a dashboard entry, optionally after login, and openMasail adds the check
 * that the masail screen is current. On top of that, tab clicks one of the four header rows,
 * openCategory goes through tab 1, and shared reads back the share-sheet text. Most assertions
 * poll with waitFor or waitForText, since list data arrives from the stub server after the screen
 * opens. The stub's favourites store is read directly to confirm what a bookmark click changed on
 * the server side.
 */
package com.dalvolin

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.views.adapters.islamifazael.IslamiFazaelByCatAdapter
import com.dalvolin.views.adapters.islamifazael.IslamiFazaelListAdapter
import com.dalvolin.views.adapters.islamimasail.MasailQuestionCatAdapter
import com.dalvolin.views.adapters.islamimasail.MasailQuestionListAdapter
import com.dalvolin.views.islamimasaIl.MasailBookmarkFragment
import com.dalvolin.utils.localize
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
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Islami masail (home, categories, answers, asking, bookmarks), fazael and Ilm-e-Deen, from the dashboard menu. */
@RunWith(RobolectricTestRunner::class)
class MasailJobTest {

    @Before
    fun startServer() {
        StubServer.start()
        setOnline()
    }

    @After
    fun stopServer() = StubServer.stop()

    /**
     * Login, when asked for, happens before the menu entry is opened, so the masail screens start
     * out with a logged-in user.
     */
    private fun open(menu: String, login: Boolean = false): MainActivity {
        val main = openHome().get()
        if (login) main.login()
        main.openDashboardMenu(menu)
        return main
    }

    private fun openMasail(login: Boolean = false) = open("ইসলামী মাসায়েল", login).also { assertEquals(R.id.islamiMasailFragment, it.at()) }

    private fun MainActivity.tab(index: Int) {
        // The index picks from the four header row views in that order, so only 0 to 3 are valid
        // and anything else throws IndexOutOfBoundsException. The idle call after the click lets
        // the tab switch settle before the caller reads the screen.
        findViewById<View>(listOf(R.id.llRow1, R.id.llRow2, R.id.llRow3, R.id.llRow4)[index]).performClick()
        idle()
    }

    /** Opens the category tab and the category [name]. */
    private fun MainActivity.openCategory(name: String) {
        tab(1)
        val list = list { it is MasailQuestionCatAdapter }
        assertTrue(waitFor { texts(list).contains(name) })
        // The row index is the name's position in this fixed list of three category names, so the
        // second name clicks row 1 and a name outside the list gives -1. The wait above only
        // proves the name is displayed, not where it sits, so the list order must match the
        // server's category order.
        list.clickRow(listOf("নামাজ", "রোজা", "যাকাত").indexOf(name))
        assertEquals(R.id.masailQuestionByCatFragment, at())
    }

    /** The text the app last handed to the share sheet. */
    private fun MainActivity.shared(): String {
        // Robolectric records the next started activity, which is the chooser. The content
        // actually shared is the Intent wrapped in its EXTRA_INTENT extra, and the type check
        // makes sure it is a plain-text share.
        val chooser = shadowOf(this).nextStartedActivity
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", sent.type)
        return sent.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test
    fun theMasailHomeShowsItsPatchesOfQuestions() {
        val main = openMasail()
        assertTrue(main.waitForText("সাম্প্রতিক প্রশ্ন"))
        assertTrue(main.texts().toString(), main.texts().containsAll(listOf("সেহরি না খেলে রোজা হবে?", "রোজায় ইনজেকশন নেওয়া যায়?")))
        // The second section of the home list only comes into view after scrolling to position 1,
        // so its heading is waited for after the scroll rather than asserted when the screen
        // opens.
        main.list { it is com.dalvolin.views.adapters.islamimasail.MasailHomeAdapter }.scrollToPosition(1)
        assertTrue(main.waitForText("বেশি পঠিত"))
        assertTrue(main.texts().contains("সফরে কসর কত রাকাত?"))
        main.clickText("সফরে কসর কত রাকাত?")
        assertEquals(R.id.masailAnswerFragment, main.at())
        assertTrue(main.waitForText("সফরে চার রাকাতের ফরজ দুই রাকাত পড়তে হয়।"))
    }

    @Test
    fun aCategoryListsItsQuestionsAPageAtATimeAndARowShares() {
        val main = openMasail()
        main.openCategory("নামাজ")
        val list = main.list { it is MasailQuestionListAdapter }
        assertTrue(main.waitForText("সফরে কসর কত রাকাত?"))
        assertTrue(main.texts().toString(), main.texts().containsAll(listOf("আব্দুল্লাহ", "১২০ বার পড়া হয়েছে")))
        // A question from another category must be absent, which shows that the list is filtered
        // by the chosen category.
        assertFalse(main.texts().contains("রোজায় ইনজেকশন নেওয়া যায়?"))
        // The fifth question is on page 2: it comes once the list's end is reached.
        list.scrollToPosition(3)
        // Scrolling to position 3, the last row of the first page, is what brings in page 2. A
        // count of 5 means the first page held 4 rows and page 2 added one.
        assertTrue(waitFor { list.adapter!!.itemCount == 5 })
        list.scrollToPosition(4)
        assertTrue(main.waitForText("কাজা নামাজ কীভাবে পড়ব?"))
        // Reaching the end a second time must neither load more nor duplicate rows, so the count
        // stays at 5.
        assertEquals(5, list.adapter!!.itemCount)
        list.clickRow(0, R.id.shareLayout)
        // A list row's share sends the question and answer separated by a blank line, with no
        // third part. The answer screen's share below differs from this.
        assertEquals("সফরে কসর কত রাকাত?\n\nসফরে চার রাকাতের ফরজ দুই রাকাত পড়তে হয়।", main.shared())
    }

    @Test
    fun aCategoryScrolledToItsSecondPageShowsItsFirstPageAgainOnReturnFromAnAnswer() {
        val main = openMasail()
        main.openCategory("নামাজ")
        val list = main.list { it is MasailQuestionListAdapter }
        assertTrue(main.waitForText("সফরে কসর কত রাকাত?"))
        list.scrollToPosition(3)
        assertTrue(waitFor { list.adapter!!.itemCount == 5 })
        list.clickRow(4)
        assertEquals(R.id.masailAnswerFragment, main.at())
        main.navController.popBackStack()
        assertTrue(main.waitForText("সফরে কসর কত রাকাত?"))
        // The list rebuilt after navigating back starts from the beginning again: 4 rows, not the
        // 5 loaded before leaving.
        assertEquals(4, main.list { it is MasailQuestionListAdapter }.adapter!!.itemCount)
    }

    @Test
    fun anAnswerSharesAndItsBookmarkAsksForLoginFirst() {
        val main = openMasail()
        main.openCategory("নামাজ")
        main.list { it is MasailQuestionListAdapter }.clickRow(0)
        assertEquals(R.id.masailAnswerFragment, main.at())
        assertTrue(main.waitForText("সফরে চার রাকাতের ফরজ দুই রাকাত পড়তে হয়।"))
        assertTrue(main.texts().containsAll(listOf("সফরে কসর কত রাকাত?", "মুফতি আহমাদ")))
        main.findViewById<View>(R.id.shareBtn).performClick()
        // The answer screen's share adds a third part, the answerer's name, after another blank
        // line.
        assertEquals("সফরে কসর কত রাকাত?\n\nসফরে চার রাকাতের ফরজ দুই রাকাত পড়তে হয়।\n\nমুফতি আহমাদ", main.shared())

        main.findViewById<View>(R.id.bookmarkBtn).performClick()
        idle()
        // Without login, the bookmark button routes to the login screen.
        assertEquals(R.id.loginFragment, main.at())
        main.navController.popBackStack()
        idle()
        main.login()
        assertTrue(main.waitForText("সফরে চার রাকাতের ফরজ দুই রাকাত পড়তে হয়।"))
        main.findViewById<View>(R.id.bookmarkBtn).performClick()
        assertTrue(waitFor { main.findViewById<View>(R.id.bookmarkBtn).isSelected })
        // The server's favourites store is keyed by the full account number and holds question
        // ids. The first question of this category has id 1.
        assertEquals(setOf(1), StubServer.store("masailFavs")["8801712345678"])
    }

    @Test
    fun anEmptyQuestionIsRefusedAndAPostedOneShowsInMyQuestions() {
        val main = openMasail(login = true)
        main.findViewById<View>(R.id.rightBtn).performClick()
        idle()
        assertEquals(R.id.createMasailQuestionFragment, main.at())
        main.findViewById<View>(R.id.submitBtn).performClick()
        idle()
        // The toast may match the wording in either app language. The check below confirms that no
        // AddNewMasailQuestions request was made for the empty question.
        assertTrue(ShadowToast.getTextOfLatestToast() in main.bothLanguages(R.string.enter_your_question_here))
        assertEquals(R.id.createMasailQuestionFragment, main.at())
        assertFalse(StubServer.calls.any { it.endsWith("AddNewMasailQuestions") })

        main.findViewById<android.widget.EditText>(R.id.textTitle).setText("জুমার খুতবা কখন শুনতে হয়?")
        main.findViewById<View>(R.id.submitBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.islamiMasailFragment })
        // After posting, the app returns to the masail screen with its pager on page 3, the same
        // fourth tab that tab(3) selects further down.
        assertTrue(waitFor { main.findViewById<ViewPager2>(R.id.viewPager).currentItem == 3 })
        assertTrue(main.waitForText("জুমার খুতবা কখন শুনতে হয়?"))
        // It opens, and My questions shows it again on return.
        main.clickText("জুমার খুতবা কখন শুনতে হয়?")
        assertEquals(R.id.masailAnswerFragment, main.at())
        main.navController.popBackStack()
        idle()
        main.tab(3)
        assertTrue(main.waitForText("জুমার খুতবা কখন শুনতে হয়?"))
    }

    @Test
    fun bookmarksShowEmptyThenTheQuestionsBookmarkedFromAListWithTheirCountAndLoseOneRemovedThere() {
        val main = openMasail(login = true)
        main.tab(2)
        val bookmarks = main.fragment<MasailBookmarkFragment>()
        // A logged-in user with no favourites first sees the no-data layout on the bookmarks tab.
        assertTrue(waitFor { bookmarks.view!!.findViewById<View>(R.id.nodataLayout).isShown })

        main.openCategory("রোজা")
        val list = main.list { it is MasailQuestionListAdapter }
        assertTrue(main.waitForText("সেহরি না খেলে রোজা হবে?"))
        // Builds the expected bookmark-count label by formatting the localized string with the
        // text of n passed through localize, so count(2) is the label for two bookmarks.
        fun count(n: Int) = main.localString(R.string.mabookmarkcount).format(n.toString().localize())
        assertTrue(texts(list.findViewHolderForAdapterPosition(1)!!.itemView).contains(count(2)))
        list.clickRow(1, R.id.bookmarkLayout)
        assertTrue(waitFor { (list.adapter as MasailQuestionListAdapter).questions[1].isFavorite })
        // Row 1 starts at count(2). Bookmarking it sets the row's isFavorite and raises the label
        // to count(3), so the shown count includes the user's own bookmark.
        assertTrue(waitFor { texts(list.findViewHolderForAdapterPosition(1)!!.itemView).contains(count(3)) })
        main.navController.popBackStack()
        idle()
        main.tab(2)
        assertTrue(main.waitForText("সেহরি না খেলে রোজা হবে?"))
        // Only the bookmarked question shows on the bookmarks tab; the category's other question
        // does not.
        assertFalse(main.texts().contains("রোজায় ইনজেকশন নেওয়া যায়?"))
        main.list { it is MasailQuestionListAdapter }.clickRow(0, R.id.bookmarkLayout)
        assertTrue(waitFor { main.fragment<MasailBookmarkFragment>().view!!.findViewById<View>(R.id.nodataLayout).isShown })
        // The removed row is gone and the empty state says so.
        assertEquals(listOf(main.localString(R.string.no_data)), texts(main.fragment<MasailBookmarkFragment>().view!!))
        // The server keeps the account's entry as an empty set rather than dropping the key.
        assertEquals(emptySet<Int>(), StubServer.store("masailFavs")["8801712345678"])
    }

    @Test
    fun aCategoryAndBookmarksShowTheirQuestionsAgainOnReturnFromAnAnswer() {
        val main = openMasail(login = true)
        main.openCategory("নামাজ")
        assertTrue(main.waitForText("সফরে কসর কত রাকাত?"))
        main.list { it is MasailQuestionListAdapter }.clickRow(1)
        assertEquals(R.id.masailAnswerFragment, main.at())
        main.navController.popBackStack()
        assertTrue(main.waitForText("জামাতে দেরিতে এলে কী করব?"))
        // After coming back from an answer, the category list again holds its 4 first-page rows.
        assertEquals(4, main.list { it is MasailQuestionListAdapter }.adapter!!.itemCount)
        main.list { it is MasailQuestionListAdapter }.clickRow(0, R.id.bookmarkLayout)
        // Bookmarking row 0 of this category stores id 1, the same id the answer-screen bookmark
        // test expects.
        assertTrue(waitFor { StubServer.store("masailFavs")["8801712345678"] == setOf(1) })
        main.navController.popBackStack()
        idle()
        main.tab(2)
        assertTrue(main.waitForText("সফরে কসর কত রাকাত?"))
        main.list { it is MasailQuestionListAdapter }.clickRow(0)
        assertEquals(R.id.masailAnswerFragment, main.at())
        main.navController.popBackStack()
        // A question opened from the bookmarks tab returns to that tab with the question still
        // listed.
        assertTrue(main.waitForText("সফরে কসর কত রাকাত?"))
    }

    @Test
    fun fazaelCategoriesOpenTheirItemsWhichShare() {
        val main = open("ইসলামী ফাজায়েল")
        assertEquals(R.id.islamiFazaelFragment, main.at())
        main.list { it is IslamiFazaelListAdapter }
        assertTrue(main.waitForText("যিকিরের ফজিলত"))
        main.clickText("কুরআনের ফজিলত")
        assertEquals(R.id.fazaelByCatFragment, main.at())
        val list = main.list { it is IslamiFazaelByCatAdapter }
        assertTrue(main.waitForText("কুরআন শিক্ষার ফজিলত"))
        assertTrue(main.texts().toString(), main.texts().containsAll(listOf("خَيْرُكُمْ مَنْ تَعَلَّمَ الْقُرْآنَ وَعَلَّمَهُ",
            "তোমাদের মধ্যে সর্বোত্তম সে, যে কুরআন শেখে ও শেখায়।", "সহিহ বুখারি ৫০২৭", "কুরআন তিলাওয়াতের সওয়াব")))
        // A title from a different fazael category must not show here.
        assertFalse(main.texts().contains("সুবহানাল্লাহর ফজিলত"))
        list.clickRow(1, R.id.favshareBtn)
        // The row's share button sends title, body and source, each separated by a blank line.
        assertEquals("কুরআন তিলাওয়াতের সওয়াব\n\nকুরআনের প্রতিটি হরফে দশটি নেকি।\n\nতিরমিজি ২৯১০", main.shared())
    }

    @Test
    fun ilmeDeenCategoriesOpenTheirContent() {
        val main = open("ইলমে দ্বীন")
        assertEquals(R.id.ilmeDeenHomeFragment, main.at())
        assertTrue(main.waitForText("রোজার বিধান"))
        main.clickText("নামাজ শিক্ষা")
        assertEquals(R.id.ilmeDeenViewPagerFragment, main.at())
        assertTrue(main.waitForText("নামাজের মাসায়েল"))
        assertTrue(main.texts().toString(), main.texts().containsAll(listOf("সফরে কসর কত রাকাত?", "বিতর নামাজ কখন পড়ব?")))
        // A question from another category must be absent, which shows that the pager holds only
        // the chosen category's content.
        assertFalse(main.texts().contains("সেহরি না খেলে রোজা হবে?"))
    }
}
