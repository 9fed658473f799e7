/*
 * Handles clicks on the payment screen, one behaviour per kind: 0 marks the card option as chosen,
 * 1 opens the terms page in the web view screen, and any other value validates the form and starts
 * the payment. The fragment's title is the shared state, because the pay branch reads it to tell
 * whether a method was chosen.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import com.dalvolin.R
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.dalvolin.utils.LoadingButton
import com.dalvolin.utils.dpToPx
import com.dalvolin.utils.show
import com.dalvolin.utils.showToast
import kotlinx.coroutines.launch

class PaymentClickListener(
    private val fragment: PaymentFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {

            0 -> {
                // A 1 dp border plus the tick icon shows the card as selected, and the title
                // records the choice.
                fragment.paymentCard.strokeWidth = dpToPx(1)
                fragment.paymentCard.findViewById<AppCompatImageView>(R.id.icTick).show()
                fragment.title = fragment.localContext.getString(R.string.debit_credit_card)
            }

            1 -> {
                val bundle = Bundle().apply {
                    putString("title", fragment.localContext.getString(R.string.term_and_condition))
                    putString("weburl", "https://docs.example/document/terms-and-conditions")
                }
                fragment.navigateTo(R.id.webViewDetailsFragment, bundle)
            }

            else -> {
                // The checks run in order, payment method first and terms second, so only the
                // first one that fails is toasted.
                if (fragment.title.isEmpty()) {
                    fragment.requireContext().showToast(fragment.localContext.getString(R.string.choose_a_payment_method))
                } else if (!fragment.termCheckBox.isChecked) {
                    fragment.requireContext().showToast(fragment.localContext.getString(R.string.accept_payment_terms_and_condition))
                } else {
                    // The button stops taking clicks and shows a loading label before the launch,
                    // so taps are ignored while sslPayment runs.
                    fragment.paymentBtn.isClickable = false
                    with(LoadingButton().create(fragment.requireContext())) {
                        fragment.paymentBtn.text = this.loadingText(fragment.paymentBtn, R.color.white)
                    }
                    // A missing callback or phone number is passed on as an empty string, not
                    // null.
                    fragment.lifecycleScope.launch { fragment.sslPayment(fragment.callback?.getPhoneNumber().orEmpty()) }
                }
            }
        }
    }
}
