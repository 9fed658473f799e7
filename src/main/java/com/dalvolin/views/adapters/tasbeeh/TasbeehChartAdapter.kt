/*
 * Draws a seven-day bar chart, one row per WeeklyChartData entry, where each bar's height is the
 * entry's total count relative to maxCount. Each bind sets the formatted count label and resizes
 * the bar view by replacing its layout height. Only when showDayLabels is true does it also write
 * a short English weekday name parsed from the entry's date string.
 */
package com.dalvolin.views.adapters.tasbeeh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.tasbeeh.WeeklyChartData
import com.dalvolin.utils.dpToPx
import com.dalvolin.utils.formatNumber
import com.dalvolin.views.base.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TasbeehChartAdapter (private val weeklyChartData : ArrayList<WeeklyChartData>,
                           private val maxCount : Int,
                           private val showDayLabels: Boolean = false



): RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Always seven rows regardless of the list's size, so positions 0 to 6 index weeklyChartData
     * directly.
     */
    override fun getItemCount(): Int {
        return 7
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tasbeeh_chart, parent, false)


        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }


    inner class ViewHolder(itemView: View): BaseViewHolder(itemView) {

        val countText : AppCompatTextView = itemView.findViewById(R.id.count)
        val barView : AppCompatImageView = itemView.findViewById(R.id.bar)
        val titleText : AppCompatTextView = itemView.findViewById(R.id.title)

        override fun bind(position: Int) {

            val item = weeklyChartData[absoluteAdapterPosition]

            (item.totalDuaCount.toString().formatNumber()).also { countText.text = it }

            // Fraction of the tallest bar: a count of 50 with maxCount 200 gives 0.25, and 0.25
            // times 135.dpToPx() is then truncated to whole pixels by toInt.
            val barHeightPercent = (item.totalDuaCount.toFloat() / maxCount)
            val targetHeightPx = (barHeightPercent * 135.dpToPx()).toInt()

            val layoutParams = barView.layoutParams
            layoutParams.height = targetHeightPx
            // Assigning the params back is what makes the view request a new layout; changing the
            // height field alone would not resize the bar on screen.
            barView.layoutParams = layoutParams


            if (showDayLabels) {
                // Short weekday name of the entry's date
                val date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(item.date)
                var day = ""
                if (date != null) {
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    // Calendar numbers days from 1 for Sunday to 7 for Saturday, so a date falling
                    // on a Monday yields 2 and the label "Mon".
                    day = when (calendar.get(Calendar.DAY_OF_WEEK)) {
                        1 -> "Sun"
                        2 -> "Mon"
                        3 -> "Tue"
                        4 -> "Wed"
                        5 -> "Thu"
                        6 -> "Fri"
                        7 -> "Sat"
                        else -> ""
                    }
                }
                titleText.text = day
            }
        }
    }
}
