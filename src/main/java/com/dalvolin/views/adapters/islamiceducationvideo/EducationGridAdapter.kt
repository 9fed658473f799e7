/*
 * Shows a fixed list of dashboard items as a grid of icon-and-title cells inflated from
 * item_prayer_learning_cat. The callback is looked up once, when the adapter is built. Each bound
 * cell installs an AdapterClickListener that carries this adapter, the cell's position and the
 * kind 3.
 */
package com.dalvolin.views.adapters.islamiceducationvideo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.click.AdapterClickListener
import com.dalvolin.R
import com.dalvolin.service.callback.IslamicEducationCallback
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

/**
 * Grid of Islamic education lessons (icon and title). A tap reports the lesson's row to the current
 * fragment's [IslamicEducationCallback].
 */
class EducationGridAdapter(private val items: List<Item>) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Read once at construction. If the current fragment does not implement
     * IslamicEducationCallback, the cast gives null, and a later change of fragment is not seen.
     */
    val callback = CallBackProvider.fragment as? IslamicEducationCallback

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_prayer_learning_cat, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val iconView: AppCompatImageView = itemView.findViewById(R.id.menuIcon)
        private val titleView: AppCompatTextView = itemView.findViewById(R.id.menuTitile)

        override fun bind(position: Int) {
            val item = items[position]
            // The image address joins the item's base URL and file name with a slash: base cdn/img
            // and file a.png give cdn/img/a.png.
            iconView.loadImage("${item.contentBaseUrl}/${item.imageurl1}", squarePlaceholder = true)
            titleView.text = item.title
            itemView.setOnClickListener(AdapterClickListener(this@EducationGridAdapter, position, 3))
        }
    }
}
