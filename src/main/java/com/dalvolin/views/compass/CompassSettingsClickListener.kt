/*
 * Dialog button handler that opens a system settings screen from the compass fragment's context:
 * mode 0 opens this app's details page, and any other mode opens the location source settings.
 */
package com.dalvolin.views.compass

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class CompassSettingsClickListener(private val fragment: CompassFragment, private val mode: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The package: URI tells the app-details screen which app to show, built from this
                // app's own package name.
                intent.data =
                    Uri.parse("package:" + fragment.requireContext().packageName);
                fragment.requireContext().startActivity(intent);
            }
            else -> {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                fragment.requireContext().startActivity(intent);
            }
        }
    }
}
