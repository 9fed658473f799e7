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
import com.dalvolin.views.adapters.islamicname.IslamicNameHomeAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * Islamic names home: the name patches of the app language.
 */
@AndroidEntryPoint
class IslamicNameHomeFragment : Hilt_IslamicNameHomeFragment() {

    lateinit var listView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_islamic_name_home, container, false)
        listView = layout.findViewById(R.id.listView)
        setupCommonLayout(layout)
        return layout
    }

    val viewModel: IslamicNameViewModel by viewModels()

    override fun setupViews() {
        viewModel.namesHomePatch.observe(viewLifecycleOwner) {
            when (it) {
                CommonResource.API_CALL_FAILED -> apiFailedState()
                CommonResource.EMPTY -> emptyState()
                is IslamicNameResource.islamicNamesPatch -> {
                    listView.adapter = IslamicNameHomeAdapter(it.data.flatMap { patch -> patch.items })
                    baseViewState()
                }
                else -> baseViewState()
            }
        }
        loadApi()
    }

    override fun loadApi() {
        viewModel.getNamesHomePatch(language)
    }
}
