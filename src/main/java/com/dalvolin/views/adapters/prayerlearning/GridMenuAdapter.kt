/*
 * Shows a list of Item rows passed in by the caller as icon-and-title grid cells, and sends a
 * tapped Item to the current fragment's HorizontalCardListCallback. The list is fixed at
 * construction and the row count is its size. Each bind loads an image from a fixed host prefix
 * joined with imageurl1 and shows arabicText as the title.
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
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

class GridMenuAdapter(
    private val items: List<Item>
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Null when the current fragment does not implement HorizontalCardListCallback; taps are then
     * ignored.
     */
    val callback = CallBackProvider.currentFragment as? HorizontalCardListCallback

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_prayer_learning_cat, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The views are looked up once per holder, so bind only assigns content.
         */
        private val iconView: AppCompatImageView =
            itemView.findViewById(R.id.menuIcon)
        private val titleView: AppCompatTextView =
            itemView.findViewById(R.id.menuTitile)

        override fun bind(position: Int) {
            val model = items[position]

            // There is no empty check here, so every cell requests an image, with a square
            // placeholder.
            iconView.loadImage(
                "https://media.example/${model.imageurl1}",
                squarePlaceholder = true
            )

            titleView.text = model.arabicText

            // Set again on every bind, so a recycled cell sends its current Item and not an
            // earlier one.
            itemView.setOnClickListener {
                callback?.onHorizontalCardClicked(model)
            }
        }
    }
}
