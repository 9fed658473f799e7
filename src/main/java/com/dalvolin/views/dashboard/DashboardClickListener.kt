/*
 * Routes dashboard view clicks to the fragment by the action code fixed at construction: 0 reloads
 * data, 1 and 2 close the alert dialog and go home, and any other code closes the popup.
 */
package com.dalvolin.views.dashboard

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalvolin.R
import kotlinx.coroutines.launch

class DashboardClickListener(
    private val fragment: DashboardFragment,
    private val action:Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(action){
            0 -> {
                // The loading state is set before the coroutine starts, so it shows while
                // loadDataAPI runs.
                fragment.loadingState()
                fragment.lifecycleScope.launch {
                    fragment.loadDataAPI()
                }
            }

            1 -> {
                fragment.customAlertDialog?.dismiss()
                fragment.navigateTo(R.id.homeNewFragment)
            }

            2 -> {
                fragment.customAlertDialog?.dismiss()
                fragment.navigateTo(R.id.homeNewFragment)
            }

            else -> {
                fragment.popupDialog?.dismiss()
            }
        }

    }

}
