/*
 * Binds scholar entries into item_boyan_paging rows: image, name and a count line made from the
 * countLabel string resource. Callers fill items and notify the adapter themselves. A row click
 * goes to BoyanAdapterClickHandler with code 0, this adapter and the item.
 */
package com.dalvolin.views.islamicboyan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.boyan.scholarspaging.Data
import com.dalvolin.utils.formatDigits
import com.dalvolin.utils.loadImage
import com.dalvolin.views.base.BaseViewHolder

/**
 * The Boyan scholars, a page at a time; a scholar goes to [callback] (BoyanAdapterClickHandler 0).
 * [countLabel] names what each row's count counts (lectures; books for the book authors).
 */
class BoyanScholarsPagindAdapter(val callback: Callback, private val countLabel: Int = R.string.boyan_count) : RecyclerView.Adapter<BaseViewHolder>() {

    interface Callback {
        fun scholarClicked(data: Data)
    }

    /**
     * Read live by getItemCount and bind, so a caller that changes it must notify the adapter.
     */
    val items = arrayListOf<Data>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_boyan_paging, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(position)

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val image: AppCompatImageView = itemView.findViewById(R.id.icon)
        private val title: AppCompatTextView = itemView.findViewById(R.id.title)
        private val subTitle: AppCompatTextView = itemView.findViewById(R.id.subTitle)

        override fun bind(position: Int) {
            val item = items[position]
            // Base and path are joined with one slash, and a null part is written as "null".
            image.loadImage("${item.contentBaseUrl}/${item.ImageUrl}", false, true)
            title.text = item.Name
            // A null ECount shows as 0. The count becomes text, goes through formatDigits and
            // fills countLabel's format argument; for example 12 becomes "12" before formatDigits.
            subTitle.text = itemView.context.getString(countLabel, (item.ECount ?: 0).toString().formatDigits())
            // Code 0 marks this as a scholar click; the listener is reset per bind so recycled
            // rows follow their item.
            itemView.setOnClickListener(BoyanAdapterClickHandler(0, this@BoyanScholarsPagindAdapter, item))
        }
    }
}
