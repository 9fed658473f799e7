/*
 * Lists the prayer-learning patches and routes taps on their cards. loadApi shows the loading
 * state and asks the view model for the patches in the current language. An AllCat result replaces
 * the patches list and refreshes PatchAdapter, which draws each patch with the class named by its
 * appDesign. The fragment passes itself to CallBackProvider.setFragment when its view is created,
 * on each AllCat result and on resume. As a HorizontalCardListCallback, its
 * onHorizontalCardClicked picks the destination and arguments from the card's contentType.
 */
package com.dalvolin.views.prayerlearning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DispatchRunnable
import com.dalvolin.R
import com.dalvolin.service.callback.common.HorizontalCardListCallback
import com.dalvolin.service.models.PrayerLearningResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.PrayerLearningViewModel
import com.dalvolin.views.base.BaseViewHolder
import com.dalvolin.views.prayerlearning.patch.GridMenuList
import com.dalvolin.views.prayerlearning.patch.ListMenu
import com.dalvolin.views.prayerlearning.patch.ListMenuDetailsPatch
import dagger.hilt.android.AndroidEntryPoint

/**
 * Prayer learning: the topics (wudu, salah, …) as menu patches. A topic opens by its contentType:
 * "Visualization" the steps of a prayer, "SubContent" the topic's own patches, any other the
 * topic's cards.
 */
@AndroidEntryPoint
class PrayerLearningFragment : Hilt_PrayerLearningFragment(), HorizontalCardListCallback {

    private val viewModel: PrayerLearningViewModel by viewModels()
    /**
     * Shared by the observer and PatchAdapter; it is refilled in place, so the adapter keeps
     * reading the same list.
     */
    private val patches = arrayListOf<Data>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_list_with_actionbar, container, false)
        // Called here, again on each AllCat result and in onResume, so CallBackProvider is given
        // this fragment each time the screen returns.
        CallBackProvider.setFragment(this)
        layout.findViewById<RecyclerView>(R.id.listView).apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter is created once over patches; later results only notify it.
            adapter = PatchAdapter()
        }
        setupCommonLayout(layout)
        setupToolbar(title = localContext.getString(R.string.prayer_learning), isTextVisible = true, thisView = layout)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.prayerLearningLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is PrayerLearningResource.AllCat -> {
                    CallBackProvider.setFragment(this)
                    // Clearing before addAll replaces the old patches, so a reload does not
                    // duplicate rows.
                    patches.clear()
                    patches.addAll(result.data)
                    // notifyDataSetChanged redraws every row, since the whole list may differ.
                    view.findViewById<RecyclerView>(R.id.listView).adapter?.notifyDataSetChanged()
                    baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        CallBackProvider.setFragment(this)
    }

    override fun setupViews() {
        // Nothing is posted while the fragment has no view.
        view?.post(DispatchRunnable(this, 10))
    }

    override fun loadApi() {
        loadingState()
        viewModel.getPrayerPatch(language)
    }

    /** Shows the topics again, e.g. after the language changed. */
    fun refreshPage() {
        loadApi()
    }

    override fun onHorizontalCardClicked(item: Item) {
        // Example: a card with contentType "Visualization", eCount 2 and count 4 opens the details
        // screen with rakats [2, 4], so it shows two rak'ah buttons. The match is exact and
        // case-sensitive; any other value, or null, goes to the category screen.
        when (item.contentType) {
            "Visualization" -> navigateTo(
                R.id.prayerLearningDetailsFragment,
                bundleOf("id" to item.id, "title" to item.arabicText, "rakats" to intArrayOf(item.eCount, item.count))
            )
            "SubContent" -> navigateTo(
                R.id.subContentPatchFragment,
                bundleOf("item" to item.id.toString(), "type" to "PrayerLearning", "title" to item.arabicText)
            )
            else -> navigateTo(
                R.id.subCatPatchFragment,
                bundleOf("type" to "PrayerLearning", "categoryId" to item.categoryId, "title" to item.arabicText)
            )
        }
    }

    /**
     * Long clicks do nothing on this screen.
     */
    override fun onHorizontalCardLongClicked(item: Item) {}

    /** One row a patch: its title above the grid or list its appDesign names. */
    private inner class PatchAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        override fun getItemCount() = patches.size

        /**
         * Every row inflates common_option_menu, so all rows share one view type.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            object : BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.common_option_menu, parent, false)) {
                // Each bind creates a new patch object over itemView from the patch at the current
                // position, so a recycled row shows its new patch.
                override fun bind(position: Int) {
                    val patch = patches[position]
                    itemView.findViewById<AppCompatTextView>(R.id.itemTitle).text = patch.title
                    // Any appDesign other than these three names sets only the title.
                    when (patch.appDesign) {
                        "GridMenu" -> GridMenuList(itemView, patch.items)
                        "ListMenu" -> ListMenu(itemView, patch.items)
                        "ListMenuDetails" -> ListMenuDetailsPatch(itemView, patch.items)
                    }
                }
            }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(position)
    }
}
