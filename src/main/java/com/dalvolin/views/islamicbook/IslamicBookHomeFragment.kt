/*
 * The view model fetches the book patches for the current language, and patchData keeps them.
 * PatchAdapter binds one row per patch and picks the patch type from appDesign. It records each
 * patch by position in one of three maps. Open, download and cancel requests from both callback
 * interfaces go through IslamicBookActions. Its progress payloads fan out to every recorded patch,
 * and each patch finds its row by the file name "<id>.pdf". A favourite response updates only the
 * popular patches.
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
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.service.network.response.dashboard.DashboardResponse
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.IslamicBookViewModel
import com.dalvolin.views.base.BaseViewHolder
import com.dalvolin.service.network.response.islamicbook.favorite.FavoriteBookResponse
import com.dalvolin.views.adapters.islamicbook.IslamicBookItemAdapter
import com.dalvolin.views.adapters.islamicbook.IslamicBookItemCallback
import com.dalvolin.views.adapters.islamicbook.patch.LatestIslamicBookPatch
import com.dalvolin.views.islamicbook.adapter.NewBooksPatch
import com.dalvolin.views.islamicbook.adapter.PopularBookPatch
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.islamicbook.callback.IslamicBookHomeItemCallback
import dagger.hilt.android.AndroidEntryPoint

/** The book home: the server's book patches, each a titled list of books to download and read. */
@AndroidEntryPoint
class IslamicBookHomeFragment : Hilt_IslamicBookHomeFragment(), IslamicBookHomeItemCallback, IslamicBookItemCallback {

    private val viewModel: IslamicBookViewModel by viewModels()
    /**
     * The only source of PatchAdapter's item count and of the book lookups used by openBook and
     * downloadBook.
     */
    private val patchData = arrayListOf<Data>()
    /**
     * Keyed by adapter position; binding a position again replaces its entry with a newly built
     * patch.
     */
    private val patches = HashMap<Int, NewBooksPatch>()
    private val popular = HashMap<Int, PopularBookPatch>()
    private val latest = HashMap<Int, LatestIslamicBookPatch>()
    /**
     * Every payload is offered to all three maps, because the same book can appear in more than
     * one patch; a patch without the file ignores it.
     */
    private val actions = IslamicBookActions(this) { payload ->
        patches.values.forEach { it.updateDownloadPayload(payload, payload.fileName) }
        popular.values.forEach { patch ->
            patch.adapter.findPositionByFileName(payload.fileName).takeIf { it != -1 }?.let { patch.adapter.notifyItemChanged(it, payload) }
        }
        latest.values.forEach { patch ->
            patch.items.indexOfFirst { "${it.id}.pdf" == payload.fileName }.takeIf { it != -1 }?.let { patch.adapter.updateBookPayload(it, payload) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.regular_recyclerview, container, false)
        mainView.findViewById<RecyclerView>(R.id.listView).apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter reads patchData, which stays empty until the first response, so no rows
            // exist before then.
            adapter = PatchAdapter()
        }
        setupCommonLayout(mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.bookPatchLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is DashboardResponse -> {
                    patchData.clear()
                    patchData.addAll(result.data)
                    // The maps hold patches built for positions of the old list, so they are
                    // emptied before notifyDataSetChanged rebinds and refills them.
                    patches.clear()
                    popular.clear()
                    latest.clear()
                    view.findViewById<RecyclerView>(R.id.listView).adapter?.notifyDataSetChanged()
                    baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        // IsFavorite is set on each matching book in every popular patch, and that patch's list is
        // pushed back to its adapter.
        viewModel.favoriteLiveData.observe(viewLifecycleOwner) { result ->
            if (result is FavoriteBookResponse) popular.values.forEach { patch ->
                patch.books.filter { it.id == result.bookId }.forEach { it.IsFavorite = result.data }
                patch.adapter.setBooks(patch.books)
            }
        }
        view.post(SharedRunnable(this, 17))
    }

    override fun onResume() {
        super.onResume()
        CallBackProvider.setFragment(this)
    }

    /**
     * Shows the loading state first; the response observer above replaces it.
     */
    override fun loadApi() {
        loadingState()
        loadPage()
    }

    fun loadPage() {
        viewModel.getBookPatch(language)
    }

    override fun onBookClicked(position: Int) = actions.cancel(position)

    override fun onBookOpenRequested(position: Int, bookId: String, downloadedFileName: String) =
        actions.open(position, bookId)

    override fun onBookDownloadRequested(position: Int, bookId: String, downloadedFileName: String) =
        actions.downloadOrOpen(position, bookId, downloadedFileName)

    override fun onBookDownloaded(
        bookId: String, position: Int, bookName: String, bookAuthorName: String?, bookImage: Bitmap?
    ) = actions.download(bookId, position, bookName, bookAuthorName, bookImage)

    // IslamicBookItemCallback: the rows of the popular books.

    private fun book(id: Int) = patchData.flatMap { it.items }.firstOrNull { it.id == id }

    /** A row tap opens a downloaded book and downloads the others. */
    override fun openBook(title: String, bookId: Int, fileName: String, writerName: String, bitmap: Bitmap) {
        // A tap on a book that is in no current patch is ignored.
        val book = book(bookId) ?: return
        // Only the finished pdf counts, so a book with just a .part file left is downloaded again
        // instead of opened.
        if (actions.downloads.bookFile(bookId).exists()) actions.open(bookId, title)
        else actions.download(book.reference, bookId, title, writerName, bitmap)
    }

    override fun downloadBook(id: Int, fileName: String, downloadUrl: String) {
        val book = book(id) ?: return
        // No cover is saved on this path, and the author comes from the item's mText.
        actions.download(downloadUrl, id, book.title, book.mText, null)
    }

    /**
     * fileName and isRunning are ignored; every action on a row cancels its download.
     */
    override fun onBookAction(id: Int, position: Int, fileName: String, isRunning: Boolean) = actions.cancel(id)

    override fun onLikeToggled(id: Int) {
        // A logged-out user is sent to the login instead of sending a request.
        if (!BaseApplication.loggedIn) {
            MainActivity.instance?.openLogin()
            return
        }
        // The opposite of the current state is requested. A book that is already a favourite sends
        // false, and one that is not, or is not found, sends true.
        viewModel.setFavoriteBook(language, id, popular.values.flatMap { it.books }.firstOrNull { it.id == id }?.IsFavorite != true)
    }

    private inner class PatchAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        /**
         * One row per patch, not per book.
         */
        override fun getItemCount() = patchData.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            object : BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.common_option_menu, parent, false)
            ) {
                // A new patch object is built on every bind, so the map entry for that position
                // always points at the views currently shown.
                override fun bind(position: Int) {
                    val data = patchData[position]
                    // Only "PopularBooks" and "LatestBooks" are matched; any other appDesign
                    // value, including an unknown one, is shown as a NewBooksPatch.
                    when (data.appDesign) {
                        "PopularBooks" -> popular[position] = PopularBookPatch(itemView, data.title, items = data.items,
                            popularBookItemAdapter = IslamicBookItemAdapter(this@IslamicBookHomeFragment)).apply { bindViews() }
                        "LatestBooks" -> latest[position] = LatestIslamicBookPatch(itemView, data.title, items = data.items).apply { bindViews() }
                        else -> patches[position] = NewBooksPatch(itemView, data.title, items = data.items).apply { bindViews() }
                    }
                }
            }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(position)
    }
}
