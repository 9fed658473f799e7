/*
 * On click, asks the PrayerTimeLocationwise owner's callback to refresh; zero and all other mode
 * values take the same path, and nothing happens without a callback.
 */
package com.dalvolin.views.dashboard.patch

import android.view.View

class PrayerTimeLocationClickListener(
    private val owner: PrayerTimeLocationwise,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                owner.callback?.onRefresh()
            }

            else -> {
                owner.callback?.onRefresh()
            }
        }
    }
}
