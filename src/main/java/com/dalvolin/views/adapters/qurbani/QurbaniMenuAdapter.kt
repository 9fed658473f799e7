/*
 * Shows a list of dashboard Item entries as menu rows. Each row has an icon, loaded from a fixed
 * base address joined with the item's imageurl1, and a title taken from arabicText. RecyclerView
 * calls onCreateViewHolder to inflate item_qurbani_menu_list, then onBindViewHolder, which passes
 * the position to the holder's bind. The whole row is clickable and hands this adapter and the
 * item to the shared click listener.
 */
package com.dalvolin.views.adapters.qurbani

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.dalvolin.R
import com.dalvolin.service.callback.QurbaniCallback
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.podcast.MultiActionClickListener
import com.dalvolin.views.base.BaseViewHolder

class QurbaniMenuAdapter(
    private val data: List<Item>
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Evaluated once at construction, and null when the current fragment is not a QurbaniCallback.
     */
    val callback = CallBackProvider.fragment as? QurbaniCallback

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val iconView: AppCompatImageView = itemView.findViewById(R.id.menuIcon)
        private val titleText: AppCompatTextView = itemView.findViewById(R.id.menuTitile)

        override fun bind(position: Int) {

            val item = data[position]
            // imageurl1 is appended to the base as plain text, with no separator or encoding
            // added.
            iconView.loadImage("https://cdn.example/" + item.imageurl1, placeholder1x1 = true)
            titleText.text = item.arabicText
            // The first argument selects which click action the listener runs
            itemView.setOnClickListener(
                MultiActionClickListener(15, this@QurbaniMenuAdapter, item)
            )

        }

    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_qurbani_menu_list, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }
}
