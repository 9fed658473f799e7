/*
 * Handles the location dialog's buttons: every choice clears the fragment's isLocationDialogOpen
 * flag, and choice 0 also opens the system location source settings screen.
 */
package com.dalvolin.views.dashboard

import android.content.DialogInterface
import android.content.Intent

class LocationDialogListener(private val fragment: DashboardFragment, private val which: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, id: Int) {
        when (which) {

            0 -> {
                fragment.isLocationDialogOpen = false
                val viewIntent =
                    Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                fragment.requireContext().startActivity(viewIntent)
            }

            else -> {
                fragment.isLocationDialogOpen = false
            }
        }
    }

}
