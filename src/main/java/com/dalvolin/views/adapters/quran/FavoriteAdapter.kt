/*
 * Shows exactly ten rows of the item_favorite layout, whatever the favorites list holds, and that
 * list starts empty. Binding leaves each row as it was inflated.
 */
package com.dalvolin.views.adapters.quran

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.views.base.BaseViewHolder

class FavoriteAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    private val favorites: ArrayList<Any> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_favorite, parent, false)
        )

    }

    override fun getItemCount(): Int {
        return 10
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    private inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * This bind is empty, so every position shows the layout's own content and position has no
         * effect.
         */
        override fun bind(position: Int) {

        }
    }
}
