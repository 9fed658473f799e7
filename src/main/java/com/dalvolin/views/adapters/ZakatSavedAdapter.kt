/*
 * Each row is numbered from 1 in localized digits, is titled with the zakat string plus that
 * number, and shows zakatPayable to two decimals. A row tap goes through a ClickDispatcher with id
 * 1, while the delete button calls the callback directly.
 */
package com.dalvolin.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ClickDispatcher
import com.dalvolin.R
import com.dalvolin.service.network.response.zakat.Data
import com.dalvolin.utils.localizeDigits
import com.dalvolin.views.base.BaseViewHolder

/**
 * The saved zakat calculations, one numbered row each with its zakat payable. A tap hands the
 * record to [callback], and the row's delete button asks to delete it.
 */
class ZakatSavedAdapter(
    private val items: List<Data>,
    val callback: ZakatSavedCallback
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Implemented by the screen that owns the list; onZakatDeleteClicked is called straight from
     * the row's delete button.
     */
    interface ZakatSavedCallback {
        fun onZakatSavedClicked(data: Data)
        fun onZakatDeleteClicked(data: Data)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_zakat_saved, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val countText: AppCompatTextView = itemView.findViewById(R.id.countTxt)
        private val nameText: AppCompatTextView = itemView.findViewById(R.id.name)
        private val payableText: AppCompatTextView = itemView.findViewById(R.id.count)

        override fun bind(position: Int) {
            val item = items[position]
            // Positions start at 0, so the first row shows 1; the same localized number is used in
            // both the count and the title.
            val number = (position + 1).toString().localizeDigits()
            countText.text = number
            nameText.text = "${itemView.context.getString(R.string.zakat)} $number"
            payableText.text = itemView.context.getString(R.string.zakat_payable,
                String.format(java.util.Locale.ENGLISH, "%.2f", item.zakatPayable).localizeDigits())
            itemView.setOnClickListener(ClickDispatcher(1, this@ZakatSavedAdapter, item))
            // Set again on each bind, so a recycled row deletes the item it now shows rather than
            // the one it showed before.
            itemView.findViewById<View>(R.id.icDelete).setOnClickListener { callback.onZakatDeleteClicked(item) }
        }
    }
}
