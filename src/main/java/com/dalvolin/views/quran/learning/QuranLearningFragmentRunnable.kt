/*
 * Runs deferred setup or exit work for one of four learning fragments; each branch casts the
 * fragment with as, so a fragment of the wrong type for its mode throws ClassCastException.
 */
package com.dalvolin.views.quran.learning

import androidx.lifecycle.lifecycleScope
import com.dalvolin.viewmodels.quran.learning.QuranLearningViewModel
import com.dalvolin.views.base.BaseRegularFragment
import kotlinx.coroutines.launch

// mode selects which learning fragment is driven when this runs
class QuranLearningFragmentRunnable(
    val fragment: BaseRegularFragment,
    val mode:Int
): Runnable {

    override fun run(){
        if(mode == 0){
            val f = fragment as QuranLearningDetailsFragment
            f.setupViews()
        }else if(mode == 1){

            val f = fragment as QuranLearningQuizFragment
            // The view model value is cast to reach quizData, and the observer is bound to
            // viewLifecycleOwner so it stops with the fragment's view.
            f.viewModel.value.let {
                (it as QuranLearningViewModel).quizData
            }.observe(f.viewLifecycleOwner, QuranLearningQuizInitObserver(f))

            with(f) {
                initViews()
                // loadApi runs in the fragment's lifecycleScope, so it is cancelled when that
                // lifecycle is destroyed.
                lifecycleScope.launch {
                    loadApi()

                }
            }
        }else if(mode == 2){

            val f = fragment as QuranLearningQuizResultFragment
            f.finishScreen()
        }else{

            val f = fragment as QuranLearningTpFragment
            f.finishScreen()
        }
    }
}
