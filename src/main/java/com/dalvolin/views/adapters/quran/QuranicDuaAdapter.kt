/*
 * Shows a fixed set of five rows, each inflated from item_quranic_dua. Because bind does nothing,
 * every row shows only what the layout itself defines, and no data or click handling is attached.
 */
package com.dalvolin.views.adapters.quran

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.dalvolin.R
import com.dalvolin.views.base.BaseViewHolder

class QuranicDuaAdapter :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * The count is a constant, so the list always shows five rows no matter what data exists.
     */
    override fun getItemCount(): Int = 5

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_quranic_dua, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun bind(position: Int) {

        }
    }

}
