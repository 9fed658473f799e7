/*
 * Shows a category's list of masail and refreshes it whenever the fragment becomes visible.
 * onCreateView inflates the layout and registers the fragment with CallBackProvider. onViewCreated
 * builds the adapter and observes the masail view model, switching between the list, empty and
 * failed states. setMenuVisibility(true) triggers loadApi, which requests the patch for the "type"
 * argument, and the observer then fills the adapter.
 */
package com.dalvolin.views.ilmedeen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.utils.dp
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.service.callback.IslamiMasailCallback
import com.dalvolin.service.models.IslamiMasailResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.viewmodels.IlmeDeenViewModel
import com.dalvolin.viewmodels.IslamiMasailViewModel
import com.dalvolin.views.islamimasaIl.openMasailAnswer
import com.dalvolin.views.adapters.islamimasail.MasailHomeAdapter
import com.dalvolin.views.base.BaseRegularFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class IlmeDeenCategoryFragment : Hilt_IlmeDeenCategoryFragment(), IslamiMasailCallback {

    /**
     * Created in onViewCreated, and results only reach it through the observer registered there.
     */
    private lateinit var masailHomeAdapter: MasailHomeAdapter

    private lateinit var listView: RecyclerView

    private val viewModel: IlmeDeenViewModel by viewModels()

    /** The category's content: the masail patches of its type (argument "type"). */
    private val masailViewModel: IslamiMasailViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {



        val v =  localInflater.inflate(
            R.layout.fragment_ilmedeen_category_layout, container, false
        )

        listView = v.findViewById(R.id.listview)

        setupCommonLayout(v)

        CallBackProvider.a(this)

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        masailHomeAdapter = MasailHomeAdapter()
        // Sets 16dp side padding and a zero top padding, keeping the existing bottom padding.
        listView.setPadding(dp(16),0,dp(16),listView.paddingBottom)
        listView.adapter = masailHomeAdapter
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and a new
        // observer is added for each new view.
        masailViewModel.masailResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is IslamiMasailResource.HomePatch -> {
                    // Each patch replaces the whole list rather than appending to it.
                    masailHomeAdapter.items.clear()
                    masailHomeAdapter.items.addAll(result.data)
                    masailHomeAdapter.notifyDataSetChanged()
                    baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
    }

    override fun setMenuVisibility( visible: Boolean) {
        super.setMenuVisibility( visible)
        // Each time visible turns true, the fragment registers again and reloads, so returning to
        // it fetches the list again.
        if(visible) {
            CallBackProvider.a(this)
            loadApi()
        }
    }

    override fun loadApi() {
        lifecycleScope.launch {
            // A missing type argument is sent as an empty string.
            masailViewModel.getHomePatch(arguments?.getString("type").orEmpty())
        }
    }

    override fun onQuestionClick(data: com.dalvolin.service.network.response.islamimasail.questionbycat.Data?) =
        openMasailAnswer(data)


}
