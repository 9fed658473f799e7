package com.dalvolin.views.eidjamat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.IslamicNameResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.utils.getSavedStateValue
import com.dalvolin.viewmodels.IslamicNameViewModel
import com.dalvolin.views.adapters.eidjamat.EidJamatAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * Eid jamat times and places near the location passed as "location", else the saved location.
 */
@AndroidEntryPoint
class EidJamatHomeFragment : Hilt_EidJamatHomeFragment() {

    lateinit var listView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_eid_jamat_home, container, false)
        listView = layout.findViewById(R.id.listView)
        setupCommonLayout(layout)
        return layout
    }

    val viewModel: IslamicNameViewModel by viewModels()

    override fun setupViews() {
        viewModel.eidJamatList.observe(viewLifecycleOwner) {
            when (it) {
                CommonResource.API_CALL_FAILED -> apiFailedState()
                CommonResource.EMPTY -> emptyState()
                is IslamicNameResource.eidJamatList -> {
                    listView.adapter = EidJamatAdapter(it.data)
                    baseViewState()
                }
                else -> baseViewState()
            }
        }
        loadApi()
    }

    override fun loadApi() {
        viewModel.getEidJamatList(arguments?.getString("location") ?: getSavedStateValue())
    }
}
