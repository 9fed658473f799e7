/*
 * Routes a click on a home row by the position fixed at construction: 0 and 1 hand the holder to
 * the adapter's callback, and every other position reports the holder's current adapterPosition to
 * itemCallback.
 */
package com.dalvolin.views.adapters.allah99names

import android.view.View

// Define a custom OnClickListener
class HomeItemClickListener(
    private val adapter: Allah99NamesHomeAdapter,
    private val holder: Allah99NamesHomeAdapter.ViewHolder,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (position) {

            0 -> {

                adapter.callback?.onViewHolderAttached(holder)
            }

            1 -> {
                adapter.callback?.onNameBound(holder)
            }
            2 -> adapter.itemCallback?.onItemRemoved(holder.adapterPosition)
            else -> adapter.itemCallback?.onItemRemoved(holder.adapterPosition)
        }
    }
}
