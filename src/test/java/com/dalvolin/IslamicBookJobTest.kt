/*
 * Drives the Islamic-book screens end to end under Robolectric, against a stub server started
 * before each test and stopped after it. Every test enters through openBooks, which goes from home
 * to the book pager and waits for a section title. The tests then find list rows by their shown
 * text, using the views walk and rowIn, and tap the buttons inside those rows. A download is
 * checked twice: on screen by the download button's label, and on disk at the path bookFile builds
 * under the app's files directory. Favourites are read from the stub server's store, keyed by the
 * logged-in user's number.
 */
package com.dalvolin

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.utils.formatDigits
import com.dalvolin.views.main.MainActivity
import com.google.android.material.button.MaterialButton
import java.io.File
import java.util.concurrent.CountDownLatch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.Routes
import stubserver.StubServer

/** Islamic books: the home sections, categories and authors, downloads and the downloaded list. */
@RunWith(RobolectricTestRunner::class)
class IslamicBookJobTest {

    /**
     * Each test gets a running stub server, and stopServer stops it after the test, so no server
     * outlives its test.
     */
    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    /** Home, then the dashboard menu's "Islamic books" item; the book home shows its sections. */
    private fun openBooks(): MainActivity {
        val main = openHome().get()
        assertTrue(main.waitForText("ইসলামিক বই"))
        main.clickText("ইসলামিক বই")
        // The tap must already have moved navigation to the book pager when at() is read.
        assertEquals(R.id.islamicBookViewPagerFragment, main.at())
        // Waiting for a section title proves the book home has its data, so a caller can look up
        // rows at once.
        assertTrue(main.waitForText("নবীদের কাহিনী"))
        return main
    }

    /**
     * Walks the views depth-first and lazily, yielding each view before its children, so first()
     * in rowIn stops at the earliest match in layout order.
     */
    private fun views(v: View): Sequence<View> =
        sequenceOf(v) + if (v is ViewGroup) (0 until v.childCount).asSequence().flatMap { views(v.getChildAt(it)) } else emptySequence()

    /** The shown list row under [root] that holds the text [text]. */
    private fun rowIn(root: View, text: String): View {
        // Only shown TextViews count, so a copy of the title on an off-screen page is skipped;
        // first() throws NoSuchElementException when nothing matches.
        var v = views(root).first { it is TextView && it.isShown && it.text.toString() == text }
        // Climbs to the direct child of a RecyclerView, which is the row's item view; a text
        // outside any list climbs past the decor view, whose parent is not a View, and the cast
        // throws.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /**
     * Searches only the activity window's views; a dialog has its own window, so its rows are not
     * found here.
     */
    private fun MainActivity.row(title: String) = rowIn(window.decorView, title)

    /**
     * The id is looked up inside that row only, so the same button id in other rows is never
     * matched.
     */
    private fun MainActivity.button(title: String, id: Int) = row(title).findViewById<TextView>(id)

    /**
     * A book counts as liked when its heart icon was created from the favourite drawable, going by
     * the resource id that Robolectric records for a drawable.
     */
    private fun MainActivity.liked(title: String) =
        shadowOf((button(title, R.id.btn_like) as MaterialButton).icon).createdFromResId == R.drawable.favourite

    /**
     * ViewPager2 keeps its pages in an inner RecyclerView, its first child, so page n is that
     * list's holder at adapter position n.
     */
    private fun MainActivity.pages() = findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView

    /** The pager screen's action-bar icon [id]. */
    private fun MainActivity.barIcon(id: Int) = (findViewById<View>(R.id.viewPager).parent as View).findViewById<View>(id)

    /** Opens the pager's tab [tab] and taps the row holding [text] on that page. */
    private fun MainActivity.pickOnTab(tab: Int, text: String) {
        // The three tab rows map in order to tabs 0, 1 and 2; any other tab index throws
        // IndexOutOfBoundsException.
        findViewById<View>(listOf(R.id.llRow1, R.id.llRow2, R.id.llRow3)[tab]).performClick()
        idle()
        val pages = pages()
        // The page holder is bound only after the tab switch, and its list loads after that, so
        // the test waits until both the holder and the text exist.
        assertTrue(waitFor { pages.findViewHolderForAdapterPosition(tab)?.itemView?.let { p -> views(p).any { it is TextView && it.text == text } } == true })
        // The row is searched within that page only, so a row with the same name on another page
        // is not tapped.
        rowIn(pages.findViewHolderForAdapterPosition(tab)!!.itemView, text).performClick()
        idle()
    }

    /**
     * Gives the path of the downloaded book with the given id: for example, id 4 gives
     * islamicbook/4/4.pdf.
     */
    private fun bookFile(id: Int) = File(BaseApplication.instance.filesDir, "islamicbook/$id/$id.pdf")

    /**
     * Taps the row's download button, then waits until its label reads the downloaded text.
     */
    private fun MainActivity.download(title: String) {
        button(title, R.id.btn_download).performClick()
        assertTrue(waitFor { button(title, R.id.btn_download).text == "ডাউনলোড হয়েছে" })
    }

    @Test
    fun theBookHomeShowsItsSectionsWithTitleAndAuthor() {
        val main = openBooks()
        // On failure, the assertion message lists every text on screen, so a missing title is easy
        // to see.
        assertTrue(main.texts().toString(), main.texts().containsAll(listOf("নতুন বই", "নবীদের কাহিনী", "ইবনে কাসির", "নবীজীর জীবনী")))
        // The home page is a vertical list of sections, and scrolling to position 1 binds the
        // second section so its books are shown.
        main.pages().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.listView).scrollToPosition(1)
        idle()
        assertTrue(main.texts().toString(), main.texts().containsAll(listOf("জনপ্রিয় বই", "চল্লিশ হাদিস", "ইমাম নববী")))
    }

