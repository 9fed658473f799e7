/*
 * Lists fazael categories and forwards a chosen one to fazaelByCatFragment. loadApi() sets the
 * loading state and asks the view model for categories in the current language; the answer comes
 * back later on categoryLiveData. A response gets a fresh IslamiFazaelListAdapter and either the
 * empty or the normal state, while EMPTY and API_CALL_FAILED get their own states.
 * onFazaelLoaded() passes the category's id and title as navigation arguments.
 */
package com.dalvolin.views.islamifazael

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.SharedRunnable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.IslamiFazaelCallback
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.islamifazael.Data
import com.dalvolin.service.network.response.islamifazael.IslamiFazaelResponse
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.IslamiFazaelViewModel
import com.dalvolin.views.adapters.islamifazael.IslamiFazaelListAdapter
import dagger.hilt.android.AndroidEntryPoint

/** Islami fazael: the categories; a category opens its fazael. */
@AndroidEntryPoint
class IslamiFazaelFragment : Hilt_IslamiFazaelFragment(), IslamiFazaelCallback {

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
        setupToolbar(title = localContext.getString(R.string.islami_fazael), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so results stop arriving once the view is destroyed and
        // never reach a stale listView.
        viewModel.categoryLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is IslamiFazaelResponse -> {
                    CallBackProvider.setFragment(this)
                    listView.adapter = IslamiFazaelListAdapter(result.data)
                    // A successful response with 0 categories still gets its empty adapter first,
                    // then the same empty state as CommonResource.EMPTY.
                    if (result.data.isEmpty()) emptyState() else baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        view.post(SharedRunnable(this, 24))
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume as well as on every response, so CallBackProvider holds this
        // fragment again after another screen was on top.
        CallBackProvider.setFragment(this)
    }

    override fun loadApi() {
        loadingState()
        loadPage()
    }

    /**
     * Only starts the request. The loading state set in loadApi() stays until the observer
     * switches to another state.
     */
    fun loadPage() {
        viewModel.getFazaelCategories(language)
    }

    override fun onFazaelLoaded(response: Data) {
        navigateTo(R.id.fazaelByCatFragment, bundleOf("categoryId" to response.id, "title" to response.category))
    }
}
