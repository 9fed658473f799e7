package com.dalvolin.service.callback

import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.service.network.response.allah99name.Data
import com.dalvolin.views.adapters.allah99names.Allah99NamesHomeAdapter

/**
 * Callback interface for Allah99Name adapter events
 */
interface Allah99NameCallback {
    /**
     * @param item The clicked item
     * @param position The position of the item in the adapter
     */
    fun onItemClick(item: Data, position: Int) {}
    
    /**
     * @param position The position of the item
     */
    fun onItemRemoved(position: Int) {}
    
    /**
     * Like the other methods here, this has an empty default, so implementers that do no paging
     * can ignore it.
     */
    fun onLoadMore() {}
    
    /**
     * @param viewHolder The bound ViewHolder
     */
    fun onNameBound(viewHolder: Allah99NamesHomeAdapter.ViewHolder) {}
    
    /**
     * @param viewHolder The attached ViewHolder
     */
    fun onViewHolderAttached(viewHolder: RecyclerView.ViewHolder) {}
}