    @Test
    fun aCategoryAndAnAuthorListTheirBooks() {
        val main = openBooks()
        // Tab 1 lists the categories; picking one opens the preview list, which holds only that
        // category's books.
        main.pickOnTab(1, "হাদিস")
        assertEquals(R.id.islamicBookPreviewFragment, main.at())
        assertTrue(main.waitForText("রিয়াদুস সালেহীন"))
        assertTrue(main.texts().contains("চল্লিশ হাদিস"))
        assertFalse(main.texts().contains("নবীজীর জীবনী"))
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        // A writer's row counts his books.
        main.findViewById<View>(R.id.llRow3).performClick()
        // Until the authors' page binds this row, row() throws, and runCatching turns that into
        // false. The count is compared with the digits as formatDigits renders them.
        assertTrue(waitFor { runCatching { main.row("ইবনে কাসির").findViewById<TextView>(R.id.subTitle).text == "2".formatDigits() + " বই" }.getOrDefault(false) })
        main.pickOnTab(2, "ইবনে কাসির")
        assertTrue(main.waitForText("নবীজীর জীবনী"))
        assertFalse(main.texts().contains("চল্লিশ হাদিস"))
    }

    @Test
    @Config(shadows = [PdfRendererStandIn::class, PdfRendererStandIn.Page::class])
    fun aDownloadedBookShowsDownloadedAndOpensInTheReader() {
        val main = openBooks()
        main.download("নবীদের কাহিনী")
        // The saved file must begin with the PDF header, so a reply body that is not a PDF fails
        // here.
        assertTrue(bookFile(4).readText().startsWith("%PDF"))
        main.row("নবীদের কাহিনী").performClick()
        idle()
        assertEquals(R.id.pdfViewerFragment, main.at())
        // The reader opens the book's page.
        assertTrue(waitFor { main.fragment<com.dalvolin.views.pdfviewer.PdfViewerFragment>().pdfView.pageCount == 1 })
    }

    @Test
    fun aCancelledDownloadLeavesNoFileAndOffersTheDownloadAgain() {
        // The latch is stored in Routes before the download starts and is released only after the
        // cancel tap, so anything waiting on it is held until the cancel.
        val hold = CountDownLatch(1).also { Routes.islamicbookHold = it }
        val main = openBooks()
        main.button("নবীদের কাহিনী", R.id.btn_download).performClick()
        // Once the progress panel is shown, the download is under way and its cancel button can be
        // reached.
        assertTrue(waitFor { main.row("নবীদের কাহিনী").findViewById<View>(R.id.constraintlay_download).isShown })
        main.row("নবীদের কাহিনী").findViewById<View>(R.id.btn_cancel_download).performClick()
        hold.countDown()
        // The plain download label, shown again, means the row has returned to its not-downloaded
        // state.
        assertTrue(waitFor { main.button("নবীদের কাহিনী", R.id.btn_download).let { it.isShown && it.text == "ডাউনলোড" } })
        assertFalse(bookFile(4).exists())
    }

