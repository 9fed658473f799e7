/*
 * Global layout listener for the quiz list that runs in one of two modes. Mode 0 sets up snapping
 * once and marks the owner as laid out. Any other mode finds the current snap view and
 * smooth-scrolls by the distance still left to settle on it.
 */
package com.dalvolin.views.dashboard.patch

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

class QuizLayoutListener(
    private val owner: Quiz,
    private val recyclerView: RecyclerView,
    private val mode: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (mode) {
            0 -> {
                // The isLaidOut flag makes later layout passes skip attaching the snap helper and
                // re-applying the 10 dp start offset.
                if (!owner.isLaidOut) {
                    owner.snapHelper.attachToRecyclerView(recyclerView)
                    owner.applyOffset(
                        offsetStartDp = 10f,
                        offsetEndDp = 0
                    )
                }
                owner.isLaidOut = true
            }

            else -> {
                val snapView = owner.snapHelper.findSnapView(recyclerView.layoutManager)
                val distances = snapView?.let { view ->
                    recyclerView.layoutManager
                        ?.let { lm -> owner.snapHelper.calculateDistanceToFinalSnap(lm, view) }
                }

                // Distances stay null when there is no snap view or no layout manager, and then no
                // scroll is made.
                if (distances != null) {
                    // Scroll by the remaining distance to the snap position
                    recyclerView.smoothScrollBy(distances[0], distances[1])
                }
            }
        }
    }
}
