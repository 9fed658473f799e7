/*
 * Receives the PixelCopy result and passes the filled bitmap to shareBitmap with the stored
 * quality and file name.
 */
package com.dalvolin.utils

import android.content.Context
import android.graphics.Bitmap
import android.view.PixelCopy

class ShareBitmapListener(val context: Context, val bitmap: Bitmap, val quality: Int, val fileName: String?) :
    PixelCopy.OnPixelCopyFinishedListener {

    override fun onPixelCopyFinished(copyResult: Int) {
        // Any other result leaves the bitmap unshared, and nothing is logged.
        if (copyResult == PixelCopy.SUCCESS) {
            context.shareBitmap(bitmap, quality, fileName)
        }
    }

}
