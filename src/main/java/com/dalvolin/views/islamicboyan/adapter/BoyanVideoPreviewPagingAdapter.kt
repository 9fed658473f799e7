/*
 * Binds video entries into item_boyan_paging rows with image, title and scholar name. The row
 * whose id equals playingId is marked selected. Callers fill items, set playingId and notify the
 * adapter themselves. A row click goes to BoyanAdapterClickHandler with code 1, this adapter and
 * the item.
 */
package com.dalvolin.views.islamicboyan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.boyan.videopreview.Data
import com.dalvolin.utils.loadImage
import com.dalvolin.views.base.BaseViewHolder

/** Boyan videos, a page at a time; a video goes to [callback] (BoyanAdapterClickHandler 1). */
class BoyanVideoPreviewPagingAdapter(val callback: Callback) : RecyclerView.Adapter<BaseViewHolder>() {

    interface Callback {
        fun videoClicked(id: Int)
    }

    /**
     * Read live by getItemCount and bind; callers notify after changing it.
     */
    val items = arrayListOf<Data>()
    /** Id of the video playing, highlighted in the list. */
    var playingId = -1

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_boyan_paging, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(position)

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val image: AppCompatImageView = itemView.findViewById(R.id.icon)
        private val title: AppCompatTextView = itemView.findViewById(R.id.title)
        private val subTitle: AppCompatTextView = itemView.findViewById(R.id.subTitle)

        override fun bind(position: Int) {
            val item = items[position]
            // Base and image path are joined with one slash, and a null part is written as "null".
            image.loadImage("${item.contentBaseUrl}/${item.imageurl}", false, true)
            title.text = item.title
            subTitle.text = item.scholarName
            // With the default -1, no row is selected unless an item has id -1. Changing playingId
            // rebinds nothing by itself.
            itemView.isSelected = item.id == playingId
            itemView.setOnClickListener(BoyanAdapterClickHandler(1, this@BoyanVideoPreviewPagingAdapter, item))
        }
    }
}
