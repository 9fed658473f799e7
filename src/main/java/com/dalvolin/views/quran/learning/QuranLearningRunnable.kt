/*
 * Mode 0 builds the pager and only then marks the fragment ready; any other mode reloads data.
 */
package com.dalvolin.views.quran.learning

class QuranLearningRunnable(
    val fragment: QuranLearningFragment,
    val mode:Int
): Runnable {

    override fun run() {
        if(mode == 0){
            fragment.setupPager()
            fragment.isReady = true
        }else{
            fragment.loadApi()
        }
    }
}
