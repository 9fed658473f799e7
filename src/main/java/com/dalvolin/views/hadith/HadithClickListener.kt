/*
 * Switches the hadith pager between its two pages. Action 0 always shows page 0, while any other
 * action shows page 1 only to a logged-in subscriber.
 */
package com.dalvolin.views.hadith

import android.view.View
import com.dalvolin.BaseApplication
import com.dalvolin.utils.singleton.Subscription
import com.dalvolin.views.main.MainActivity

class HadithClickListener(private val fragment: HadithFragment, private val action: Int): android.view.View.OnClickListener {
    override fun onClick(view: View?) {
        when(action){
            0 -> {
                fragment._viewPager.setCurrentItem(0)

            }

            else -> {

                // Login is checked before subscription, so a logged-out user gets the paywall and
                // never the notice.
                if (!BaseApplication.loggedIn){
                    MainActivity.instance?.showPaywall()
                    return
                }
                if (!Subscription.isSubscribed){
                    fragment.showNotice(2131361976)
                    return
                }

                fragment._viewPager.setCurrentItem(1)
            }


        }
    }
}
