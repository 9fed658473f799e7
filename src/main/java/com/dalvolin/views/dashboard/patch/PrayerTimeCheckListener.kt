/*
 * Click listener that flips the owner's checkbox, then reports the prayer tag with the new checked
 * state to the owner's callback, if one is set.
 */
package com.dalvolin.views.dashboard.patch

import android.view.View

class PrayerTimeCheckListener(
    private val owner: PrayerTime,
    private val prayerTag: String,
    private val checked: Boolean,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.checkBox.isChecked = !owner.checkBox.isChecked
        // Reports the checkbox state just toggled.
        owner.callback?.onPrayerSelected(
            prayerTag,
            owner.checkBox.isChecked
        )
    }
}
