/*
 * Three pages, for the home, categories and authors, sit in a ViewPager2 driven by three text
 * tabs. A tab click jumps to its page, and a page change marks the matching tab as selected. The
 * toolbar's start icon opens the favourites for a logged-in user and the login otherwise. The end
 * icon fills a dialog with the books found on disk. The dialog and its adapter are kept in fields
 * that the open and delete callbacks read, so those callbacks rely on onSecondaryAction having run
 * first.
 */
package com.dalvolin.views.islamicbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.click.ClickDispatcher
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.views.base.BaseRegularFragment
import com.dalvolin.views.base.OtherFagmentActionCallback
import com.dalvolin.views.islamicbook.adapter.DownloadedBookAdapter
import com.dalvolin.views.islamicbook.adapter.DownloadedIslamicBookItemCallback
import com.dalvolin.views.main.MainActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Islamic books: the home, categories and authors in a pager under the tabs; the action-bar
 * icons open the favourite books and list the downloaded books, to open or delete.
 */
class IslamicBookViewPagerFragment : BaseRegularFragment(), OtherFagmentActionCallback,
    DownloadedIslamicBookItemCallback {

    /**
     * Assigned anew each time the downloads dialog opens; onBookOpenClick dismisses the latest
     * one.
     */
    lateinit var dialog: AlertDialog
    private lateinit var viewPager: ViewPager2
    private lateinit var tabs: List<TextView>
    private lateinit var downloadedAdapter: DownloadedBookAdapter
    /**
     * Built on first use, from the application context and this fragment's lifecycleScope.
     */
    private val downloads by lazy { IslamicBookDownloads(requireContext().applicationContext, lifecycleScope) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_tab_pager, container, false)
        viewPager = mainView.findViewById(R.id.viewPager)
        // The list order of the tabs is the page order, 0 to 2, that the click listeners and
        // onPageSelected use.
        tabs = listOf(mainView.findViewById(R.id.llRow1), mainView.findViewById(R.id.llRow2), mainView.findViewById(R.id.llRow3))
        val titles = intArrayOf(R.string.home, R.string.book_category, R.string.written_by)
        tabs.forEachIndexed { index, tab ->
            tab.text = localContext.getString(titles[index])
            // false jumps straight to the page without the scrolling animation.
            tab.setOnClickListener { viewPager.setCurrentItem(index, false) }
        }
        setupToolbar(
            actionImgStart = R.drawable.favourite,
            actionImgEnd = R.drawable.ic_baseline_file_download_24,
            callback = this,
            title = localContext.getString(R.string.islamic_book),
            isTextVisible = true,
            thisView = mainView
        )
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FragmentStateAdapter(this) makes the pages child fragments of this fragment and creates
        // a new page fragment whenever the pager needs one.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            // Must match the three tabs, or a tab would point at a page that does not exist.
            override fun getItemCount() = 3
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> IslamicBookHomeFragment()
                1 -> IslamicBookCategoryFragment()
                else -> IslamicBookAuthorsFragment()
            }
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Exactly one tab, the one whose index equals the new page, ends up selected.
                tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
            }
        })
        // Posted so the header has been laid out and its bottom is known; the margin then places
        // the pager just below the header.
        view.post {
            (viewPager.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                view.findViewById<View>(R.id.header).bottom
            viewPager.requestLayout()
        }
    }

    /** The favourite books, after a login. */
    override fun showOptionsDialog() {
        // The title travels in the "title" argument that the opened screen uses for its toolbar.
        if (BaseApplication.loggedIn) navigateTo(R.id.favoriteBookFragment, bundleOf("title" to localContext.getString(R.string.favorite_menu)))
        else MainActivity.instance?.openLogin()
    }

    /** Lists the downloaded books. */
    override fun onSecondaryAction() {
        val content = localInflater.inflate(R.layout.dialog_downloaded_books, null)
        // A new adapter is built on every open, so the list is a snapshot of the disk at that
        // moment.
        downloadedAdapter = DownloadedBookAdapter(this)
        downloadedAdapter.downloadedBookList.addAll(downloads.downloadedBooks())
        content.findViewById<RecyclerView>(R.id.listView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = downloadedAdapter
        }
        dialog = MaterialAlertDialogBuilder(requireContext()).setView(content).create()
        content.findViewById<View>(R.id.btnClose).setOnClickListener(ClickDispatcher(this, 25))
        dialog.show()
    }

    override fun onBookDeleteClick(position: Int) {
        // A position no longer in the list is ignored.
        val book = downloadedAdapter.downloadedBookList.getOrNull(position) ?: return
        downloads.delete(book.bookId)
        // The files are deleted first, then the row is removed from the snapshot.
        downloadedAdapter.downloadedBookList.removeAt(position)
        downloadedAdapter.notifyDataSetChanged()
    }

    override fun onBookOpenClick(position: Int) {
        val book = downloadedAdapter.downloadedBookList.getOrNull(position) ?: return
        // The directory name is the book id; a name that is not a number leaves the dialog open
        // and does nothing.
        val file = downloads.bookFile(book.bookId.toIntOrNull() ?: return)
        dialog.dismiss()
        // The pdf's absolute path and the book name go to the viewer as "filePath" and "title".
        navigateTo(R.id.pdfViewerFragment, bundleOf("filePath" to file.path, "title" to book.bookName))
    }
}
