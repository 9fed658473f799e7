/*
 * The view model loads the books PAGE_SIZE at a time. The next page is requested when the list
 * reaches its end and the last response said more pages exist. Each response replaces or extends
 * bookData, which feeds IslamicBookItemAdapter. It is also mirrored as dashboard Items in books,
 * which decides the empty state. Row callbacks go through IslamicBookActions, whose payloads
 * refresh only the row with the matching file name. A favourite response updates the matching
 * entry and pushes the whole list again.
 */
package com.dalvolin.views.islamicbook

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.SharedRunnable
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.service.network.response.islamicbook.Data
import com.dalvolin.service.network.response.islamicbook.IslamicBookResponse
import com.dalvolin.service.network.response.islamicbook.favorite.FavoriteBookResponse
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.IslamicBookViewModel
import com.dalvolin.views.adapters.islamicbook.IslamicBookItemAdapter
import com.dalvolin.views.adapters.islamicbook.IslamicBookItemCallback
import com.dalvolin.views.islamicbook.callback.IslamicBookHomeItemCallback
import com.dalvolin.views.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * The books of a category (argument categoryId) or of an author (authorId), or the favourites
 * (favorite=true): each row downloads, opens or cancels its book, and its heart likes or unlikes
 * it (after a login).
 */
@AndroidEntryPoint
class IslamicBookPreviewFragment : Hilt_IslamicBookPreviewFragment(), IslamicBookHomeItemCallback, IslamicBookItemCallback {

    private val viewModel: IslamicBookViewModel by viewModels()
    /**
     * Kept alongside bookData but read only for the empty check.
     */
    private val books = arrayListOf<Item>()
    private val bookData = arrayListOf<Data>()
    private val itemAdapter = IslamicBookItemAdapter(this)
    /**
     * Reset to 1 in onCreateView and raised by one per scroll-triggered load.
     */
    private var page = 1
    /**
     * Comes from the last response, and it is cleared before each further request, so scroll
     * events while a page is loading do not ask for it twice.
     */
    private var isNext = false
    private lateinit var listView: RecyclerView
    /**
     * The payload is sent as a partial change to one row; a file name that is not in the list
     * gives -1 and nothing happens.
     */
    private val actions = IslamicBookActions(this) { payload ->
        val index = itemAdapter.findPositionByFileName(payload.fileName)
        if (index != -1) itemAdapter.notifyItemChanged(index, payload)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_list_with_actionbar, container, false)
        listView = mainView.findViewById(R.id.listView)
        // A recreated view starts again at page 1, and the first response then replaces the kept
        // lists.
        page = 1
        listView.layoutManager = LinearLayoutManager(mainView.context)
        // The next page loads when the list is scrolled to its end.
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the last row is fully shown. For example,
                // page 1 with isNext true and the bottom reached sets page to 2 and requests it. A
                // page 2 with isNext false then stops further loads.
                if (isNext && !recyclerView.canScrollVertically(1)) {
                    isNext = false
                    page++
                    loadPage()
                }
            }
        })
        setupCommonLayout(mainView)
        setupToolbar(title = arguments?.getString("title").orEmpty(), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.booksLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is IslamicBookResponse -> {
                    // A response without pagination counts as the last page.
                    isNext = result.pagination?.isNext == true
                    // Page 1 replaces the list and later pages append to it; bookData follows the
                    // same rule below.
                    if (page == 1) books.clear()
                    books.addAll(result.data.map {
                        Item(id = it.id, title = it.title, imageurl1 = it.imageurl1, mText = it.authorName,
                            reference = it.contenturl, categoryId = it.categoryId)
                    })
                    CallBackProvider.setFragment(this)
                    if (page == 1) bookData.clear()
                    bookData.addAll(result.data)
                    itemAdapter.setBooks(bookData)
                    // The adapter is attached on the first response only, so the list stays blank
                    // until data arrives.
                    if (listView.adapter !== itemAdapter) listView.adapter = itemAdapter
                    // books and bookData always have the same length, so this check covers what
                    // the adapter shows.
                    if (books.isEmpty()) emptyState() else baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        viewModel.favoriteLiveData.observe(viewLifecycleOwner) { result ->
            if (result is FavoriteBookResponse) {
                // Only the first entry with that id is changed; if none matches, the unchanged
                // list is pushed again.
                bookData.firstOrNull { it.id == result.bookId }?.IsFavorite = result.data
                itemAdapter.setBooks(bookData)
            }
        }
        view.post(SharedRunnable(this, 18))
    }

    override fun onResume() {
        super.onResume()
        CallBackProvider.setFragment(this)
    }

    override fun loadApi() {
        loadingState()
        loadPage()
    }

    fun loadPage() {
        // Without arguments an empty bundle is used, and getInt then yields 0 as the category id.
        val args = arguments ?: Bundle()
        // favorite wins over authorId, and authorId wins over categoryId. Favourites are requested
        // without a page or size.
        when {
            args.getBoolean("favorite") -> viewModel.getFavoriteBooks(language)
            args.containsKey("authorId") -> viewModel.getBooksByAuthor(language, args.getInt("authorId"), page, PAGE_SIZE)
            else -> viewModel.getBooksByCategory(language, args.getInt("categoryId"), page, PAGE_SIZE)
        }
    }

    override fun onBookClicked(position: Int) = actions.cancel(position)

    override fun onBookOpenRequested(position: Int, bookId: String, downloadedFileName: String) =
        actions.open(position, bookId)

    override fun onBookDownloadRequested(position: Int, bookId: String, downloadedFileName: String) =
        actions.downloadOrOpen(position, bookId, downloadedFileName)

    override fun onBookDownloaded(
        bookId: String, position: Int, bookName: String, bookAuthorName: String?, bookImage: Bitmap?
    ) = actions.download(bookId, position, bookName, bookAuthorName, bookImage)

    // IslamicBookItemCallback: the rows of IslamicBookItemAdapter.

    /** A row tap opens a downloaded book and downloads the others. */
    override fun openBook(title: String, bookId: Int, fileName: String, writerName: String, bitmap: Bitmap) {
        val book = bookData.firstOrNull { it.id == bookId } ?: return
        // The existence of the finished pdf chooses between opening the book and downloading it
        // again.
        if (actions.downloads.bookFile(bookId).exists()) actions.open(bookId, title)
        else actions.download(book.contenturl, bookId, title, writerName, bitmap)
    }

    override fun downloadBook(id: Int, fileName: String, downloadUrl: String) {
        val book = bookData.firstOrNull { it.id == id } ?: return
        // No cover is saved on this path; the author is taken from the book's authorName.
        actions.download(downloadUrl, id, book.title, book.authorName, null)
    }

    /**
     * fileName and isRunning are ignored; every action on a row cancels its download.
     */
    override fun onBookAction(id: Int, position: Int, fileName: String, isRunning: Boolean) = actions.cancel(id)

    override fun onLikeToggled(id: Int) {
        // A logged-out user is sent to the login and no request is made.
        if (!BaseApplication.loggedIn) {
            MainActivity.instance?.openLogin()
            return
        }
        // The state asked for is sent, so a like and an unlike are different requests.
        viewModel.setFavoriteBook(language, id, bookData.firstOrNull { it.id == id }?.IsFavorite != true)
    }

    companion object {
        /**
         * The page size sent with the author and category requests.
         */
        const val PAGE_SIZE = 10
    }
}
