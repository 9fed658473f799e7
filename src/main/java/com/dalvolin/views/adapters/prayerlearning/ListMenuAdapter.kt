/*
 * Binds a list of Item rows passed in by the caller into list rows with an optional icon and an
 * Arabic title. A tapped row's Item goes to the current fragment's HorizontalCardListCallback. The
 * list is fixed at construction, and bind reads it by position.
 */
package com.dalvolin.views.adapters.prayerlearning

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.common.HorizontalCardListCallback
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.hide
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.show
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

class ListMenuAdapter(
    private val items: List<Item>
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Null when the current fragment is not a HorizontalCardListCallback, in which case rows
     * ignore taps.
     */
    val callback = CallBackProvider.currentFragment as? HorizontalCardListCallback

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_list_menuv2, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val iconView: AppCompatImageView =
            itemView.findViewById(R.id.ivEvent)
        private val titleView: AppCompatTextView =
            itemView.findViewById(R.id.menuName)

        override fun bind(position: Int) {
            val model = items[position]

            // An empty imageurl1 hides the icon; any other value is joined to a fixed host prefix
            // and loaded with a square placeholder.
            if (model.imageurl1.isNotEmpty()) {
                iconView.loadImage(
                    "https://media.example/${model.imageurl1}",
                    squarePlaceholder = true
                )
                // show() is needed because a recycled holder may still be hidden. For example, a
                // holder that showed a row with an empty imageurl1 may be reused for a row that
                // has one.
                iconView.show()
            } else {
                iconView.hide()
            }

            titleView.text = model.arabicText

            // The listener is replaced on each bind, so it sends this row's Item and not one from
            // a previous use of the holder.
            itemView.setOnClickListener {
                callback?.onHorizontalCardClicked(model)
            }
        }
    }
}
