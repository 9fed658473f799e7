/*
 * Lets the daily dua list report banner bitmaps and favourite toggles.
 */
package com.dalvolin.views.adapters.dailydua

import android.graphics.Bitmap

interface TodayDuaCallback {
    fun onBitmapLoaded(bitmap: Bitmap)
    fun onItemUpdated(duaId: Int, contentId: Int, updatedStatus: Boolean)
}
