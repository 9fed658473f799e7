/*
 * Binds a list of dashboard `Item` objects to rows inflated from `item_feature_dialog`, putting
 * each item's `arabicText` into the row's title view. The list is fixed at construction, and
 * nothing here reacts to clicks. `bind` reads the position RecyclerView passes in, so the index
 * must be within `data`.
 */
package com.dalvolin.views.adapters.subscription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.views.base.BaseViewHolder

class FeatureListDialogAdapter(private val data: List<Item>) : RecyclerView.Adapter<BaseViewHolder>() {

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feature_dialog, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val titleText = itemView.findViewById<AppCompatTextView>(R.id.title)

        override fun bind(position: Int) {
            val item = data[position]
            titleText.text = item.arabicText
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }
}
