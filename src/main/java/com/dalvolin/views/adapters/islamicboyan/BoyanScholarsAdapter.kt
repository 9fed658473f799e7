/*
 * Shows scholar cards over a fixed list of items, each with a cover image, the item's text and a
 * count line built from duaId. Taps go to a HorizontalCardListCallback read from CallBackProvider
 * when the adapter is created. The views are looked up lazily, once per holder.
 */
package com.dalvolin.views.adapters.islamicboyan

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.common.HorizontalCardListCallback
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.formatDigits
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

class BoyanScholarsAdapter(
    private val items: List<Item>
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Null when the provider's callback is of another type, and then taps do nothing.
     */
    var callback: HorizontalCardListCallback? =
        CallBackProvider.getCallBack() as? HorizontalCardListCallback

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_list_series, parent, false)
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int
    ) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val headerImg: AppCompatImageView by lazy {
            itemView.findViewById(R.id.headerImg)
        }
        private val pageTitle: AppCompatTextView by lazy {
            itemView.findViewById(R.id.pageTitle)
        }
        private val subText: AppCompatTextView by lazy {
            itemView.findViewById(R.id.subText)
        }

        override fun bind(position: Int) {
            val item = items[position]

            Log.d("TheDataDataData", "data: ${item}")

            // The image address joins contentBaseUrl and imageurl1 with a slash, so a base "base"
            // and the file "a.jpg" give "base/a.jpg".
            headerImg.loadImage("${item.contentBaseUrl}/${item.imageurl1}", true)

            pageTitle.text = item.text
            // duaId is turned into text and passed through formatDigits, and a space and a fixed
            // suffix follow; for duaId 25, formatDigits receives "25".
            subText.text = "${item.duaId.toString().formatDigits()} \u09ac\u09af\u09bc\u09be\u09a8"

            itemView.setOnClickListener {
                callback?.onHorizontalCardClicked(item)
            }
        }

    }

}
