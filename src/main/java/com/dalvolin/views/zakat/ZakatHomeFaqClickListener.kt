/*
 * Opens the calculator or expands and collapses one of the home fragment's four FAQ entries,
 * chosen by the action code. Action 0 navigates to nav_zakat_calculator, actions 1 to 3 act on
 * faq1 to faq3, and any other value acts on faq4. Each FAQ branch flips its content's visibility
 * and then loads one of two images into its icon to match the new state.
 */
package com.dalvolin.views.zakat

import android.view.View
import coil.load
import com.dalvolin.R
import com.dalvolin.utils.toggleVisibility

class ZakatHomeFaqClickListener(private val homeFragment: ZakatHomeFragment,
                                          private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(action){
            0 -> {

                homeFragment.gotoFrag(R.id.nav_zakat_calculator)

            }
            1
            -> {
                // An entry counts as expanded only when it is VISIBLE, so a click on an INVISIBLE
                // or GONE entry expands it.
                val isExpanded = homeFragment.faq1Content.visibility == View.VISIBLE
                homeFragment.faq1Content.toggleVisibility(!isExpanded)

                // The icon choice reads visibility again after the toggle instead of reusing
                // isExpanded, so it follows whatever state toggleVisibility actually left.
                if (homeFragment.faq1Content.visibility == View.VISIBLE) {

                    homeFragment.faq1icRight.load(2131231365)
                } else {

                    homeFragment.faq1icRight.load(2131231364)
                }
            }
            2 -> {
                val isExpanded = homeFragment.faq2Content.visibility == View.VISIBLE
                homeFragment.faq2Content.toggleVisibility(!isExpanded)

                if (homeFragment.faq2Content.visibility == View.VISIBLE) {

                    homeFragment.faq2icRight.load(2131231365)
                } else {

                    homeFragment.faq2icRight.load(2131231364)
                }
            }
            3 -> {
                val isExpanded = homeFragment.faq3Content.visibility == View.VISIBLE
                homeFragment.faq3Content.toggleVisibility(!isExpanded)

                if (homeFragment.faq3Content.visibility == View.VISIBLE) {

                    homeFragment.faq3icRight.load(2131231365)
                } else {

                    homeFragment.faq3icRight.load(2131231364)
                }
            }
            else -> {
                // This else branch catches any code outside 0 to 3, not only 4, so all of those
                // codes toggle the fourth FAQ.
                val isExpanded = homeFragment.faq4Content.visibility == View.VISIBLE
                homeFragment.faq4Content.toggleVisibility(!isExpanded)

                if (homeFragment.faq4Content.visibility == View.VISIBLE) {

                    homeFragment.faq4icRight.load(2131231365)
                } else {

                    homeFragment.faq4icRight.load(2131231364)
                }
            }
        }
    }

}
