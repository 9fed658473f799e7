/*
 * Lists muezzin names, taking each row's text from the muezzins string array at that row's
 * position.
 */
package com.dalvolin.views.adapters.prayer_times

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.views.base.BaseViewHolder

class MuezzinAdapter : RecyclerView.Adapter<BaseViewHolder>(){
    /**
     * There are always two rows, each inflating item_muezzin and showing its muezzin's name.
     */
    override fun getItemCount() =2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_muezzin, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun bind(position: Int) {
            // The array needs at least two entries, because positions 0 and 1 index it directly
            // and a shorter array throws; any entries after the second are never shown.
            itemView.findViewById<TextView>(R.id.title).text = itemView.resources.getStringArray(R.array.muezzins)[position]
        }
    }
}
