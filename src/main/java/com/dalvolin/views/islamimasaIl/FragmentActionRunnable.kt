/*
 * Runs one fragment-specific step when posted as a Runnable, chosen by the action fixed at
 * construction. Each branch casts the fragment to the type its action expects, so a mismatched
 * pair throws ClassCastException.
 */
package com.dalvolin.views.islamimasaIl

import androidx.lifecycle.lifecycleScope
import com.dalvolin.viewmodels.IslamiMasailViewModel
import com.dalvolin.views.base.BaseRegularFragment
import kotlinx.coroutines.launch

class FragmentActionRunnable(private val fragment: BaseRegularFragment, private val action: Int): Runnable {
    override fun run() {
        // The action selects which fragment type is expected and what is run on it
        when(action){
            0->{
                (fragment as MasailBookmarkFragment).apply {
                    // A bookmark list that still has items is left unchanged.
                    if(masailQuestionListAdapter.itemCount <= 0) {
                        emptyState()
                    }
                }
            }
            1->{
                (fragment as CreateMasailQuestionFragment).apply {
                    onQuestionPosted()
                }
            }
            2->{
                (fragment as MasailAnswerFragment).apply {
                    // Tying observation to viewLifecycleOwner stops it when the fragment's view is
                    // destroyed.
                    viewModel.masailResult.observe(viewLifecycleOwner, initObserverCallback(this))

                    // lifecycleScope cancels loadapi if the fragment is destroyed.
                    lifecycleScope.launch {
                        loadapi()
                    }
                }
            }
            else ->{
                (fragment as MasailQuestionByCatFragment).apply {
                    loadQuestionsByCategory()
                }
            }
        }
    }
}
