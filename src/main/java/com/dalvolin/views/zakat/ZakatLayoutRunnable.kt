/*
 * Runs one of two deferred steps for a ZakatFragment, chosen by the action code: 0 loads the page,
 * and any other value sets the pager's top margin.
 */
package com.dalvolin.views.zakat

import android.view.ViewGroup

class ZakatLayoutRunnable(
    private val zakatFragment: ZakatFragment,
    private val action: Int
) : Runnable {

    override fun run() {
        when(action){
            0 -> {
                zakatFragment.loadPage()
            }
            else -> {
                // Push the pager below the header and the action bar
                zakatFragment._viewPager.layoutParams =
                    (zakatFragment._viewPager.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // The heights are read at run time, and before layout both may still be
                        // zero.
                        topMargin =
                            zakatFragment.header.height + zakatFragment.actionbar.height

                    }
            }
        }

    }

}
