/*
 * Lists the name categories for one gender and opens the names of a tapped category. setupViews
 * observes namesCategories and then calls loadApi, which requests categories for the gender
 * argument and the app language. When categories arrive, the fragment registers itself with
 * CallBackProvider. onIslamicNameCategorySelected passes the category id and gender on to the
 * catwise screen.
 */
package com.dalvolin.views.islamicname

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import com.dalvolin.R
import com.dalvolin.service.callback.islamicname.IslamicNameCatCallback
import com.dalvolin.service.models.IslamicNameResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.models.islamic_names.IslamicNameCategoriesResponse
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.IslamicNameViewModel
import com.dalvolin.views.adapters.islamicname.IslamicNameCatAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * Name categories for the gender passed as "gender"; a category opens its names.
 */
@AndroidEntryPoint
class IslamicNameCategoriesFragment : Hilt_IslamicNameCategoriesFragment(), IslamicNameCatCallback {

    /**
     * Assigned in onCreateView and read by the observer when categories arrive.
     */
    lateinit var listView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_islamic_name_list, container, false)
        listView = layout.findViewById(R.id.listView)
        setupCommonLayout(layout)
        return layout
    }

    /**
     * Built through the factory from
     * Hilt_IslamicNameCategoriesFragment.getDefaultViewModelProviderFactory.
     */
    val viewModel: IslamicNameViewModel by viewModels()

    override fun setupViews() {
        viewModel.namesCategories.observe(viewLifecycleOwner) {
            when (it) {
                // Failure and empty are matched by equality with CommonResource values, and any
                // other unmatched value falls through to baseViewState.
                CommonResource.API_CALL_FAILED -> apiFailedState()
                CommonResource.EMPTY -> emptyState()
                is IslamicNameResource.islamicNamesCategories -> {
                    CallBackProvider.setFragment(this)
                    listView.adapter = IslamicNameCatAdapter(it.data)
                    baseViewState()
                }
                else -> baseViewState()
            }
        }
        loadApi()
    }

    override fun loadApi() {
        // With no argument bundle or no gender key, the request uses male.
        viewModel.getNamesCats(arguments?.getString("gender") ?: "male", language)
    }

    /** Loads the categories again. */
    fun loadPage() {
        // loadApi sets no loading state of its own, so this is the path that shows it before a
        // reload.
        loadingState()
        loadApi()
    }

    override fun onIslamicNameCategorySelected(data: IslamicNameCategoriesResponse.Data) {
        // Uses the same male default as loadApi, so the next screen asks for the gender these
        // categories were loaded for.
        navigateTo(R.id.islamicNameCatwiseViewFragment, bundleOf("catId" to data.id, "gender" to (arguments?.getString("gender") ?: "male")))
    }
}
