/*
 * Shows a fixed list of Data categories as numbered rows using the item_single_collection layout.
 * Each row shows its 1-based number and the category name, and the count view is hidden. Tapping a
 * row passes that Data to the onFazaelLoaded method of the IslamiFazaelCallback taken from
 * CallBackProvider.currentFragment at construction.
 */
package com.dalvolin.views.adapters.islamifazael

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.IslamiFazaelCallback
import com.dalvolin.service.network.response.islamifazael.Data
import com.dalvolin.utils.hide
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.utils.toLocalDigits
import com.dalvolin.views.base.BaseViewHolder

class IslamiFazaelListAdapter(
    val data: List<Data>,
) : RecyclerView.Adapter<BaseViewHolder>() {
    
    /**
     * If the cast fails this is null and row taps are ignored.
     */
    val callback = CallBackProvider.currentFragment as? IslamiFazaelCallback
    
    override fun getItemCount(): Int = data.size
    
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }
    
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_single_collection, parent, false)
        return ViewHolder(itemView)
    }
    
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val countText: AppCompatTextView = itemView.findViewById(R.id.countTxt)
        private val nameText: AppCompatTextView = itemView.findViewById(R.id.name)
        private val countView: AppCompatTextView = itemView.findViewById(R.id.count)
        
        override fun bind(position: Int) {
            val data = data[position]
            
            with(countText) {
                // The numbering is 1-based, so adapterPosition 0 gives "1", which is then passed
                // through toLocalDigits.
                text = (adapterPosition+1).toString().toLocalDigits()
            }
            
            with(nameText) {
                text = data.category
            }
            
            // The count view is hidden on every bind of this list.
            with(countView){
                hide()
            }
            
            // The listener captures this row's Data item, so it stays correct after the holder is
            // recycled.
            itemView.setOnClickListener {
                callback?.onFazaelLoaded(data)
            }
        }
    }
}
