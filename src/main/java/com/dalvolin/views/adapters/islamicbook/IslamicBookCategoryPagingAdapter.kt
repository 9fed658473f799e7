/*
 * Lists book categories from the items list. Each row shows a one-based number in Bangla digits
 * and the category name, with the count badge hidden. A tap passes that row's Data to the callback
 * supplied at construction.
 */
package com.dalvolin.views.adapters.islamicbook

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.boyan.categoriespaging.Data
import com.dalvolin.utils.toBanglaDigits
import com.dalvolin.views.base.BaseViewHolder

class IslamicBookCategoryPagingAdapter(val callback : IslamicBookCategoryCallback) : RecyclerView.Adapter<BaseViewHolder>() {

    val items = ArrayList<Data>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sub_collection, parent, false)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView){
        val countText: AppCompatTextView = itemView.findViewById(R.id.countTxt)
        val nameText : AppCompatTextView = itemView.findViewById(R.id.name)
        val countBadge : AppCompatTextView = itemView.findViewById(R.id.count)


        override fun bind(position: Int) {
            items[position].apply {
                // The number comes from position, not from the data, so row 0 shows 1, and
                // reordering items renumbers the rows.
                countText.text = (position + 1).toString().toBanglaDigits()
                nameText.text = this.category
                countBadge.visibility = View.INVISIBLE

                // The listener is reset on every bind, so a recycled row reports its current item.
                itemView.setOnClickListener { callback.onCategoryClicked(this) }
            }
        }

    }
}
