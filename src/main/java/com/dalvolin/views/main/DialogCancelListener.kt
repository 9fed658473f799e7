package com.dalvolin.views.main

import android.content.DialogInterface
import android.view.View
import com.dalvolin.utils.hide
import com.dalvolin.utils.show
import com.dalvolin.views.prayertimes.PrayerTimesFragment
import com.facebook.internal.WebDialog

/**
 * Shared cancel listener; [kind] selects the handler and the matching type of [target]:
 * 0 = MainActivity, 1 = PrayerTimesFragment, otherwise WebDialog.
 */
class DialogCancelListener(@JvmField val target: View.OnCreateContextMenuListener, @JvmField val kind: Int) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        when (kind) {
            0 -> {
                // Kind 0 must be paired with a MainActivity target, or this cast throws.
                val activity = target as MainActivity
                // On cancel the Ramadan card comes back unless the user has hidden it.
                if (!activity.isRamadanCardHidden) {
                    activity.ramadanRemainCard.show()
                } else {
                    activity.ramadanRemainCard.hide()
                }
            }

            1 -> {
                val fragment = target as PrayerTimesFragment
                fragment.onDialogCancelled()
            }

            // left out: reaches Facebook SDK internals (see README)
            else -> {}
        }
    }
}
