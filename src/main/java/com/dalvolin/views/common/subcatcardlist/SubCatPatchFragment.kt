/*
 * Shows a sub-category's cards as a vertical list and binds one RichContentPatch per row. The
 * cards list is shared: the LiveData observer replaces its contents on each SubCatResponse, and
 * the adapter reads it by position. loadData is reached through loadApi. It sets the loading state
 * and asks the view model for cards by language and by the type and categoryId arguments; the
 * observer then picks the empty, failed or base state. onQuantityChanged rebinds a single row.
 */
package com.dalvolin.views.common.subcatcardlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.QurbaniCallback
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.common.subcatcardlist.Data
import com.dalvolin.service.network.response.common.subcatcardlist.SubCatResponse
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.SubCatCardListViewModel
import com.dalvolin.views.base.BaseViewHolder
import com.dalvolin.views.common.subcatcardlist.patch.RichContentPatch
import dagger.hilt.android.AndroidEntryPoint

/**
 * The cards of one sub-category (arguments type, categoryId, title) as expandable rich-content
 * patches.
 */
@AndroidEntryPoint
class SubCatPatchFragment : Hilt_SubCatPatchFragment(), QurbaniCallback {

    /**
     * viewModels() scopes it to this fragment, so it outlives a view rebuild, and the Hilt base
     * class supplies its factory.
     */
    private val viewModel: SubCatCardListViewModel by viewModels()
    private val cards = arrayListOf<Data>()
    private lateinit var listView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_list_with_actionbar, container, false)
        CallBackProvider.setFragment(this)
        listView = mainView.findViewById(R.id.listView)
        listView.layoutManager = LinearLayoutManager(mainView.context)
        listView.adapter = PatchAdapter()
        setupCommonLayout(mainView)
        // A missing title argument leaves the toolbar title empty.
        setupToolbar(title = arguments?.getString("title").orEmpty(), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.subCatLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is SubCatResponse -> {
                    // The list is emptied and refilled in place, so the adapter, which reads cards
                    // directly, sees the new rows once notifyDataSetChanged runs. A null data list
                    // counts as empty.
                    cards.clear()
                    cards.addAll(result.data.orEmpty())
                    listView.adapter?.notifyDataSetChanged()
                    // An empty response still clears the old rows before the empty state is shown.
                    if (cards.isEmpty()) emptyState() else baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        // The runnable runs on the main thread after onViewCreated has returned.
        view.post(SubCatPatchRunnable(this, 0))
    }

    override fun loadApi() = loadData()

    /** Loads the cards again. */
    fun loadData() {
        loadingState()
        // Missing arguments fall back to an empty type and category 0.
        viewModel.getSubCatCards(
            language,
            arguments?.getString("type").orEmpty(),
            arguments?.getInt("categoryId") ?: 0
        )
    }

    override fun onQuantityChanged(packageId: Int, checked: Boolean) {
        // packageId is used directly as an adapter position, so 2 rebinds the third card and
        // builds a fresh RichContentPatch for it.
        listView.adapter?.notifyItemChanged(packageId)
    }

    private inner class PatchAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        override fun getItemCount() = cards.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            object : BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_rich_content_patch, parent, false)
            ) {
                override fun bind(position: Int) {
                    // Every bind builds a new RichContentPatch from the row view, the card at that
                    // position and the position itself.
                    RichContentPatch(itemView, cards[position], position)
                }
            }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(position)
    }
}
