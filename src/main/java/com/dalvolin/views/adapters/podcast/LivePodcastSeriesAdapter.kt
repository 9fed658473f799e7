/*
 * Shows a list of Item objects as series cards, each with a header image, an Arabic text line and
 * a reference line. onCreateViewHolder inflates one layout for every row, and onBindViewHolder
 * passes the position to the holder's bind. bind reads the item, loads its image and attaches a
 * MultiActionClickListener built with action number 2.
 */
package com.dalvolin.views.adapters.podcast

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.common.HorizontalCardListCallback
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView

class LivePodcastSeriesAdapter(getdata: List<Item>
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The constructor list is kept as given, and its size sets the row count.
     */
    val items = getdata
    /**
     * Cast once at construction; null when the fragment does not implement
     * HorizontalCardListCallback.
     */
    val cardListCallback: HorizontalCardListCallback? = CallBackProvider.fragment as? HorizontalCardListCallback

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val headerImage: ShapeableImageView = itemView.findViewById(R.id.headerImg)
        val pageTitle: AppCompatTextView = itemView.findViewById(R.id.pageTitle)
        val subText: AppCompatTextView = itemView.findViewById(R.id.subText)
        override fun bind(position: Int) {
            // The row is read by bindingAdapterPosition, not the position argument.
            val item = items[bindingAdapterPosition]

            // The image path is imageurl1 appended to a fixed host prefix, loaded with
            // isProfileImg set to true.
            headerImage.loadImage("https://cdn.example/${item.imageurl1}",isProfileImg = true)
            pageTitle.text = item.arabicText
            subText.text = item.reference

            // The listener is rebuilt on each bind, so it carries the item the holder now shows.
            val onClickListener = MultiActionClickListener(
                2,
                this@LivePodcastSeriesAdapter,
                item
            )

            itemView.setOnClickListener(onClickListener)

        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_live_podcast_series, parent, false)
        )
    }
}
