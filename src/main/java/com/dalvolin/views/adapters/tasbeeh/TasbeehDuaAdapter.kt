/*
 * Binds tasbeeh duas, showing the Arabic text and a translation chosen by the app language, and
 * marks the row at selectedPosition through the view's selected state. Each tap sends the adapter,
 * the position and kind 11 to AdapterClickListener.
 */
package com.dalvolin.views.adapters.tasbeeh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.click.AdapterClickListener
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.database.entity.Tasbeeh
import com.dalvolin.views.base.BaseViewHolder

/**
 * The duas of the tasbeeh counter; the row at [selectedPosition] is drawn selected. Picking another
 * row reports its position to [callback].
 */
class TasbeehDuaAdapter(
    private val duaList: List<Tasbeeh>,
    val callback: TasbeehDuaCallback,
    var selectedPosition: Int = 0
) : RecyclerView.Adapter<BaseViewHolder>() {

    override fun getItemCount(): Int = duaList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_select_dhikir, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val arabicText: AppCompatTextView = itemView.findViewById(R.id.duaArabic)
        private val duaText: AppCompatTextView = itemView.findViewById(R.id.duaTxt)

        override fun bind(position: Int) {
            val item = duaList[position]
            arabicText.text = item.dua_arb
            // Only "en" picks dua. Every other language value shows dua_bn.
            duaText.text = if (BaseApplication.language == "en") item.dua else item.dua_bn
            // selectedPosition is read only here, so a new value shows only after the rows are
            // rebound. With the default 0, the first row starts selected.
            itemView.isSelected = position == selectedPosition
            itemView.setOnClickListener(AdapterClickListener(this@TasbeehDuaAdapter, position, 11))
        }
    }
}
