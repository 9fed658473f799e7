/*
 * Shows a list of Islamic event entries in a RecyclerView, one item_event_home row per entry, with
 * its category as the title and its imageurl appended to a fixed CDN prefix for the picture. Taps
 * go to the fragment held by CallBackProvider, but only if that fragment implements
 * IslamicEventCallback; otherwise taps do nothing.
 */
package com.dalvolin.views.adapters.islamicevents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.islamicevent.IslamicEventCallback
import com.dalvolin.service.network.response.islamicevent.IslamicEventListResponse
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.utils.loadImage
import com.dalvolin.views.base.BaseViewHolder

class IslamicEventsHomeAdapter(
    val eventList: List<IslamicEventListResponse.Data>,
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * This is read once, when the adapter is created, so a later change to
     * CallBackProvider.fragment does not reach this adapter.
     */
    val callback = CallBackProvider.fragment as? IslamicEventCallback

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int,
    ): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_event_home, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The position and the 0 passed here are not used by bind, which looks up the entry
        // through bindingAdapterPosition.
        holder.bind(position, 0)
    }

    override fun getItemCount(): Int {
        return eventList.size
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val titleText: AppCompatTextView = itemView.findViewById(R.id.menuName)
        private val eventImage: AppCompatImageView = itemView.findViewById(R.id.ivEvent)

        override fun bind(position: Int, extra: Int) {

            titleText.text = eventList[bindingAdapterPosition].category

            eventImage.loadImage("https://cdn.example/" + eventList[bindingAdapterPosition].imageurl, false, true)

            itemView.setOnClickListener {
                // The position is read when the row is tapped rather than when it is bound, so the
                // entry matches the row's place at click time.
                callback?.onIslamicEventSelected(eventList[bindingAdapterPosition])
            }

        }
    }

}
