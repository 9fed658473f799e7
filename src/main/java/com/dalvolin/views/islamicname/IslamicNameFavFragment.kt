/*
 * Shows the favourite names loaded through viewModel.favNames and lets the user remove them. That
 * one LiveData carries the load result, each removal result and the failure markers, and one
 * observer turns each into a screen state or a change to the local names list. Tapping a name
 * opens a dialog with its Arabic spelling and meaning. Tapping its heart calls removeFavName, and
 * the outcome comes back through the same stream: favremoved drops the entry and refreshes the
 * list, while a failure only shows a toast.
 */
package com.dalvolin.views.islamicname

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.IslamicNameResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.islamicname.Data
import com.dalvolin.utils.toast
import com.dalvolin.viewmodels.IslamicNameViewModel
import com.dalvolin.views.adapters.islamicname.IslamicNameAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint

/**
 * The user's favourite names; a name's heart removes it from them.
 */
@AndroidEntryPoint
class IslamicNameFavFragment : Hilt_IslamicNameFavFragment(), IslamicNameAdapter.IslamicNameClickCallback {

    lateinit var listView: RecyclerView
    /**
     * Cleared and refilled in place on each load and trimmed in place on each removal, so the list
     * object never changes; every edit is followed by a refresh of the adapter.
     */
    private val names = mutableListOf<Data>()

    val viewModel: IslamicNameViewModel by viewModels()
    lateinit var progressLayout: View
    lateinit var nodataLayout: View
    lateinit var noInternetLayout: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val layout = localInflater.inflate(R.layout.fragment_islamic_name_list, container, false)
        progressLayout = layout.findViewById(R.id.progressLayout)
        nodataLayout = layout.findViewById(R.id.nodataLayout)
        noInternetLayout = layout.findViewById(R.id.no_internet_layout)
        listView = layout.findViewById(R.id.listView)
        setupCommonLayout(layout)
        return layout
    }

    override fun setupViews() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not end up with two observers.
        viewModel.favNames.observe(viewLifecycleOwner) {
            when (it) {
                CommonResource.API_CALL_FAILED -> apiFailedState()
                CommonResource.EMPTY -> emptyState()
                is IslamicNameResource.favNames -> {
                    // Clearing first makes a reload replace the list instead of appending to it. A
                    // null list becomes empty through orEmpty and still shows the base state; only
                    // CommonResource.EMPTY shows the empty state.
                    names.clear()
                    names.addAll(it.data.orEmpty())
                    listView.adapter = IslamicNameAdapter(names, this, showFavourite = true)
                    baseViewState()
                }
                is IslamicNameResource.favremoved -> {
                    // Removes every entry with the reported id: with ids [3, 7, 3], removing 3
                    // leaves [7].
                    names.removeAll { name -> name.id == it.nameId }
                    listView.adapter?.notifyDataSetChanged()
                    // Removing the last favourite, for example from a one-item list, switches the
                    // screen to the empty state.
                    if (names.isEmpty()) emptyState()
                }
                // Either failure leaves the list as it was and only shows a toast.
                IslamicNameResource.favremovedFailed, CommonResource.ACTION_API_CALL_FAILED ->
                    requireContext().toast(getString(R.string.islamic_name_fav_failed))
                else -> baseViewState()
            }
        }
        // The observer is registered first, then the load is requested.
        loadApi()
    }

    override fun loadApi() {
        viewModel.getFavNames(language)
    }

    /** Shows a tapped name with its Arabic spelling and meaning. */
    override fun onIslamicNameClicked(name: String?, meaning: String?, nameInArabic: String?) {
        // listOfNotNull drops missing parts: an Arabic name of null with the meaning "Gift" gives
        // just "Gift", and two nulls give an empty message. The OK button has no listener, so it
        // only closes the dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(name)
            .setMessage(listOfNotNull(nameInArabic, meaning).joinToString("\n"))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun onIslamicNameFavClicked(item: Data) {
        // Only sends the request; the row goes away once favremoved arrives through favNames.
        viewModel.removeFavName(item.id, item.id, language)
    }
}
