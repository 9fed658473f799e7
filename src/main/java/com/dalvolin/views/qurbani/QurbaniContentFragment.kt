/*
 * Shows the cards and a banner image for the contents its parent loads. Its
 * SubCatCardListViewModel is scoped to the parent fragment, so it reads the same subCatLiveData
 * that QurbaniDetailsFragment fills. It makes no request of its own and leaves the loading, empty
 * and error states to the parent.
 */
package com.dalvolin.views.qurbani

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.common.subcatcardlist.SubCatResponse
import com.dalvolin.utils.loadImage
import com.dalvolin.viewmodels.SubCatCardListViewModel
import com.dalvolin.views.adapters.qurbani.QurbaniCommonContentAdapter
import com.dalvolin.views.base.BaseRegularFragment
import com.dalvolin.views.islamicboyan.adapter.BoyanAdapterClickHandler

/**
 * Qurbani contents as cards under the first content's image, inside [QurbaniDetailsFragment]
 * (whose view model it shares); a tap on the image opens it in a popup.
 */
class QurbaniContentFragment : BaseRegularFragment() {

    lateinit var banner: AppCompatImageView
    lateinit var listView: RecyclerView

    /**
     * requireParentFragment throws IllegalStateException when this fragment has no parent, so it
     * must be added through a parent's child fragment manager.
     */
    val viewModel: SubCatCardListViewModel by viewModels({ requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_qurbani_content, container, false)
        banner = layout.findViewById(R.id.banner)
        listView = layout.findViewById(R.id.listView)
        return layout
    }

    override fun setupViews() {
        viewModel.subCatLiveData.observe(viewLifecycleOwner) {
            // Status values such as a failed or empty result are ignored here, because the parent
            // shows those states.
            if (it !is SubCatResponse) return@observe
            listView.adapter = QurbaniCommonContentAdapter(it.data)
            // The banner uses the first content that has a non-empty imageUrl, which need not be
            // the first content. When there is none, the banner is hidden.
            val item = it.data.firstOrNull { item -> !item.imageUrl.isNullOrEmpty() }
            banner.visibility = if (item == null) View.GONE else View.VISIBLE
            item ?: return@observe
            banner.loadImage("https://cdn.example/${item.imageUrl}", true)
            // The click listener is set only when an image is shown, and it carries the chosen
            // item.
            banner.setOnClickListener(BoyanAdapterClickHandler(4, this, item))
        }
    }
}
