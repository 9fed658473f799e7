/*
 * Routes taps on the live player: type 0 goes to the fragment's control handler, and any other
 * type toggles full screen through the exo video manager for the fragment's activity.
 */
package com.dalvolin.views.hajjandumrah.makkahlive

import android.view.View

class MakkahLiveClickListener(
    private val fragment: MakkahLiveVideoPlayerFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment.onControlClick()
            }
            else -> {
                fragment.exoVideoManager.toggleFullScreen(fragment.requireActivity())
            }
        }
    }
}
