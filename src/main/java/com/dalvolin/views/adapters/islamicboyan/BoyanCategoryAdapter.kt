/*
 * Shows category cards over a fixed list given at construction, with each card showing its item's
 * text. Taps go to a BoyanCategoryCardListCallback taken from CallBackProvider.
 */
package com.dalvolin.views.adapters.islamicboyan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.common.BoyanCategoryCardListCallback
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

class BoyanCategoryAdapter(
    private val items: List<Item>
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Read once when the adapter is created; if the provider's callback is of another type this is
     * null and taps do nothing, unless a caller assigns it later.
     */
    var callback: BoyanCategoryCardListCallback? =
        CallBackProvider.getCallBack() as? BoyanCategoryCardListCallback

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_boyan_categories, parent, false)
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int
    ) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        /**
         * Lazy lookups run findViewById on first use, once per holder, and the result is reused
         * each time the holder is rebound.
         */
        private val categoryHolder: AppCompatImageView by lazy {
            itemView.findViewById(R.id.categoryHolder)
        }
        private val textContent: AppCompatTextView by lazy {
            itemView.findViewById(R.id.textContent)
        }

        override fun bind(position: Int) {
            val item = items[position]

            textContent.text = item.text

            itemView.setOnClickListener {
                callback?.onBoyanCategoryCardClicked(item)
            }
        }

    }

}
