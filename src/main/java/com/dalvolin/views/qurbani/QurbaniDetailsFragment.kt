/*
 * Loads the contents of one category and shows the page state while a child QurbaniContentFragment
 * draws them. The view model here is the same instance the child reaches through its parent-scoped
 * viewModels, so one request feeds both fragments.
 */
package com.dalvolin.views.qurbani

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.dalvolin.R
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.common.subcatcardlist.SubCatResponse
import com.dalvolin.viewmodels.SubCatCardListViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The daily qurbani info of a category ("category"): loads its contents, which the child
 * [QurbaniContentFragment] shows as cards with the image.
 */
@AndroidEntryPoint
class QurbaniDetailsFragment : Hilt_QurbaniDetailsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_qurbani_details, container, false)
        setupCommonLayout(layout)
        // Added only on first creation; after a restore the fragment manager brings the child back
        // itself, and replacing it again would recreate it.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.qurbaniContent, QurbaniContentFragment()).commit()
        }
        return layout
    }

    val viewModel: SubCatCardListViewModel by viewModels()

    override fun setupViews() {
        // Only the page state is decided here; the cards and banner come from the child's observer
        // on the same data.
        viewModel.subCatLiveData.observe(viewLifecycleOwner) {
            when (it) {
                CommonResource.API_CALL_FAILED -> apiFailedState()
                CommonResource.EMPTY -> emptyState()
                is SubCatResponse -> if (it.data.isEmpty()) emptyState() else baseViewState()
                else -> baseViewState()
            }
        }
        loadApi()
    }

    override fun loadApi() {
        // A missing category argument requests category 0.
        viewModel.getSubCatCards(language, "QurbaniSubCat", arguments?.getInt("category") ?: 0)
    }
}
