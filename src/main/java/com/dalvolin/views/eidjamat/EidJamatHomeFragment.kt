package com.dalvolin.views.eidjamat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.dalvolin.R
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.viewmodels.IslamicNameViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Eid jamat times and places near the location passed as "location".
 */
@AndroidEntryPoint
class EidJamatHomeFragment : Hilt_EidJamatHomeFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_eid_jamat_home, container, false)
        setupCommonLayout(layout)
        return layout
    }

    val viewModel: IslamicNameViewModel by viewModels()

    override fun setupViews() {
        viewModel.eidJamatList.observe(viewLifecycleOwner) {
            when (it) {
                CommonResource.API_CALL_FAILED -> apiFailedState()
                CommonResource.EMPTY -> emptyState()
                else -> baseViewState()
            }
        }
        loadApi()
    }

    override fun loadApi() {
        viewModel.getEidJamatList(arguments?.getString("location").orEmpty())
    }
}
