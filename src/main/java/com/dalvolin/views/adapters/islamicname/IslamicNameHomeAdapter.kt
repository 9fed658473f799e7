/*
 * Binds the Islamic names home items to item_single_collection rows showing a 1-based number, the
 * name and the meaning. Unlike IslamicNameAdapter, it has no favourite heart. Its ClickDispatcher,
 * kind 24, gets this adapter and the holder rather than the item. The callback comes from
 * CallBackProvider.fragment once, at construction.
 */
package com.dalvolin.views.adapters.islamicname

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ClickDispatcher
import com.dalvolin.R
import com.dalvolin.service.callback.islamicname.IslamicNameCallback
import com.dalvolin.service.models.islamic_names.IslamicNameHomeResponse
import com.dalvolin.utils.localizeDigits
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

/**
 * The names shown on the Islamic names home page. A tap hands the name to the current fragment's
 * [IslamicNameCallback].
 */
class IslamicNameHomeAdapter(val items: List<IslamicNameHomeResponse.Data.Item>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Null when the fragment current at construction does not implement IslamicNameCallback.
     */
    val callback = CallBackProvider.fragment as? IslamicNameCallback

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_single_collection, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val countText: AppCompatTextView = itemView.findViewById(R.id.countTxt)
        private val nameText: AppCompatTextView = itemView.findViewById(R.id.name)
        /**
         * The meaning goes into the view with id count.
         */
        private val meaningText: AppCompatTextView = itemView.findViewById(R.id.count)

        override fun bind(position: Int) {
            val item = items[position]
            // The row number comes from the position, not the item: position 2 shows 3 in
            // localized digits.
            countText.text = (position + 1).toString().localizeDigits()
            nameText.text = item.name
            meaningText.text = item.meaning
            itemView.setOnClickListener(ClickDispatcher(24, this@IslamicNameHomeAdapter, this))
        }
    }
}
