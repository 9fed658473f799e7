/*
 * Click listener that hands one stored text to the owner's callback: mode 0 reports it as the
 * updated time, and any other mode reports it as the new city.
 */
package com.dalvolin.views.dashboard.patch

import android.view.View

class RamadanClickListener(
    private val owner: Ramadan,
    private val text: String,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                owner.callback?.onTimeUpdated(
                    time = text
                )
            }

            else -> {
                owner.callback?.onCityChanged(
                    newCity = text
                )
            }
        }
    }
}
