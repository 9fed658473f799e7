/*
 * Handles taps on the two tab buttons of NearestMosqueFragment by moving its ViewPager2. Mode 0
 * goes to page 0. Any other mode goes to page 1, but only for a logged-in user; otherwise the main
 * activity's login dialog opens and the page stays as it is.
 */
package com.dalvolin.views.nearestmosque

import android.view.View
import com.dalvolin.BaseApplication
import com.dalvolin.views.main.MainActivity

// clickMode 0 opens the mosque list page, any other value the favourites page
class MosqueButtonClickListener(private val fragment: NearestMosqueFragment,private val clickMode: Int): View.OnClickListener {
    override fun onClick(v: View) {

        when (clickMode) {
            0 -> {
                if (fragment.viewPager.currentItem != 0) {
                    fragment.viewPager.setCurrentItem(0, true)
                }
            }
            else -> {
                if (BaseApplication.loggedIn) {
                    if (fragment.viewPager.currentItem != 1) {
                        fragment.viewPager.setCurrentItem(1, true)
                    }
                } else {
                    MainActivity.instance?.showLoginDialog()
                }
            }
        }


    }
}
