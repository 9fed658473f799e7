/*
 * Shows one banner page per item: each page loads its image from the item's base URL joined to its
 * image path. A tap is handled by a ClickDispatcher given id 0, this adapter and the item.
 */
package com.dalvolin.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ClickDispatcher
import com.dalvolin.R
import com.dalvolin.service.callback.QuranLearningCallback
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

/**
 * Full-width banner carousel (one page per item). A tap hands the item to the current fragment's
 * [QuranLearningCallback].
 */
class CarouselAdapter(private val items: List<Item>) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Read once, when the adapter is built; it is null if the fragment held at that moment is not
     * a QuranLearningCallback, and later fragment changes do not update it.
     */
    val callback = CallBackProvider.fragment as? QuranLearningCallback

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_carousel_banner, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val banner: AppCompatImageView = itemView.findViewById(R.id.banner)

        override fun bind(position: Int) {
            val item = items[position]
            // The two parts are joined with a single slash; for example, base "b" and path
            // "p/x.jpg" give "b/p/x.jpg".
            banner.loadImage("${item.contentBaseUrl}/${item.imageurl1}", true)
            // The listener is replaced on every bind, so a recycled page reports the item at its
            // current position.
            itemView.setOnClickListener(ClickDispatcher(0, this@CarouselAdapter, item))
        }
    }
}
