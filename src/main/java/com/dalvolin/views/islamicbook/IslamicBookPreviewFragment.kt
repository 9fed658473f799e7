package com.dalvolin.views.islamicbook

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.a_2
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.service.network.response.islamicbook.IslamicBookResponse
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.IslamicBookViewModel
import com.dalvolin.views.islamicbook.adapter.IslamicBookHomeItemAdapter
import com.dalvolin.views.islamicbook.callback.IslamicBookHomeItemCallback
import dagger.hilt.android.AndroidEntryPoint

/**
 * The books of a category (argument categoryId) or of an author (authorId), or the favourites
 * (favorite=true).
 */
@AndroidEntryPoint
class IslamicBookPreviewFragment : Hilt_IslamicBookPreviewFragment(), IslamicBookHomeItemCallback {

    private val viewModel: IslamicBookViewModel by viewModels()
    private val books = arrayListOf<Item>()
    private lateinit var listView: RecyclerView
    private val actions = IslamicBookActions(this) { payload ->
        val index = books.indexOfFirst { "${it.id}.pdf" == payload.fileName }
        if (index != -1) (listView.adapter as? IslamicBookHomeItemAdapter)?.updateBookPayload(index, payload)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_list_with_actionbar, container, false)
        listView = mainView.findViewById(R.id.listView)
        listView.layoutManager = LinearLayoutManager(mainView.context)
        setupCommonLayout(mainView)
        setupToolbar(title = arguments?.getString("title").orEmpty(), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.booksLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is IslamicBookResponse -> {
                    books.clear()
                    books.addAll(result.data.map {
                        Item(id = it.id, title = it.title, imageurl1 = it.imageurl1, mText = it.authorName,
                            reference = it.contenturl, categoryId = it.categoryId)
                    })
                    CallBackProvider.setFragment(this)
                    listView.adapter = IslamicBookHomeItemAdapter(books)
                    if (books.isEmpty()) emptyState() else baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        view.post(a_2(this, 18))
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
        val args = arguments ?: Bundle()
        when {
            args.getBoolean("favorite") -> viewModel.getFavoriteBooks(language)
            args.containsKey("authorId") -> viewModel.getBooksByAuthor(language, args.getInt("authorId"), 1, PAGE_SIZE)
            else -> viewModel.getBooksByCategory(language, args.getInt("categoryId"), 1, PAGE_SIZE)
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

    companion object {
        const val PAGE_SIZE = 50
    }
}
