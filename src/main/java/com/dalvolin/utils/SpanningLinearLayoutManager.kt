/*
 * A LinearLayoutManager that sizes horizontal items: each gets spanSize pixels when itemCount
 * times spanSize reaches the width, and otherwise the inner width is split evenly between them.
 * Vertical items get wrap_content height. Sizing runs in every generateLayoutParams path.
 * fitsChildren caches the fill decision and is recomputed after each layout pass. Horizontal
 * scrolling is always reported and vertical scrolling never.
 */
package com.dalvolin.utils

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpanningLinearLayoutManager : LinearLayoutManager {

    private val spanSize: Int
    /**
     * Once set true inside applySpanSize it stays true until the next onLayoutChildren recomputes
     * it.
     */
    private var fitsChildren: Boolean = false

    constructor(context: Context, spanSize: Int) : super(context) {
        this.spanSize = spanSize
    }

    constructor(context: Context, orientation: Int, reverseLayout: Boolean, spanSize: Int) : super(
        context,
        orientation,
        reverseLayout
    ) {
        this.spanSize = spanSize
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int,
        spanSize: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        this.spanSize = spanSize
    }


    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        val layoutParams = super.generateDefaultLayoutParams()
        applySpanSize(layoutParams)
        return layoutParams
    }

    override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams {
        val layoutParams = RecyclerView.LayoutParams(c, attrs)
        applySpanSize(layoutParams)
        return layoutParams
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        val layoutParams = super.generateLayoutParams(lp)

        applySpanSize(layoutParams)
        return layoutParams
    }

    /**
     * Accepting every params means RecyclerView keeps params it is given rather than converting
     * them through generateLayoutParams.
     */
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
            return true
        }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)

        // Items at the full span size fill the available width
        fitsChildren = (itemCount.times(spanSize) >= width)
    }

    private fun applySpanSize(layoutParams: RecyclerView.LayoutParams) {
        if (orientation == RecyclerView.VERTICAL) {
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
        } else if (orientation == RecyclerView.HORIZONTAL) {
            if (fitsChildren) {
                layoutParams.width = spanSize
            } else {
                // Too few items to fill the width: share it equally among them
                if (itemCount.times(spanSize) < width) {
                    // Example: width 1080, no padding and spanSize 400. Three items need 1200 >=
                    // 1080 and get 400 each, while two items need 800 < 1080 and get 540 each. The
                    // fill check uses the full width, but this split uses the width minus padding.
                    layoutParams.width =
                        ((width - paddingRight - paddingLeft).toDouble() / itemCount).toInt()
                } else {
                    fitsChildren = true
                    layoutParams.width = spanSize
                }
            }
        }
    }

    override fun canScrollVertically(): Boolean {
        return false
    }
}
