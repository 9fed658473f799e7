/*
 * Shows a paged list of pre-registration records and opens a details or status screen through the
 * PreRegistrationCallback methods. onViewCreated observes the view model's LiveData, sets the
 * loading state and attaches a fresh adapter and scroll listener. onResume then calls loadApi,
 * which requests the page held in currentPage. A list result is merged with the rows already shown
 * once currentPage is past 1, diffed and sent to the adapter. Failure and empty results show the
 * no-internet or no-data panels instead. currentPage and hasNextPage are shared by the observer
 * and the scroll listener and decide when the next page is requested.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.PreRegistrationCallback
import com.dalvolin.service.models.HajjPreRegResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.hajjandumrah.preregistration.reg.PreRegistrationListResponse
import com.dalvolin.utils.gone
import com.dalvolin.utils.setVisible
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.utils.visible
import com.dalvolin.viewmodels.HajjPreRegViewModel
import com.dalvolin.views.adapters.hajjandumrah.PreRegistrationListAdapter
import com.dalvolin.views.base.BaseRegularFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PreregistrationListFragment : Hilt_PreregistrationListFragment(), PreRegistrationCallback {

    companion object {

        /**
         * Paging is counted from INITIAL_PAGE_INDEX + 1, so the first request asks for page 1.
         */
        const val INITIAL_PAGE_INDEX = 0
    }

    private lateinit var listPreRegistrations: RecyclerView
    private lateinit var preRegistrationListAdapter: PreRegistrationListAdapter
    lateinit var progressLayout: LinearLayout
    lateinit var nodataLayout: NestedScrollView
    lateinit var noInternetLayout: NestedScrollView
    private lateinit var titleNoPreRegistration: AppCompatTextView
    private lateinit var desNoPreRegistration: AppCompatTextView
    private lateinit var last_item_loading_progress: CircularProgressIndicator

    private val viewModel: HajjPreRegViewModel by viewModels()


    /**
     * Set from pagination.isNext on every list result, and cleared after a next-page request so
     * further scroll events at the bottom do not request again before that page's result arrives.
     */
    private var hasNextPage: Boolean = true

    /**
     * Page number sent by loadApi; the scroll listener raises it and onViewCreated resets it to 1.
     */
    private var currentPage = INITIAL_PAGE_INDEX + 1
    private val pageSize: Int = 10


    /**
     * Passes the tapped row to the details screen as a Parcelable under the key "detailsPreReg".
     */
    override fun onRegistrationSelected(data: PreRegistrationListResponse.Data) {

        val bundle = Bundle().apply {
            putParcelable("detailsPreReg", data)
        }

        navigateToFragment(R.id.action_navigation_prereg_list_to_navigation_prereg_details, bundle)
    }

    /**
     * Passes the received string to the status screen under the key "PreRegTrackingNum".
     */
    override fun onRegistrationStatus(status: String) {

        val bundle = Bundle().apply {
            putString("PreRegTrackingNum", status)
        }

        navigateToFragment(R.id.action_navigation_prereg_list_to_navigation_prereg_status, bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = localInflater.inflate(R.layout.fragment_hpr_list, container, false)


        listPreRegistrations = view.findViewById(R.id.listPreRegistrations)
        last_item_loading_progress= view.findViewById(R.id.last_item_loading_progress)

        progressLayout = view.findViewById(R.id.progressLayout)
        nodataLayout = view.findViewById(R.id.nodataLayout)
        titleNoPreRegistration = nodataLayout.findViewById(R.id.appCompatTextView2)
        desNoPreRegistration = nodataLayout.findViewById(R.id.appCompatTextView3)

        noInternetLayout = view.findViewById(R.id.no_internet_layout)

        val btnTryAgain: MaterialButton = noInternetLayout.findViewById(R.id.no_internet_retry)

        val title = localContext.getString(R.string.your_pre_registrations)


        setupToolbar(0, 0, null, title, true, view)


        // Registers this fragment with CallBackProvider, which holds it as the
        // PreRegistrationCallback target.
        CallBackProvider.setFragment(this)


        return view
    }

    /**
     * Every resume requests the page currentPage holds; for a new view, onViewCreated has already
     * reset it to 1.
     */
    override fun onResume() {
        super.onResume()
        loadApi()
    }

    override fun loadApi() {
        lifecycleScope.launch {
            viewModel.getPreRegList(currentPage, pageSize)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.preRegLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is CommonResource.API_CALL_FAILED -> {
                    progressLayout.gone()
                    nodataLayout.gone()
                    noInternetLayout.visible()
                }

                is CommonResource.EMPTY -> {
                    progressLayout.gone()
                    nodataLayout.visible()
                    noInternetLayout.gone()
                }

                is HajjPreRegResource.PreRegList -> {
                    progressLayout.gone()
                    last_item_loading_progress.setVisible(false)
                    // Read before the rows are merged, so the scroll listener knows whether
                    // another page exists.
                    hasNextPage=it.response.pagination.isNext

                    val totalitem=it.response.pagination.totalData
                    val data = it.response.data

                    // When data is null, the list and adapter stay unchanged and only the progress
                    // indicators are hidden.
                    data?.let {
                        // Later pages are added after the rows already shown.
                        val rows = ArrayList(
                            if (currentPage > 1) (preRegistrationListAdapter.items + data).distinctBy { row -> row.prtracking }
                            else data
                        )
                        // The diff compares the adapter's current items with the merged rows. For
                        // example, 10 shown rows plus a page 2 of 10 new rows gives 20 rows and
                        // ten inserts. A row whose prtracking is already shown is dropped, keeping
                        // the existing copy.
                        val diffCallback =
                            PreRegistrationListAdapter.PreRegDiffCallback(
                                preRegistrationListAdapter.items, rows
                            )

                        val diffResult = DiffUtil.calculateDiff(diffCallback)
                        // The items are replaced only after calculateDiff has read the old list.
                        // Dispatching the result afterwards keeps the adapter's positions matching
                        // the new list.
                        preRegistrationListAdapter.items = rows
                        diffResult.dispatchUpdatesTo(preRegistrationListAdapter)
                        listPreRegistrations.post {
                        }
                    }
                }

                else -> {
                    /**
                    NoOp*/
                }
            }
        }

        // Shows the full-screen progress until the first result from the observer replaces it.
        progressLayout.setVisible(true)
        nodataLayout.setVisible(false)
        noInternetLayout.setVisible(false)
        // Fills the no-data panel's texts, which the EMPTY branch makes visible.
        titleNoPreRegistration.text = localContext.getString(R.string.title_nda)
        desNoPreRegistration.text = localContext.getString(R.string.no_pre_reg)

        // A new view starts with an empty adapter, so paging starts again from the first page.
        currentPage = INITIAL_PAGE_INDEX + 1
        preRegistrationListAdapter = PreRegistrationListAdapter()
        listPreRegistrations.adapter = preRegistrationListAdapter
        listPreRegistrations.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list cannot scroll further down, which
                // means the last row is in view.
                val isReachedEnd = !recyclerView.canScrollVertically(1)

                if (isReachedEnd) {
                    Log.e("RecyclerView_Listview", "Reached the end")
                    // The empty-list check stops paging before the first page has filled the
                    // adapter.
                    if (hasNextPage && preRegistrationListAdapter.items.size > 0) {
                        Log.e("fetchNextPageData", "called")
                        lifecycleScope.launch {
                            // Incremented before loadApi so the request asks for the following
                            // page, for example page 1 becomes page 2.
                            currentPage++
                            loadApi()
                            hasNextPage = false
                        }
                        Log.e("ALQURAN_SCROLL", "END")
                        // Footer spinner shown while the next page loads; the list-result branch
                        // hides it again.
                        last_item_loading_progress.setVisible(true)
                    } else {
                        last_item_loading_progress.setVisible(false)
                    }
                }
            }
        })

    }
}
