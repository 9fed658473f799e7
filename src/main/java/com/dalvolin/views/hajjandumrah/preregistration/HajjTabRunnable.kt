/*
 * Runs deferred work on the Hajj tab fragment, chosen by kind: 0 sets up the view pager, and any
 * other value pushes the pager down below the header and action bar.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import android.view.ViewGroup

class HajjTabRunnable(
    private val fragment: HajjPreregistrationTabFragment,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {

            0 -> {
                fragment.setupViewPager()
            }

            else -> {
                // Push the pager below the header and the action bar
                val lp = fragment.viewPager.layoutParams as ViewGroup.MarginLayoutParams

                // These are measured heights, which stay zero until layout has run; for example, a
                // 120 px header and a 56 px bar give a 176 px top margin.
                lp.topMargin =
                    fragment.header.height + fragment.actionBar.height
                fragment.viewPager.layoutParams = lp
            }
        }
    }
}
