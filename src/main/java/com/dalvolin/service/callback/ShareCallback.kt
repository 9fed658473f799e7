/*
 * Optional hooks for a color chosen at a list position, and for sharing with a stage number plus a
 * bitmap and data that may be null.
 */
package com.dalvolin.service.callback

import android.graphics.Bitmap
import com.dalvolin.service.models.share.ColorList
import com.dalvolin.service.network.response.share.Data

interface ShareCallback {
    fun onColorSelected(position: Int, colorList: ColorList) {}
    fun onShareImage(stageView: Int, layoutBitmap: Bitmap?, data: Data?) {}
}
