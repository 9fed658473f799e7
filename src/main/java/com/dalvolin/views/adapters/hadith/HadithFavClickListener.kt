/*
 * Sends a click on a favourites row to the adapter's `hadithFavCallback`, looking up the row's
 * item only when the click happens.
 */
package com.dalvolin.views.adapters.hadith

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HadithFavClickListener(
    private val adapter: HadithFavAdapter,
    private val holder: HadithFavAdapter.ViewHolder,
    private val clickType: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // `NO_POSITION` means the row was removed or not yet laid out, so the click is dropped
        // instead of indexing `dataList` with -1.
        if (holder.absoluteAdapterPosition == RecyclerView.NO_POSITION) return
        // 0: right button, anything else: the whole item
        when (clickType) {
            0 -> {
                // Hands over both the item and its current position.
                adapter.callback.onFavoriteRemoved(adapter.dataList[holder.absoluteAdapterPosition],holder.absoluteAdapterPosition)
            }
            else -> {
                // Opens by the clicked item's chapter number, book id and book name.
                adapter.callback.onChapterClicked(adapter.dataList[holder.absoluteAdapterPosition].chapterNo,adapter.dataList[holder.absoluteAdapterPosition].bookId,adapter.dataList[holder.absoluteAdapterPosition].bookName)
            }
        }

    }
}
