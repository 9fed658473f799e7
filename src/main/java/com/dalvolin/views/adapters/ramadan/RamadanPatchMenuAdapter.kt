/*
 * Binds dashboard items into item_list_menuv2 rows. Each row gets the title and, when an image
 * path is given, an icon loaded from the item's base URL and image path. Taps carry the item with
 * kind 18 through MultiActionClickListener. The RamadanCallback is taken once from
 * CallBackProvider at construction and is null if that fragment does not implement it.
 */
package com.dalvolin.views.adapters.ramadan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.RamadanCallback
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.hide
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.show
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.podcast.MultiActionClickListener
import com.dalvolin.views.base.BaseViewHolder

/**
 * The menu of the Ramadan page (icon and title per item). A tap opens the item through the current
 * fragment's [RamadanCallback].
 */
class RamadanPatchMenuAdapter(private val items: List<Item>) : RecyclerView.Adapter<BaseViewHolder>() {

    val callback = CallBackProvider.fragment as? RamadanCallback

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_list_menuv2, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val iconView: AppCompatImageView = itemView.findViewById(R.id.ivEvent)
        private val titleView: AppCompatTextView = itemView.findViewById(R.id.menuName)

        override fun bind(position: Int) {
            val item = items[position]
            // Both branches set visibility because the row may be recycled from one that had an
            // icon. An empty imageurl1 means the row gets no icon.
            if (item.imageurl1.isNotEmpty()) {
                // The URL is joined with a slash: base "cdn" and image "a.png" give "cdn/a.png".
                iconView.loadImage("${item.contentBaseUrl}/${item.imageurl1}", squarePlaceholder = true)
                iconView.show()
            } else {
                iconView.hide()
            }
            titleView.text = item.title
            itemView.setOnClickListener(MultiActionClickListener(18, this@RamadanPatchMenuAdapter, item))
        }
    }
}
