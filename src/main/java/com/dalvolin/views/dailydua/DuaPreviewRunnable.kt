/*
 * Runnable that either refreshes the preview fragment's list, with modes 0 and 1 doing the same,
 * or, for any other mode, sets the daily dua fragment's view pager top margin to the header's
 * current height.
 */
package com.dalvolin.views.dailydua

import android.view.ViewGroup
import com.dalvolin.views.base.BaseRegularFragment

class DuaPreviewRunnable(private val fragment: BaseRegularFragment, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                (fragment as AllDuaPreviewFragment).run {
                    refreshList()
                }
            }
            1 -> {
                (fragment as AllDuaPreviewFragment).run {
                    refreshList()
                }
            }
            else -> {
                (fragment as DailyDuaFragment).run {
                    // Place the view pager right below the header
                    val lp = _viewPager.layoutParams as ViewGroup.MarginLayoutParams
                    // Replaces rather than adds to the margin, so repeated runs keep the pager
                    // exactly one header height down; e.g. a 120-pixel header gives a margin of
                    // 120.
                    lp.topMargin = header.height
                    _viewPager.layoutParams = lp
                }
            }
        }
    }
}
