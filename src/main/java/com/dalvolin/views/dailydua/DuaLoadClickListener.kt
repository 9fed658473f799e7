/*
 * Click handler that reloads dua data from the API: mode 0 treats the fragment as an
 * AllDuaFragment and shows its loading state before loading, while any other mode treats it as a
 * TodayDuaFragment and loads without that step.
 */
package com.dalvolin.views.dailydua

import android.view.View
import com.dalvolin.views.base.BaseRegularFragment

class DuaLoadClickListener(private val fragment: BaseRegularFragment, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                (fragment as AllDuaFragment).run {
                    loadingState()

                    loadApiData()
                }
            }
            else -> {
                (fragment as TodayDuaFragment).run {
                    loadApiData()
                }
            }
        }
    }
}
