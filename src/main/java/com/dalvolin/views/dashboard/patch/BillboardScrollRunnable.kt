package com.dalvolin.views.dashboard.patch

import android.content.res.Resources
import kotlin.math.roundToInt

class BillboardScrollRunnable(
    private val owner: Billboard,
    private val position: Int,
    private val offsetDp: Float,
) : Runnable {

    override fun run() {
        // Uses the system display density, so 10 dp at density 2.75 gives 27.5, rounded to 28 px.
        val scale = Resources.getSystem().displayMetrics.density
        val offsetPx = (offsetDp * scale).roundToInt()
        // Scroll the layout manager to the position with the offset in pixels
        owner.layoutManager.scrollToPositionWithOffset(position, offsetPx)
    }
}
