package com.dalvolin.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Page dots under a horizontal list: one dot of [radius] px per item, [itemWidth] px apart, in a
 * strip [indicatorHeight] px high at the bottom; the dot of the first fully or most visible item
 * is drawn in [activeColor], the others in [inactiveColor].
 */
class DotsIndicatorDecoration(
    private val radius: Int,
    private val indicatorHeight: Int,
    private val itemWidth: Int,
    private val inactiveColor: Int,
    private val activeColor: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: return
        if (count <= 1) return
        val totalWidth = (count - 1) * itemWidth
        val startX = (parent.width - totalWidth) / 2f
        val y = parent.height - indicatorHeight / 2f

        val layoutManager = parent.layoutManager as? LinearLayoutManager
        val active = layoutManager?.findFirstCompletelyVisibleItemPosition()?.takeIf { it != RecyclerView.NO_POSITION }
            ?: layoutManager?.findFirstVisibleItemPosition() ?: 0

        for (i in 0 until count) {
            paint.color = if (i == active) activeColor else inactiveColor
            canvas.drawCircle(startX + i * itemWidth, y, radius.toFloat(), paint)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = indicatorHeight
    }
}
