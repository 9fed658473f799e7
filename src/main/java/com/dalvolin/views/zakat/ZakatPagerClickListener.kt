/*
 * Switches the ZakatFragment pager on click. Action 0 shows page 0. Any other action shows page 1
 * when BaseApplication.loggedIn is true, and otherwise asks MainActivity to show the login dialog.
 */
package com.dalvolin.views.zakat

import android.view.View
import com.dalvolin.BaseApplication
import com.dalvolin.views.main.MainActivity

class ZakatPagerClickListener(private val zakatFragment: ZakatFragment,
                              private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(action){
            0 ->{
                zakatFragment._viewPager.currentItem = 0
            }
            else ->{
                if (!BaseApplication.loggedIn) {
                    // If MainActivity.instance is null, the ?. call skips the dialog and the page
                    // stays unchanged.
                    MainActivity.instance?.showLoginDialog()
                } else {
                    zakatFragment._viewPager.currentItem = 1
                }
            }
        }
    }

}
