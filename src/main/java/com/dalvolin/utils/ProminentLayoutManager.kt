/*
 * A horizontal LinearLayoutManager that rescales each visible child's height after every
 * horizontal scroll and every completed layout. The scale falls off with the child's distance from
 * the center. It also reports children near the center to a Callback taken from the fragment held
 * by CallBackProvider.
 */
package com.dalvolin.utils

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.utils.singleton.CallBackProvider
import kotlin.math.abs

class ProminentLayoutManager(
    context: Context,
    private val widthFactor: Float = 1.5f,
    private val shrinkFactor: Float = 0.5f // 0.0 = no shrink, 1.0 = full shrink
) : LinearLayoutManager(context,RecyclerView.HORIZONTAL,false) {

    interface Callback {
        fun onItemCentered()
    }

    /**
     * Resolved once at construction; if that fragment does not implement Callback, this is null
     * and no notifications are sent.
     */
    private val callback: Callback? = CallBackProvider.fragment as? Callback

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        if (orientation == HORIZONTAL){
            applyScaleToChildren()
        }
        return scrolled
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        applyScaleToChildren()
    }

    // Shrinks each child vertically by its distance from the horizontal center
    private fun applyScaleToChildren() {

        val center = width / 2f
        // Example: width 1000 gives center 500 and maxDistance 750. A child centered at 875 is 375
        // away, so factor 0.5 and scale 1 - 0.5 * 0.5 = 0.75.
        val maxDistance = center * widthFactor

        for (i in 0 until childCount) {
            val child = getChildAt(i)!!
            val childCenter = (child.left + child.right) / 2f
            val distance = abs(childCenter - center)
            val factor = (distance / maxDistance).coerceAtMost(1f)

            val scale = 1f - (shrinkFactor * factor)
            // With the default shrinkFactor of 0.5 this needs a factor of at most 0.1, which is
            // within 75 px in the example above. The callback fires again on every scroll step
            // while a child stays in that band.
            if (scale >= 0.95) {
                callback?.let {
                    getPosition(child)
                    it.onItemCentered()
                }
            }
            Log.e("ProminentLy",getPosition(child).toString()+" TO "+scale)
            child.scaleY = scale
        }
    }
}
