/*
 * Lists the saved calculations from the view model and reloads them whenever this tab becomes
 * visible. A tapped item is passed up to the parent ZakatFragment for editing, and a delete tap
 * goes to the view model. The observer chooses the list, empty or failed state from the kind of
 * value it receives.
 */
package com.dalvolin.views.zakat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DispatchRunnable
import com.dalvolin.R
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.zakat.Data
import com.dalvolin.viewmodels.ZakatViewModel
import com.dalvolin.views.adapters.ZakatSavedAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * The signed-in user's saved zakat calculations; a tap opens one in the calculator.
 */
@AndroidEntryPoint
class ZakatSavedFragment : Hilt_ZakatSavedFragment(), ZakatSavedAdapter.ZakatSavedCallback {

    /**
     * viewModels() scopes this view model to this fragment, so it is a separate instance from the
     * calculator's.
     */
    private val viewModel: ZakatViewModel by viewModels()

    lateinit var progressLayout: View
    lateinit var nodataLayout: View
    lateinit var noInternetLayout: View
    private lateinit var listView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = localInflater.inflate(R.layout.fragment_zakat_saved, container, false)
        listView = view.findViewById(R.id.listview)
        progressLayout = view.findViewById(R.id.progressLayout)
        nodataLayout = view.findViewById(R.id.nodataLayout)
        noInternetLayout = view.findViewById(R.id.no_internet_layout)
        setupCommonLayout(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.savedList.observe(viewLifecycleOwner) {
            when (it) {
                is List<*> -> {
                    // Elements that are not Data are dropped, and a new adapter is set on each
                    // update.
                    val items = it.filterIsInstance<Data>()
                    listView.adapter = ZakatSavedAdapter(items, this)
                    if (items.isEmpty()) emptyState()
                    else listView.post(DispatchRunnable(this, 16))
                }
                // Any other value, null included, shows the empty state.
                CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> emptyState()
            }
        }
    }

    /**
     * ViewPager2's fragment adapter reports the current page through setMenuVisibility. The view
     * check skips calls that arrive before onCreateView.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // The list is loaded each time the tab is shown, so new saves appear.
        if (menuVisible && view != null) loadApi()
    }

    override fun loadApi() {
        viewModel.loadSavedZakat()
    }

    override fun onZakatSavedClicked(data: Data) {
        (parentFragment as? ZakatFragment)?.editSaved(data)
    }

    override fun onZakatDeleteClicked(data: Data) {
        viewModel.deleteZakat(data)
    }
}
