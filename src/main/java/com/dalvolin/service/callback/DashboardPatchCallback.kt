/*
 * Optional no-op hooks for a patch run: start and end markers, a loaded bitmap and each patched
 * item with its id.
 */
package com.dalvolin.service.callback

import android.graphics.Bitmap
import com.dalvolin.service.network.response.dashboard.Item

interface DashboardPatchCallback {

    fun onPatchStart() {}
    fun onBitmapLoaded(bitmap: Bitmap) {}
    fun onItemPatched(item: Item, id : String) {}
    fun onPatchEnd() {}
}
