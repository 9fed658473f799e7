/*
 * Routes one click to one of three actions on the details fragment, picked by the mode set at
 * construction.
 */
package com.dalvolin.views.quran.learning

import android.view.View

class QuranLearningDetailsClickListener(
    val fragment: QuranLearningDetailsFragment,
    val mode:Int,
): View.OnClickListener {

    override fun onClick(v: View?) {
        if(mode == 0){
            fragment.finishScreen()
        }else if(mode == 1){
            // requireActivity throws if the fragment is no longer attached to an activity.
            fragment.exoVideoManager.attach(fragment.requireActivity())
        }else{
            fragment.loadContent()
        }
    }
}
