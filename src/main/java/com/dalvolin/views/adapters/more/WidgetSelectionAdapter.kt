/*
 * Shows WidgetSelection entries as image tiles and reports the tile the user taps. Each bind
 * builds a Coil ImageRequest from the entry's image value, aimed at the tile's image view. It
 * enqueues the request on the context's image loader, so loading runs asynchronously and the view
 * is filled when it finishes. A click forwards the bound entry to the MoreCallback captured at
 * construction, or does nothing when there is none.
 */
package com.dalvolin.views.adapters.more

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import com.dalvolin.R
import com.dalvolin.service.callback.CallBackAction
import com.dalvolin.service.callback.MoreCallback
import com.dalvolin.service.models.more.WidgetSelection
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

import java.util.ArrayList

class WidgetSelectionAdapter (
    val widgetSelectionData: ArrayList<WidgetSelection>,
) : RecyclerView.Adapter<BaseViewHolder>() {

    // The current fragment receives the events when it implements MoreCallback
    val callback: MoreCallback? = CallBackProvider.fragment as? MoreCallback

    override fun getItemCount(): Int = widgetSelectionData.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                    2131558787, parent, false
                )
        )
    }


    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val backgroundView: AppCompatImageView = itemView.findViewById(R.id.widgetBg)

        override fun bind(position: Int) {
            // The entry is read with absoluteAdapterPosition rather than the position argument,
            // and the same entry is used for both the image and the click.
            val data = widgetSelectionData[absoluteAdapterPosition]
            val imgUrl = data.image

            val imgRequest = ImageRequest.Builder(backgroundView.context)
                .data(imgUrl)
                .target(backgroundView)
                .build()

            // Coil ties a request to its target view, so enqueuing for a recycled tile takes over
            // from the earlier request made for that same view.
            backgroundView.context.imageLoader.enqueue(imgRequest)

            // The listener is replaced on every bind, so its lambda always holds the entry most
            // recently bound to this holder.
            itemView.setOnClickListener {
                callback?.onWidgetSelected(data)
            }

        }
    }
}
