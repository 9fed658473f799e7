/*
 * Shows a list of pillars in a tab of the home screen, loads it through FivePillarsViewModel and
 * sends taps to other screens. Work starts when the tab becomes visible. setMenuVisibility
 * registers this fragment for callbacks, attaches observers once per view, starts the load and
 * sets the toolbar. The observer turns each result into a list, failed or empty state, and a flag
 * reset in onDestroyView stops observers being attached twice to one view.
 */
package com.dalvolin.views.fivepillars

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.FivePillarsCallback
import com.dalvolin.service.models.FivePillarsResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.islamicevent.IslamicEventListResponse
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.FivePillarsViewModel
import com.dalvolin.viewmodels.HomeViewModel
import com.dalvolin.views.adapters.fivepillars.FivePillarsAdapter
import com.dalvolin.views.base.BaseRegularFragment
import com.dalvolin.views.home.HomeFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FivePillarsFragment : Hilt_FivePillarsFragment(),FivePillarsCallback {
    /**
     * Scoped to this fragment, while homeViewModel is scoped to the activity, so its refresh flag
     * is shared with other fragments of that activity.
     */
    private val viewModel: FivePillarsViewModel by viewModels()
    private var observersAttached = false

    private val homeViewModel by viewModels<HomeViewModel>(ownerProducer = { requireActivity() })

    private lateinit var listView : RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.regular_recyclerview, container, false)

        // listView must be set here before the observer assigns its adapter.
        listView = mainView.findViewById(R.id.listView)
        setupCommonLayout(mainView)

        return mainView
    }

    override fun onPillarSelected(pillar: IslamicEventListResponse.Data) {
        // Ids outside 1..5 do nothing. Id 1 alone passes the id and category on, and id 5 switches
        // the main tab to index 3 instead of navigating.
        when (pillar.id) {
            1 -> navigateTo(R.id.action_fivePillarsFragment_to_fiveworshipFragment,bundleOf("categoryID" to pillar.id,"pageTitle" to pillar.category,"pageTag" to "FivePillars"))
            2 -> navigateTo(R.id.action_fivePillarsFragment_to_zakatHomeFragment)
            3 -> navigateTo(R.id.action_fivePillarsFragment_to_fivePillarsFragment_to_huzzzHomeFragment)
            4 -> navigateTo(R.id.action_fivePillarsFragment_to_fivePillarsFragment_to_ramadanexpandFragment)
            5 -> selectMainTab(3)
        }
    }


    override fun resetToFirstTab() {
        selectMainTab(0)
    }


    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        // Hiding the tab does nothing more, so the callbacks stay with this fragment until another
        // one registers.
        if (!menuVisible) return

        registerActionCallback(this)

        CallBackProvider.setFragment(this)

        // The observers use viewLifecycleOwner, so this needs the view to exist.
        if (!observersAttached) {
            observersAttached = true

            viewModel.fivePillarsLiveData.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is FivePillarsResource.FivePillars -> {
                        // filterNotNull drops null entries, so a list of [a, null, b] shows two
                        // rows.
                        listView.adapter = FivePillarsAdapter(result.data.filterNotNull(),)

                        baseViewState()
                    }

                    is CommonResource.API_CALL_FAILED -> {
                        apiFailedState()
                    }

                    is CommonResource.EMPTY -> {
                        emptyState()
                    }
                    else -> {}
                }
            }

            homeViewModel.callbackRefreshLiveData.observe(viewLifecycleOwner) {
                // When another screen sets the flag to true, this tab takes the callbacks back,
                // then sets the flag to false so the same signal is not handled again.
                if (it == true) {
                    registerActionCallback(this)
                    CallBackProvider.setFragment(this)
                    homeViewModel.callbackRefreshLiveData.value = false
                } else if (it == false) {

                }
            }

            // Runs only on the first visible call for each view.
            loadApi()
        }

        // Skipped when HomeFragment.get() or its action bar layout is null.
        HomeFragment.get()?.getActionBarLayout()?.let {
            setupToolbar(0, 0, null, localContext.getString(R.string._5_pillars_of_islam), false, it)
        }
    }
    /**
     * When home comes back, the neighbouring tabs make their views after this one was shown and
     * register themselves: the shown tab takes the callbacks back.
     */
    override fun onResume() {
        super.onResume()
        if (isMenuVisible) CallBackProvider.setFragment(this)
    }

    /**
     * The observers went with the old view (the tab's view is made again when home comes back):
     * the next visible call attaches them to the new view and loads again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        observersAttached = false
    }

    override fun loadApi() {
        // The loading state shows first. The result comes back through the fivePillarsLiveData
        // observer, not as a return value.
        loadingState()
        lifecycleScope.launch {
            viewModel.getFivePillars(language)

        }


    }
}
