/*
 * Shows a list of Data entries as rows of the item_eid_jamat layout, each with a name, a location
 * line and two buttons. RecyclerView asks getItemCount for the size, calls onCreateViewHolder to
 * inflate a row, and calls onBindViewHolder, which passes the position to the holder's bind; bind
 * then reads data directly. Only the location button gets a click listener, and that listener
 * receives this adapter and the bound item.
 */
package com.dalvolin.views.adapters.qurbani

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.dalvolin.R
import com.dalvolin.service.callback.QurbaniCallback
import com.dalvolin.service.network.response.common.subcatcardlist.Data
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.podcast.MultiActionClickListener
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.button.MaterialButton

class QurbaniHaatAdapter(
    private val data: List<Data>
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Read once when the adapter is built, and null when CallBackProvider.fragment is not a
     * QurbaniCallback.
     */
    val callback = CallBackProvider.fragment as? QurbaniCallback

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val nameText: AppCompatTextView = itemView.findViewById(R.id.mosqueName)
        private val locationText: AppCompatTextView = itemView.findViewById(R.id.mosqueLoc)
        private val shareBtn: MaterialButton = itemView.findViewById(R.id.shareBtn)
        private val locButton: MaterialButton = itemView.findViewById(R.id.locBtn)

        override fun bind(position: Int) {
            // A new listener is set on every bind, so a recycled holder's button acts on the item
            // now shown and not on the one it showed before. The name comes from item.text and the
            // location line from item.reference.
            val item = data[position]

            nameText.text = item.text
            locationText.text = item.reference

            // The first argument selects which click action the listener runs
            locButton.setOnClickListener(
                MultiActionClickListener(14, this@QurbaniHaatAdapter, item)
            )
        }

    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params come from it.
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_eid_jamat, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }
}
