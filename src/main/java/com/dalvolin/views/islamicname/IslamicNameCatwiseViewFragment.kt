/*
 * Lists the names in one category for one gender and shows a dialog for a tapped name. setupViews
 * observes islamicNames and then calls loadApi, which requests names by the catId and gender
 * arguments and the app language. The fragment passes itself to IslamicNameAdapter as the click
 * callback.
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
import com.dalvolin.viewmodels.IslamicNameViewModel
import com.dalvolin.views.adapters.islamicname.IslamicNameAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint

/**
 * The names of the category passed as "catId" for the gender passed as "gender".
 */
@AndroidEntryPoint
class IslamicNameCatwiseViewFragment : Hilt_IslamicNameCatwiseViewFragment(), IslamicNameAdapter.IslamicNameClickCallback {

    lateinit var listView: RecyclerView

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
                    // Null data becomes an empty list, so the adapter has no rows yet the base
                    // view still shows.
                    listView.adapter = IslamicNameAdapter(it.data.orEmpty(), this)
                    baseViewState()
                }
                else -> baseViewState()
            }
        }
        loadApi()
    }

    override fun loadApi() {
        // Without arguments the category is 0 and the gender male, and Bundle.getInt also gives 0
        // for a missing key.
        viewModel.getNamesByCatId(arguments?.getInt("catId") ?: 0, arguments?.getString("gender") ?: "male", language)
    }

    /** Shows a tapped name with its Arabic spelling and meaning. */
    override fun onIslamicNameClicked(name: String?, meaning: String?, nameInArabic: String?) {
        // requireContext throws when the fragment is detached, and otherwise returns the wrapper
        // from the Hilt base. Null parts are dropped from the message, so Arabic text with no
        // meaning shows just that one line.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(name)
            .setMessage(listOfNotNull(nameInArabic, meaning).joinToString("\n"))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
