/*
 * Shows exactly ten rows of the prize item layout, with no backing data. Every row binds to
 * nothing, so each one shows only what the layout XML itself contains.
 */
package com.dalvolin.views.adapters.islamicquiz

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.views.base.BaseViewHolder

class IslamicQuizPrizeAdapter :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The count is fixed at 10, whatever data the screen holds.
     */
    override fun getItemCount(): Int = 10
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.lyt_dashboard_widget_item_prizes,
                parent,
                false,
            )
        )
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
    ) {
        holder.bind(position)
    }

    private inner class ViewHolder(itemView: View) :
        BaseViewHolder(itemView) {


        /**
         * No binding is done, so recycled rows need no reset.
         */
        override fun bind(position: Int) {
        }

    }
}
