/*
 * Shows a fixed five rows of the item_daily_verse layout with no data source behind them. Binding
 * does nothing, so each row displays only what the layout itself defines.
 */
package com.dalvolin.views.adapters.quran

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.views.base.BaseViewHolder

class DailyVerseAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_daily_verse, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return 5
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    private inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Nothing is bound, so a recycled row is shown exactly as it was inflated.
         */
        override fun bind(position: Int) {

        }
    }
}
