/*
 * Adds a fixed gap after RecyclerView items by setting bottom and right offsets on every item
 * except the last, so the list ends flush.
 */
package com.dalvolin.utils.singleton

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves [spaceVertical] pixels below and [spaceHorizontal] pixels after every item but the last. */
class SpaceItemDecoration(
    private val spaceVertical: Int = 0,
    private val spaceHorizontal: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // With no adapter, last is -1 and nothing gets a gap; with 5 items, positions 0 to 3 get
        // the gap and position 4 gets none.
        if (position != RecyclerView.NO_POSITION && position < last) {
            outRect.bottom = spaceVertical
            outRect.right = spaceHorizontal
        }
    }
}
