/*
 * Shows the masail home list. loadApi puts up the loading state and asks IslamiMasailViewModel for
 * the "masail" home patch. The observer on masailResult then swaps the adapter's items for the
 * returned patches. Empty and failed results switch to the base class's empty and failed states,
 * and other result types are ignored. As an IslamiMasailCallback, it registers with
 * CallBackProvider on each resume and passes question clicks and loaded answers to the base
 * class's open and share helpers.
 */
package com.dalvolin.views.islamimasaIl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.IslamiMasailCallback
import com.dalvolin.service.models.IslamiMasailResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.IslamiMasailViewModel
import com.dalvolin.views.adapters.islamimasail.MasailHomeAdapter
import dagger.hilt.android.AndroidEntryPoint

/** The masail home page: the patches of questions (latest, most read, ...); a question opens its answer. */
@AndroidEntryPoint
class MasailAllQuestionFragment : Hilt_MasailAllQuestionFragment(), IslamiMasailCallback {

    private val viewModel: IslamiMasailViewModel by viewModels()
    /**
     * Created with the fragment rather than its view, so it outlives a view rebuilt from the back
     * stack. Each home result refills it.
     */
    private val adapter = MasailHomeAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.regular_recyclerview, container, false)
        mainView.findViewById<RecyclerView>(R.id.listView).apply {
            layoutManager = LinearLayoutManager(context)
            // Qualified because, inside apply, a bare adapter means the RecyclerView's own
            // property.
            adapter = this@MasailAllQuestionFragment.adapter
        }
        setupCommonLayout(mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.masailResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is IslamiMasailResource.HomePatch -> {
                    // A home result replaces the list rather than appending to it: two loads of 5
                    // patches leave 5 rows, not 10.
                    adapter.items.clear()
                    adapter.items.addAll(result.data)
                    adapter.notifyDataSetChanged()
                    baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        loadApi()
    }

    override fun onResume() {
        super.onResume()
        CallBackProvider.setFragment(this)
    }

    override fun loadApi() {
        loadingState()
        viewModel.getHomePatch("masail")
    }

    override fun onQuestionClick(data: com.dalvolin.service.network.response.islamimasail.questionbycat.Data?) {
        openMasailAnswer(data)
    }

    override fun onAnswerLoaded(response: com.dalvolin.service.network.response.islamimasail.questionbycat.Data) = shareMasailQuestion(response)
}
