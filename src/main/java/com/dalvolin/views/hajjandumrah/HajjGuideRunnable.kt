/*
 * Adjusts the guide fragment's bottom sheet after layout, with the integer type picking the work:
 * 1 refreshes the view, 2 resets the peek height and then expands or collapses the sheet, and
 * every other value only resets the peek height.
 */
package com.dalvolin.views.hajjandumrah

import androidx.core.view.isVisible
import com.dalvolin.utils.dp
import com.google.android.material.bottomsheet.BottomSheetBehavior

class HajjGuideRunnable(
    private val fragment: HajjGuideFragment,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // The peek height is the bottom selection's height less 8.dp(), read when the
                // runnable runs so that the measured height is used.
                fragment.bottomSheetBehavior.peekHeight = fragment.bottomSelection.height - 8.dp()
            }
            1 -> {
                fragment.refreshView()
            }
            2 -> {
                fragment.bottomSheetBehavior.peekHeight = fragment.bottomSelection.height - 8.dp()
                fragment.bottomSheetBehavior.state =
                    if (fragment.contentLayout.isVisible) BottomSheetBehavior.STATE_EXPANDED
                    else BottomSheetBehavior.STATE_COLLAPSED
            }
            else -> {
                fragment.bottomSheetBehavior.peekHeight = fragment.bottomSelection.height - 8.dp()
            }
        }
    }
}
