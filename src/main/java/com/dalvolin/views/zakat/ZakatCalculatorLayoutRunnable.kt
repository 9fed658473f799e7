/*
 * Runs one of two deferred steps for a ZakatCalculatorFragment, chosen by the action code: 0 loads
 * the page, and any other value sets the pager's top margin.
 */
package com.dalvolin.views.zakat

import android.view.ViewGroup

class ZakatCalculatorLayoutRunnable(
                                   private val calculatorFragment: ZakatCalculatorFragment,
                                    private val action: Int
) : Runnable {

    override fun run() {
        when(action){
            0 -> {
                calculatorFragment.loadPage()
            }
            else -> {
                // Push the pager below the header and the action bar
                calculatorFragment._viewPager.layoutParams =
                    (calculatorFragment._viewPager.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // The heights are read when this runs, so a 120px header and a 56px action
                        // bar give a 176px margin.
                        topMargin =
                            calculatorFragment.header.height + calculatorFragment.actionbar.height

                    }
            }
        }

    }

}
