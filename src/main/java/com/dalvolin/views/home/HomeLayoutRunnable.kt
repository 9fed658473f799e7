/*
 * Runs one of three layout adjustments on a HomeFragment, chosen by the action code. Code 0 places
 * the host MainActivity's mini player above the bottom navigation when a player is running. Code 1
 * pushes the view pager below the action bar. Any other code opens the fragment's start page.
 * Heights are read when run() executes, so they are only meaningful once the views have been laid
 * out.
 */
package com.dalvolin.views.home

import android.view.ViewGroup
import com.dalvolin.service.libs.media3.QuranPlayer
import com.dalvolin.service.libs.media3.QuranPlayerOffline
import com.dalvolin.utils.hide
import com.dalvolin.utils.show
import com.dalvolin.views.main.MainActivity

class HomeLayoutRunnable(val fragment:HomeFragment, val action :Int) :Runnable{
    override fun run() {
        when(action) {
            0 -> {
                val height = fragment.bottom_navigation.height

                fragment.activity?.let { activity ->
                    activity as MainActivity
                    // The online player shows next and previous buttons and the offline player
                    // hides them. If neither is running, nothing changes.
                    if (QuranPlayer.isRunning) {
                        (activity.miniPlayer.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                            it.bottomMargin = height
                        }
                        activity.miniPlayer.show()
                        activity.icNext.show()
                        activity.icPrev.show()

                    }else if(QuranPlayerOffline.isRunning){
                        (activity.miniPlayer.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                            it.bottomMargin = height
                        }

                        activity.miniPlayer.show()
                        activity.icNext.hide()
                        activity.icPrev.hide()
                    }
                }

            }

            1 -> {
                fragment._viewPager.let { view ->
                    view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = fragment.actionbar.height
                    }
                }
            }

            else -> {

                // For example, startPage 3 calls openStartPage(3), while 0 does nothing.
                if ((fragment.args.value)?.startPage!! > 0)
                    fragment.openStartPage((fragment.args.value)?.startPage!!)
            }
        }
    }
}
