/*
 * Runnable that, chosen by its mode, either asks the compass fragment to refresh or pushes the
 * fragment's container down by the action bar's height.
 */
package com.dalvolin.views.compass

import android.view.ViewGroup

class CompassLayoutRunnable(private val fragment: CompassFragment,private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                fragment.refreshCompass()
            }

            else -> {
                // Push the container below the action bar
                val pd = fragment.container.layoutParams as ViewGroup.MarginLayoutParams
                // Adds the bar height to the margin already set rather than replacing it; e.g. an
                // existing margin of 8 with a 56-pixel bar gives 64.
                pd.topMargin = ((fragment.container.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + fragment.actionbar.height
                fragment.container.layoutParams = pd
            }
        }
    }
}
