/*
 * Runnable for the today dua fragment: mode 0 hides the progress, no-data and no-internet layouts,
 * and any other mode applies the list's bottom padding.
 */
package com.dalvolin.views.dailydua

import com.dalvolin.utils.hide

class TodayDuaRunnable(private val fragment: TodayDuaFragment, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                fragment.progressLayout.hide()
                fragment.nodataLayout.hide()
                fragment.noInternetLayout.hide()
            }
            else -> {
                // Keep the existing bottom padding unless a positive one is supplied
                val adapterPadding = fragment.getListBottomPadding()
                fragment.listView.run {
                    // A zero or negative value keeps the current bottom padding; start, top and
                    // end padding stay as they are.
                    setPadding(paddingStart, paddingTop, paddingEnd, if (adapterPadding > 0) adapterPadding else paddingBottom)
                }
            }
        }
    }
}
