/*
 * Maps taps on the guide screen to actions on the shared HajjGuideFragment, chosen by the integer
 * type: 0 toggles the content panel, 1 and 2 step the scale, 3 tracks and any other value untracks
 * the selected item. All of the state lives in the fragment, and this listener only reads it and
 * calls into it.
 */
package com.dalvolin.views.hajjandumrah

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import coil.load
import com.dalvolin.R
import com.dalvolin.utils.visible
import kotlinx.coroutines.launch

class HajjGuideClickListener(
    private val fragment: HajjGuideFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // Toggle the content layout
                fragment.contentLayout.visible(!fragment.contentLayout.isVisible)
                // Visibility is read back after the toggle, so the open panel gets the "less" icon
                // and the closed panel gets the "more" icon.
                if (fragment.contentLayout.isVisible) {
                    fragment.icRight.load(R.drawable.ic_accordion_less)
                } else {
                    fragment.icRight.load(R.drawable.ic_accordion_more)
                }
                // This is posted so the bottom sheet is resized and then expanded or collapsed
                // only after layout has measured the toggled panel.
                fragment.contentLayout.post(HajjGuideRunnable(fragment, 2))
            }
            1 -> {
                // Each tap moves the scale by 0.3, so 1.0 becomes 1.3 here or 0.7 in the branch
                // below.
                fragment.applyScale(fragment.scale + 0.3f)
            }
            2 -> {
                fragment.applyScale(fragment.scale - 0.3f)
            }
            3 -> {
                val item = fragment.selectedData
                // Only a selected item that has a reference and is not yet tracked gets tracked.
                // The coroutine is cancelled with the fragment's lifecycle.
                if (item != null && item.reference != null && !item.IsTracked) {
                    fragment.lifecycleScope.launch {
                        fragment.trackItem(item)
                    }
                }
            }
            else -> {
                val item = fragment.selectedData
                if (item != null && item.reference != null && item.IsTracked) {
                    fragment.lifecycleScope.launch {
                        fragment.untrackItem(item)
                    }
                }
            }
        }
    }
}
