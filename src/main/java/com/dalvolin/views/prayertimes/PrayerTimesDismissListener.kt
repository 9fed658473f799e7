package com.dalvolin.views.prayertimes

import android.content.DialogInterface
// import io.getstream.photoview.dialog.viewer.dialog.ImageViewerDialog (left out with the else branch below)

/**
 * With type 0, fragment must be a PrayerTimesFragment, otherwise an ImageViewerDialog; a mismatch
 * throws ClassCastException on dismiss.
 */
class PrayerTimesDismissListener(
    val fragment: Any,
    val type: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(p0: DialogInterface?) {
        when (type) {
            0 -> {
                (fragment as PrayerTimesFragment).onDialogDismissed()
            }

            // left out: reaches photoview-dialog internals (see README)
//            else -> {
//                // only a null check on the dialog's field
//                (fragment as ImageViewerDialog).a.javaClass
//            }
        }
    }

}
