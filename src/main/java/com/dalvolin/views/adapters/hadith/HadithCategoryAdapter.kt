/*
 * Shows ten rows of a fixed layout that bind no content of their own; binding only sets each row's
 * top margin.
 */
package com.dalvolin.views.adapters.hadith

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.utils.dpToPx
import com.dalvolin.views.base.BaseViewHolder

class HadithCategoryAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    override fun getItemCount(): Int = 10
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val view =
            inflater.inflate(R.layout.adapter_hadith_category, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int
    ) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        override fun bind(position: Int) {

            // The first two positions get an 8 dp top margin and every other position gets 0. The
            // else branch matters because a recycled view keeps the margin of the row it showed
            // before. If the layout params are not MarginLayoutParams, nothing changes.
            if (position == 0 || position == 1) {
                val layoutParams = itemView.layoutParams as? ViewGroup.MarginLayoutParams
                layoutParams?.topMargin = dpToPx(8)
            } else {
                val layoutParams = itemView.layoutParams as? ViewGroup.MarginLayoutParams
                layoutParams?.topMargin = 0
            }
        }

    }
}
