/*
 * Shows the fazael of one category in a list under a toolbar titled from the "title" argument.
 * loadApi shows the loading state and asks the view model for the category in "categoryId" in the
 * app language. The result comes back through fazaelLiveData and is shown or turned into the empty
 * or failed state. onFazaelItemClick shares an item's text. The fragment hands itself to
 * CallBackProvider when data arrives and on every resume.
 */
package com.dalvolin.views.islamifazael

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.SharedRunnable
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.IslamiFazaelCallback
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.islamifazael.bycat.FazaelByCatResponse
import com.dalvolin.service.network.response.islamifazael.bycat.FazaelDataItem
import com.dalvolin.utils.shareText
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.IslamiFazaelViewModel
import com.dalvolin.views.adapters.islamifazael.IslamiFazaelByCatAdapter
import dagger.hilt.android.AndroidEntryPoint

/** The fazael of one category (arguments categoryId, title); a fazael can be shared. */
@AndroidEntryPoint
class FazaelByCatFragment : Hilt_FazaelByCatFragment(), IslamiFazaelCallback {

    /**
     * viewModels() uses the Hilt-aware default factory from Hilt_FazaelByCatFragment.
     */
    private val viewModel: IslamiFazaelViewModel by viewModels()
    private lateinit var listView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_list_with_actionbar, container, false)
        listView = mainView.findViewById(R.id.listView)
        listView.layoutManager = LinearLayoutManager(mainView.context)
        setupCommonLayout(mainView)
        // A missing title becomes an empty string.
        setupToolbar(title = arguments?.getString("title").orEmpty(), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to the view's lifecycle and is removed when the view is destroyed.
        viewModel.fazaelLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is FazaelByCatResponse -> {
                    CallBackProvider.setFragment(this)
                    listView.adapter = IslamiFazaelByCatAdapter(result.data)
                    // The adapter is set even for an empty list; an empty list then shows the
                    // empty state instead of the list.
                    if (result.data.isEmpty()) emptyState() else baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        // View.post queues the runnable on the main thread, so it runs after onViewCreated has
        // returned.
        view.post(SharedRunnable(this, 23))
    }

    override fun onResume() {
        super.onResume()
        CallBackProvider.setFragment(this)
    }

    override fun loadApi() {
        // The loading state is shown before the request, so it stays visible until the observer
        // picks a state.
        loadingState()
        loadPage()
    }

    fun loadPage() {
        // Missing arguments give category 0, and so does a bundle without the key, because getInt
        // defaults to 0.
        viewModel.getFazaelByCategory(language, arguments?.getInt("categoryId") ?: 0)
    }

    override fun onFazaelItemClick(data: FazaelDataItem?) {
        // A null item is ignored.
        data ?: return
        // Null or empty parts are dropped, and the rest are joined with blank lines: the title
        // "A", Arabic text null, text "B" and reference "" give "A\n\nB".
        requireContext().shareText(
            listOf(data.title, data.textinarabic, data.text, data.reference).filterNot { it.isNullOrEmpty() }.joinToString("\n\n")
        )
    }
}
