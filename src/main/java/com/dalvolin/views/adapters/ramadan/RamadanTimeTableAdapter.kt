/*
 * Binds a day-by-day fasting time table, one item_ramadan_time_table row per entry in
 * visibleItems, with digits localized in every text. visibleItems starts as the first ten entries
 * of items. Because it is a public mutable list, whoever expands the table changes it and the row
 * count follows. isExpanded is only a flag kept alongside it.
 */
package com.dalvolin.views.adapters.ramadan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.ramadan.Data
import com.dalvolin.utils.localizeDigits
import com.dalvolin.views.base.BaseViewHolder

/**
 * The Ramadan time table: day, date, sehri end and iftar of each day. Only [visibleItems] are
 * shown: the first 10 days until the table is expanded ([isExpanded]), then all [items].
 */
class RamadanTimeTableAdapter(val items: List<Data.FastTime>) : RecyclerView.Adapter<BaseViewHolder>() {

    var isExpanded = false
    /**
     * take(10) copes with shorter input: 30 days give 10 rows and 4 days give 4. The result is a
     * separate list from items.
     */
    var visibleItems: MutableList<Data.FastTime> = items.take(10).toMutableList()

    override fun getItemCount(): Int = visibleItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_ramadan_time_table, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val dayText: AppCompatTextView = itemView.findViewById(R.id.day)
        private val dateText: AppCompatTextView = itemView.findViewById(R.id.date)
        private val sehriText: AppCompatTextView = itemView.findViewById(R.id.sehri)
        private val iftarText: AppCompatTextView = itemView.findViewById(R.id.iftar)
        private val trackedText: AppCompatTextView = itemView.findViewById(R.id.tracked)

        override fun bind(position: Int) {
            val item = visibleItems[position]
            dayText.text = item.day.localizeDigits()
            // Falls back to the plain date when islamicDate is empty.
            dateText.text = item.islamicDate.ifEmpty { item.date }.localizeDigits()
            sehriText.text = item.sehri.localizeDigits()
            iftarText.text = item.iftar.localizeDigits()
            // Set both ways on every bind, so a recycled row from a tracked day does not keep the
            // mark.
            trackedText.visibility = if (item.isTracked) View.VISIBLE else View.GONE
        }
    }
}
