/*
 * Captures a MaterialCardView as a bitmap and shares it through shareBitmap. On Android O and
 * later, PixelCopy copies the card's rectangle of the window, and ShareBitmapListener shares the
 * bitmap once the copy finishes on the main looper. On older versions the view is drawn straight
 * into a bitmap and shared at once.
 */
package com.dalvolin.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.PixelCopy
import android.view.Window
import com.google.android.material.card.MaterialCardView
import java.io.IOException

class ShareViewRunnable(
    val view:MaterialCardView,
    val window: Window,
    val context: Context,
    val quality: Int,
    val fileName: String?) : Runnable {
    override fun run() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The view must already be laid out with a non-zero size, or createBitmap throws.
                val bitmap =
                    Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)

                // Where the view is located relative to the window
                val location = IntArray(2)
                view.getLocationInWindow(location)

                // Copies whatever the window has rendered in that rectangle, so anything drawn
                // over the card is captured too; the copy completes asynchronously.
                PixelCopy.request(
                    window,
                    Rect(
                        location[0],
                        location[1],
                        location[0] + view.width,
                        location[1] + view.height
                    ),
                    bitmap,
                    ShareBitmapListener(context,bitmap,quality,fileName),
                    Handler(Looper.getMainLooper())
                )
            } else {
                // RGB_565 has no alpha channel, so transparent parts of the card come out opaque.
                val bitmap = Bitmap.createBitmap(
                    view.width, view.height, Bitmap.Config.RGB_565
                )
                val canvas = Canvas(bitmap)
                view.draw(canvas)
                // make sure we dropped the canvas' reference on the bitmap
                canvas.setBitmap(null)
                context.shareBitmap(bitmap, quality, fileName)
            }
        } catch (e: IOException) {
            // Covers only the synchronous path, because on O and later sharing runs later in the
            // listener, outside this try.
            Log.e("shareViewError", e.toString())
        }
    }

}
