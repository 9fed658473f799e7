/*
 * Handles clicks in the calculator summary fragment, chosen by the action code. Action 0 hides the
 * keyboard and asks the callback to calculate. Any other value shows a loader on the save button,
 * then uses isEdit to tell the callback whether the summary opens or closes.
 */
package com.dalvolin.views.zakat

import android.view.View
import com.dalvolin.R
import com.dalvolin.utils.LoadingButton
import com.dalvolin.utils.hideKeyboard

class ZakatCalculatorSummeryClickListener(private val summeryFragment: ZakatCalculatorSummeryFragment,
                                         private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(action){
            0 -> {
                hideKeyboard(summeryFragment.requireContext(), summeryFragment.requireView())
                summeryFragment.callback.onCalculate()
            }

            else -> {
                // The button text is replaced by the loader's result before the callback runs.
                summeryFragment.saveBtn.text =
                    LoadingButton().getInstance(summeryFragment.requireContext())
                        .loader(summeryFragment.saveBtn, R.color.white)
                if (summeryFragment.isEdit) summeryFragment.callback.onSummaryOpen(summeryFragment)
                else summeryFragment.callback.onSummaryClose(summeryFragment)
            }
        }

    }

}
