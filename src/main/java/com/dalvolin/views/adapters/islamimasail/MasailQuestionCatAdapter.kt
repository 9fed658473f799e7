/*
 * Shows Masail categories as numbered rows and can add one loading footer after the last row.
 * getItemCount and getItemViewType both read hasFooter, so when the footer is shown it sits at
 * position items.size with view type 1 and the shimmer layout. Regular rows have type 0. Both
 * types share one ViewHolder, which fills views only for type 0. A row tap sends its Data to
 * IslamiMasailCallback.onCategorySelected. DataDiffCallback compares two Data lists by id and by
 * equals, for use with DiffUtil.
 */
package com.dalvolin.views.adapters.islamimasail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.IslamiMasailCallback
import com.dalvolin.service.network.response.islamimasail.catlist.Data
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.utils.toLocalDigits
import com.dalvolin.views.base.BaseViewHolder

class MasailQuestionCatAdapter(): RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Changing this list sends no notification by itself; the caller must notify the adapter. The
     * footer's index is always the current items.size.
     */
    var items: ArrayList<Data> = arrayListOf()

    // Property to track visibility of the footer item
    private var hasFooter: Boolean = false
    private val footerViewType = 1

    var callback = CallBackProvider.currentFragment as? IslamiMasailCallback

    // Method to update footer visibility
    fun setFooterVisible(visible: Boolean) {
        // Skips the notify call when nothing changes. A repeated notify would insert a row that
        // does not exist, or remove a real row.
        if (hasFooter != visible) {
            hasFooter = visible
            // Notify the adapter that the footer item is either inserted or removed
            if (visible) {
                // With 10 items the footer goes at position 10, and getItemCount becomes 11.
                notifyItemInserted(items.size) // Footer will be at the end of the list
            } else {
                // The index comes from the current items.size. It matches the footer only if items
                // has not changed size since the footer was shown.
                notifyItemRemoved(items.size) // Remove footer
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size + if (hasFooter) 1 else 0
    }

    /**
     * Positions below items.size are regular rows. The one extra position, present only while
     * hasFooter is true, is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < items.size) {
            0 // Regular item view type
        } else {
            footerViewType // Footer view type
        }
    }

   override fun onBindViewHolder(
        viewHolder: BaseViewHolder,
        position: Int
    ) {
        // Passes the view type so the shared ViewHolder can tell a footer from a row.
        viewHolder.bind(position, getItemViewType(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // getItemViewType returns only 0 or footerViewType, so the throwing branch is reached only
        // for other types.
        val layoutResId = when (viewType) {
            0 -> R.layout.item_single_collection // Regular item layout
            footerViewType -> R.layout.item_shimmer_single_collection // Footer item layout
            else -> throw IllegalArgumentException("Invalid type")
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return ViewHolder(view)
    }

    /**
     * The lookups are lazy and run on first access. Footer holders never access them, because bind
     * reads them only for type 0.
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val countTxt by lazy {
            itemView.findViewById<AppCompatTextView>(R.id.countTxt)
        }
        private val name by lazy {
            itemView.findViewById<AppCompatTextView>(R.id.name)
        }
        private val count by lazy {
            itemView.findViewById<AppCompatTextView>(R.id.count)
        }
        /**
         * For the footer type this does nothing; the shimmer layout is shown as inflated.
         */
        override fun bind(position: Int, viewType: Int) {
            if (viewType == 0) {
                // Bind regular item
                val data = items[position]
                with(count) {
                    // eCount is shown as plain toString, not through toLocalDigits like the row
                    // number below.
                    text = data.eCount.toString()
                }

                with(countTxt) {
                    text = (adapterPosition + 1).toString().toLocalDigits()
                }

                with(name) {
                    text = data.category
                }

                itemView.setOnClickListener {
                    callback?.onCategorySelected(data)
                }
            }
        }
    }

    /**
     * areItemsTheSame matches rows by id. areContentsTheSame uses the equals of Data, so a row
     * with the same id but changed fields counts as changed.
     */
    class DataDiffCallback(
        private val oldList: List<Data>,
        private val newList: List<Data>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition] // Compare objects
        }
    }
}
