/*
 * Serves the nearest-mosque list page in two roles. It supplies the four distance labels for the
 * BubbleSeekBar sections, and it receives the result of a multiple-permission request, then starts
 * the permission handling on the IO dispatcher.
 */
package com.dalvolin.views.nearestmosque

import android.util.SparseArray
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.dalvolin.R
import com.dalvolin.service.libs.seekbar.BubbleSeekBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NearestMosqueListCallback(
    private val listFragment: NearestMosqueListFragment
) : ActivityResultCallback<Any?>, BubbleSeekBar.CustomSectionTextArray {

    override fun fillSectionTexts(texts: SparseArray<String?>): SparseArray<String?> {
        // Clearing first means only keys 0 to 3 remain, whatever entries the seek bar passed in.
        texts.clear()
        listFragment.apply {
            texts.put(0, localContext.getString(R.string.no_distance))
            texts.put(1, localContext.getString(R.string.normal_distance))
            texts.put(2, localContext.getString(R.string.high_distance))
            texts.put(3, localContext.getString(R.string.maximum_distance))
        }
        return texts
    }

    override fun onActivityResult(result: Any?) {
        val permissions = result as Map<*, *>
        // The result must be a map whose values are Booleans. all() is also true for an empty map,
        // so the callback is set in that case too.
        if (permissions.entries.all { it.value as Boolean }) {
            listFragment.locationHelper.setPermissionCallback(permissionDeniedCallback)
        }

        listFragment.lifecycleScope.launch (Dispatchers.IO){
            handleMultiplePermissions(listFragment)
        }


    }
}
