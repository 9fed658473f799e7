/*
 * Runs one of three pager tasks for the hadith fragment, picked by the action code.
 */
package com.dalvolin.views.hadith

import android.view.ViewGroup

class HadithPagerRunnable(private val fragment: HadithFragment, private val action: Int): Runnable {
    override fun run() {
        when(action){

            0 -> {
                fragment.updateContent()

            }

            1 -> {
                val layout = fragment._viewPager.layoutParams as ViewGroup.MarginLayoutParams
                // Header and action bar heights stay zero until they are laid out. For example,
                // heights of 120 and 56 give a 176 px margin, and reassigning layoutParams makes
                // the pager lay out again.
                val topMargin = fragment.header.height+fragment.actionbar.height
                layout.topMargin = topMargin
                fragment._viewPager.layoutParams = layout
            }

            else -> {

                // A position of -1 means none was passed, and the flag makes the jump happen only
                // on the first run.
                if (fragment.navArgsLazy.position != -1 && !fragment.pagerInitialized) {
                    fragment.pagerInitialized = true
                    fragment._viewPager.setCurrentItem(fragment.navArgsLazy.position)
                }

            }
        }
    }
}
