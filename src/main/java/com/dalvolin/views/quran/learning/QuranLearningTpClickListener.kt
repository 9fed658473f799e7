/*
 * Click handler for the Tp fragment: mode 0 attaches its video manager to the hosting activity,
 * and any other mode reloads its content.
 */
package com.dalvolin.views.quran.learning

import android.view.View

class QuranLearningTpClickListener(
    val fragment: QuranLearningTpFragment,
    val mode:Int
): View.OnClickListener {

    override fun onClick(v: View?) {
        if(mode==0){
            fragment.exoVideoManager.attach(fragment.requireActivity())
        }else{
            fragment.loadContent()
        }
    }
}