    @Test
    fun theDownloadedListDeletesABook() {
        val main = openBooks()
        main.download("নবীদের কাহিনী")
        main.download("নবীজীর জীবনী")
        // The pager's right icon opens the downloaded-books dialog, and its list is read from the
        // latest dialog's window.
        main.barIcon(R.id.rightBtn).performClick()
        idle()
        val list = ShadowDialog.getLatestDialog().window!!.decorView.findViewById<RecyclerView>(R.id.listView)
        assertEquals(2, list.adapter!!.itemCount)
        // Reads a row's book name each time it is called, so after a delete it returns the rebound
        // row's name.
        val name = { row: Int -> list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.txtviw_bookname).text.toString() }
        val deleted = name(0)
        // In this dialog, the row's btn_download view deletes the book, and the item count is
        // checked straight after the tap.
        list.clickRow(0, R.id.btn_download)
        assertEquals(1, list.adapter!!.itemCount)
        // The test does not fix the dialog's order, so it derives the file ids from the first row:
        // that book's id is 4 and the other's is 3, otherwise the reverse.
        val (gone, kept) = if (deleted == "নবীদের কাহিনী") 4 to 3 else 3 to 4
        assertFalse(bookFile(gone).exists())
        assertTrue(bookFile(kept).exists())
        assertFalse(name(0) == deleted)
    }

    @Test
    fun theHeartLikesABookAfterALoginAndTheFavouritesListIt() {
        val main = openBooks()
        // The favourite ids stored for the user's number, or null while nothing has been stored.
        val favourites = { StubServer.store("islamicbook_favs")["8801712345678"] as Set<*>? }
        main.pickOnTab(1, "হাদিস")
        assertTrue(main.waitForText("চল্লিশ হাদিস"))
        main.button("চল্লিশ হাদিস", R.id.btn_like).performClick()
        // A guest's heart tap leads to the login page, not to a stored like.
        idle()
        assertEquals(R.id.loginFragment, main.at())
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        main.login()
        assertTrue(main.waitForText("চল্লিশ হাদিস"))
        main.button("চল্লিশ হাদিস", R.id.btn_like).performClick()
        // The stored set must be exactly {1}, the id of the book whose heart was tapped.
        assertTrue(waitFor { favourites() == setOf(1) })
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        // The left icon opens the favourites, which list the liked book and not its neighbour in
        // the category.
        main.barIcon(R.id.leftBtn).performClick()
        idle()
        assertEquals(R.id.favoriteBookFragment, main.at())
        assertTrue(main.waitForText("চল্লিশ হাদিস"))
        assertFalse(main.texts().contains("রিয়াদুস সালেহীন"))
    }

    @Test
    fun theHeartUnlikesAFavouriteAndTheFavouritesDropIt() {
        val main = openBooks()
        main.login()
        val favourites = { StubServer.store("islamicbook_favs")["8801712345678"] as Set<*>? }
        main.pickOnTab(1, "হাদিস")
        assertTrue(main.waitForText("চল্লিশ হাদিস"))
        // Two hearts tapped back to back: each reply marks its own row.
        main.button("চল্লিশ হাদিস", R.id.btn_like).performClick()
        main.button("রিয়াদুস সালেহীন", R.id.btn_like).performClick()
        // Both ids and both filled hearts must hold at the same time, so a reply that updates the
        // wrong row fails.
        assertTrue(waitFor { favourites() == setOf(1, 2) && main.liked("চল্লিশ হাদিস") && main.liked("রিয়াদুস সালেহীন") })
        // Tapping the heart of a liked book removes its like, which leaves only id 2.
        main.button("চল্লিশ হাদিস", R.id.btn_like).performClick()
        assertTrue(waitFor { favourites() == setOf(2) })
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        main.barIcon(R.id.leftBtn).performClick()
        assertTrue(main.waitForText("রিয়াদুস সালেহীন"))
        assertFalse(main.texts().contains("চল্লিশ হাদিস"))
    }

    @Test
    fun aCategoryLoadsItsNextPageWhenScrolledToTheEnd() {
        val main = openBooks()
        main.pickOnTab(1, "হাদিস")
        // The category's book list is chosen by its adapter type, since the screen holds other
        // lists too.
        val list = main.list { it is com.dalvolin.views.adapters.islamicbook.IslamicBookItemAdapter }
        // The first page holds 10 books.
        assertTrue(waitFor { list.adapter!!.itemCount == 10 })
        list.scrollToPosition(9)
        idle()
        // After moving to the last row, a large scroll reaches the end of the list and causes the
        // next page to be asked for, which brings one more book, for 11 in all.
        list.scrollBy(0, 10_000)
        assertTrue(waitFor { list.adapter!!.itemCount == 11 })
        list.scrollToPosition(10)
        assertTrue(main.waitForText("সহীহ বুখারী ৯"))
    }

    @Test
    fun theDownloadedListOpensABookInTheReader() {
        val main = openBooks()
        main.download("নবীদের কাহিনী")
        main.barIcon(R.id.rightBtn).performClick()
        idle()
        // The row's "open"; the reader's PdfRenderer cannot read a file under Robolectric, so the
        // test checks the file handed to it and runs no further.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<RecyclerView>(R.id.listView)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(R.id.pdfViewerFragment, main.at())
        // The reader receives the downloaded file's path as its filePath argument, which must
        // equal bookFile(4).
        assertEquals(bookFile(4).path, main.navController.currentBackStackEntry!!.arguments!!.getString("filePath"))
    }

    @Test
    fun theHomesPopularAndLatestSectionsShowTheirBooks() {
        val main = openBooks()
        // The home page's section list: the popular section is at position 1 and the latest
        // section at position 2.
        val home = main.pages().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.listView)
        home.scrollToPosition(1)
        idle()
        assertTrue(main.row("চল্লিশ হাদিস").findViewById<View>(R.id.btn_like).isShown)
        main.button("চল্লিশ হাদিস", R.id.btn_download).performClick()
        // bothLanguages accepts the downloaded label in either language.
        assertTrue(waitFor { main.button("চল্লিশ হাদিস", R.id.btn_download).text in main.bothLanguages(R.string.text_downloaded) })
        // This book's id is 1, so its file is at islamicbook/1/1.pdf.
        assertTrue(bookFile(1).readText().startsWith("%PDF"))
        home.scrollToPosition(2)
        idle()
        assertTrue(main.texts().toString(), main.texts().containsAll(listOf("সর্বশেষ বই", "সহীহ বুখারী ১", "ইমাম বুখারী")))
    }
}
