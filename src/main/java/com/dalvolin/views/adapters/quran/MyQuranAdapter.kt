/*
 * Shows a fixed text menu from a string-array resource, one title row per entry, and routes each
 * tap by its row index. The array is loaded only when the adapter is attached to a RecyclerView,
 * so the item count is zero until then. Each bind hides the row icon, sets the title and installs
 * a click listener carrying the adapter, the position and kind 8.
 */
package com.dalvolin.views.adapters.quran

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.click.AdapterClickListener
import com.dalvolin.R
import com.dalvolin.utils.hide
import com.dalvolin.views.base.BaseViewHolder

/**
 * The "My Quran" menu. The entries come from the string array my_quran_menu, in that order; a tap
 * reports the row index to [callback] (0 Quranic duas, 1 daily verse, 4 tarawih).
 */
class MyQuranAdapter(val callback: MyQuranCallback) : RecyclerView.Adapter<BaseViewHolder>() {

    private var menu: Array<String> = emptyArray()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Read on every attach, so attaching to another RecyclerView reloads the titles from that
        // view's resources and configuration.
        menu = recyclerView.context.resources.getStringArray(R.array.my_quran_menu)
    }

    override fun getItemCount(): Int = menu.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_list_menuv2, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val iconView: AppCompatImageView = itemView.findViewById(R.id.ivEvent)
        private val titleView: AppCompatTextView = itemView.findViewById(R.id.menuName)

        override fun bind(position: Int) {
            iconView.hide()
            titleView.text = menu[position]
            itemView.setOnClickListener(AdapterClickListener(this@MyQuranAdapter, position, 8))
        }
    }
}
