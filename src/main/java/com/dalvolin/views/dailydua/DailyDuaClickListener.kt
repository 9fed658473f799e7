/*
 * Click handler that switches the daily dua fragment's page by mode: modes 0 and 1 select those
 * pages directly, while any other mode gates page 2 first on login and then on subscription.
 */
package com.dalvolin.views.dailydua

import android.view.View
import com.dalvolin.BaseApplication
import com.dalvolin.utils.singleton.Subscription
import com.dalvolin.views.main.MainActivity

class DailyDuaClickListener(private val fragment: DailyDuaFragment, private val mode: Int) : View.OnClickListener{

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.selectPage(0)
            }
            1 -> {
                fragment.selectPage(1)
            }
            else -> {
                // Not logged in: ask the main activity for login and stay on the current page;
                // nothing is asked if no instance exists.
                if(!BaseApplication.loggedIn){
                    MainActivity.instance?.requestLogin()
                    return
                }

                if(!Subscription.isSubscribed){
                    // Logged in but not subscribed: navigate to that destination instead of
                    // opening page 2.
                    fragment.navigateTo(2131361976)
                    return
                }

                fragment.selectPage(2)
            }
        }
    }
}
