/*
 * Lists the events loaded by IslamicEventViewModel and opens a card list for a tapped event.
 * onViewCreated attaches one observer to eventsLiveData and then calls loadApi, which shows the
 * loading state and requests events for the current language. The observer swaps in a new adapter
 * and picks the list, empty or failed state. The fragment registers itself with CallBackProvider
 * on each list result and on every resume.
 */
package com.dalvolin.views.islamicevent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.islamicevent.IslamicEventCallback
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.islamicevent.IslamicEventListResponse
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.IslamicEventViewModel
import com.dalvolin.views.adapters.islamicevents.IslamicEventsHomeAdapter
import dagger.hilt.android.AndroidEntryPoint

/** The Islamic events; an event opens its cards. */
@AndroidEntryPoint
class IslamicEventHomeFragment : Hilt_IslamicEventHomeFragment(), IslamicEventCallback {

    private val viewModel: IslamicEventViewModel by viewModels()
    /**
     * Assigned in onCreateView, which runs before the observer in onViewCreated can use it.
     */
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
        setupToolbar(title = localContext.getString(R.string.islamic_event), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so a recreated view gets one fresh observer and no observer
        // outlives the view.
        viewModel.eventsLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is IslamicEventListResponse -> {
                    CallBackProvider.setFragment(this)
                    // Null entries are dropped: data [a, null, b] gives two rows.
                    val events = result.data.filterNotNull()
                    listView.adapter = IslamicEventsHomeAdapter(events)
                    // A result holding only null entries still ends in the empty state.
                    if (events.isEmpty()) emptyState() else baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        loadApi()
    }

    override fun onResume() {
        super.onResume()
        // Registers again on resume, since other screens such as IslamicNameCategoriesFragment
        // also call setFragment.
        CallBackProvider.setFragment(this)
    }

    override fun loadApi() {
        loadingState()
        viewModel.getIslamicEvents(language)
    }

    override fun onIslamicEventSelected(data: IslamicEventListResponse.Data) {
        // Sends the event id as categoryID and its category as pageTitle, with the fixed tag
        // IslamicEvent.
        navigateTo(
            R.id.subCatCardListFragment,
            bundleOf("categoryID" to data.id, "pageTitle" to data.category, "pageTag" to "IslamicEvent")
        )
    }
}
