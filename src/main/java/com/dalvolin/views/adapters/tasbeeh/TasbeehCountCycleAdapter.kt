/*
 * Shows count-cycle choices as selectable cards and tracks which one is chosen. The choice is
 * stored as selectedCount and matched against each item's countPos, while selectedPosition records
 * the adapter row of the last bound match so a tap can redraw both the old and the new selection.
 * Reading selectedCount after taps gives the current choice.
 */
package com.dalvolin.views.adapters.tasbeeh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.tasbeeh.CountCycle
import com.dalvolin.utils.formatNumber
import com.dalvolin.utils.hide
import com.dalvolin.utils.show
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.card.MaterialCardView

class TasbeehCountCycleAdapter(
    private val countCycleList: ArrayList<CountCycle>,
    var selectedCount: Int,
): RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Stays -1 until the row whose countPos equals selectedCount has been bound.
     */
    var selectedPosition: Int = -1
    override fun getItemCount(): Int {
        return countCycleList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tasbeeh_count_cycle, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }


    inner class ViewHolder(itemView: View): BaseViewHolder(itemView) {

        val cardView: MaterialCardView = itemView.findViewById(R.id.countCycleCard)
        val titleText : AppCompatTextView = itemView.findViewById(R.id.title)
        val tickIcon: AppCompatImageView = itemView.findViewById(R.id.icTick)

        private val defaultCount = 0

        override fun bind(position: Int) {

            val item = countCycleList[absoluteAdapterPosition]


            // A countValue of 0 is shown as the R.string.no text instead of a number.
            if(item.countValue == defaultCount) {
                titleText.text = itemView.context.getString(R.string.no)
            } else {
                titleText.text = item.countValue.toString().formatNumber()
            }


            if (item.countPos == selectedCount) {
                selectedPosition = absoluteAdapterPosition
                titleText.setTextColor(ContextCompat.getColor(cardView.context, R.color.grey_light_o1))
                tickIcon.show()
                cardView.strokeColor = ContextCompat.getColor(cardView.context, R.color.grey_light_o1)
            } else {
                titleText.setTextColor(ContextCompat.getColor(cardView.context, R.color.blac60))
                tickIcon.hide()
                cardView.strokeColor = ContextCompat.getColor(cardView.context, R.color.grey11)
            }


            // Tapping updates selectedCount, then rebinds the previously selected row so it loses
            // its tick and this row so it gains one; with row 3 selected, tapping row 5 rebinds
            // both, and the bind of row 5 sets selectedPosition to 5.
            itemView.setOnClickListener {
                selectedCount = item.countPos
                notifyItemChanged(selectedPosition)
                notifyItemChanged(absoluteAdapterPosition)
            }
        }
    }
}
