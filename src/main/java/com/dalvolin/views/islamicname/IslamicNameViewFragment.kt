/*
 * Lists the names of one gender and first letter and lets a signed-in user mark or unmark each as
 * a favourite. viewModel.islamicNames delivers both the loaded list and the later results of
 * favourite changes. A load replaces `names` and rebuilds the adapter. favDone updates the flag on
 * the matching entry and refreshes the rows, and favFailed only shows a toast. A heart tap never
 * changes a flag locally; it asks for the opposite of the current flag and waits for the result.
 */
package com.dalvolin.views.islamicname

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.models.IslamicNameResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.islamicname.Data
import com.dalvolin.utils.toast
import com.dalvolin.viewmodels.IslamicNameViewModel
import com.dalvolin.views.adapters.islamicname.IslamicNameAdapter
import com.dalvolin.views.main.MainActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint

/**
 * Names for a gender ("gender") starting with a letter ("alphabet"); a name's heart marks it as a
 * favourite or unmarks it (after a login).
 */
@AndroidEntryPoint
class IslamicNameViewFragment : Hilt_IslamicNameViewFragment(), IslamicNameAdapter.IslamicNameClickCallback {

    lateinit var listView: RecyclerView
    /**
     * Replaced as a whole on each load; favDone only changes entries inside it.
     */
    private var names: List<Data> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_islamic_name_list, container, false)
        listView = layout.findViewById(R.id.listView)
        setupCommonLayout(layout)
        return layout
    }

    val viewModel: IslamicNameViewModel by viewModels()

    override fun setupViews() {
        viewModel.islamicNames.observe(viewLifecycleOwner) {
            when (it) {
                CommonResource.API_CALL_FAILED -> apiFailedState()
                CommonResource.EMPTY -> emptyState()
                is IslamicNameResource.islamicNames -> {
                    // A null list becomes empty.
                    names = it.data.orEmpty()
                    listView.adapter = IslamicNameAdapter(names, this, showFavourite = true)
                    baseViewState()
                }
                is IslamicNameResource.favDone -> {
                    // Only the first entry with the id is updated: favId 12 with isFav true marks
                    // that name as a favourite. If no entry matches, nothing changes, but the list
                    // is still refreshed.
                    names.firstOrNull { name -> name.id == it.favId }?.isFavorite = it.isFav
                    listView.adapter?.notifyDataSetChanged()
                }
                // The flag was not changed when the heart was tapped, so on failure the rows
                // already show the previous state.
                IslamicNameResource.favFailed -> requireContext().toast(getString(R.string.islamic_name_fav_failed))
                else -> baseViewState()
            }
        }
        loadApi()
    }

    override fun loadApi() {
        // A missing gender defaults to "male" and a missing letter to an empty string. The home
        // screen passes, for example, "female" and "B".
        viewModel.getNames(arguments?.getString("gender") ?: "male", language, arguments?.getString("alphabet").orEmpty())
    }

    /** Shows a tapped name with its Arabic spelling and meaning. */
    override fun onIslamicNameClicked(name: String?, meaning: String?, nameInArabic: String?) {
        // listOfNotNull drops whichever of the Arabic spelling and the meaning is null, so a name
        // with only a meaning shows one line.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(name)
            .setMessage(listOfNotNull(nameInArabic, meaning).joinToString("\n"))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** Turns the name's favourite mark over; a guest is sent to the login first. */
    override fun onIslamicNameFavClicked(item: Data) {
        // Guests get the login screen and no request is made.
        if (!BaseApplication.loggedIn) {
            MainActivity.instance?.openLogin()
            return
        }
        // Asks for the opposite of the current flag: a favourite requests false, and any other
        // name requests true.
        viewModel.modifyFavNames(item.id, item.id, language, !item.isFavorite)
    }
}
