/*
 * Shows the liability page of the zakat calculator. Titles and title colours of two input groups
 * are set once, when the view is created. Every resume then refills the six amount fields from the
 * calculator's shared zakatData, so amounts kept there reappear when the page comes back. The
 * calculator is looked up lazily on first use, which here is the first onResume, after
 * onViewCreated has built the binding. Amounts of zero or less show as empty fields.
 */
package com.dalvolin.views.zakat

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.dalvolin.R
import com.dalvolin.databinding.FragmentZakatCalculatorLiabilityBinding
import com.dalvolin.service.callback.ZakatCalculatorCallback
import com.dalvolin.utils.show
import com.dalvolin.views.base.BaseFragment
import com.google.android.material.textfield.TextInputEditText
import app.listeners.BannerClickListener

class ZakatCalculatorLiabilityFragment(callback: ZakatCalculatorCallback? = null) :
    BaseFragment<FragmentZakatCalculatorLiabilityBinding>(
        FragmentZakatCalculatorLiabilityBinding::inflate
    ) {

    /** The calculator: the one given, or, for a page that the fragment manager made again, the parent that holds it. */
    val callback: ZakatCalculatorCallback by lazy { callback ?: requireParentFragment() as ZakatCalculatorCallback }

    /**
     * Each of these six amounts starts at 0.0, which is the Int DEFAULT_VALUE converted to Double.
     */
    var totalDebtsA = DEFAULT_VALUE.toDouble()
    var totalDebtsB = DEFAULT_VALUE.toDouble()
    var totalDebtsC = DEFAULT_VALUE.toDouble()
    var totalDebtsD = DEFAULT_VALUE.toDouble()
    var liabilityY = DEFAULT_VALUE.toDouble()
    var liabilityZ = DEFAULT_VALUE.toDouble()

    override fun onResume() {
        super.onResume()
        val data = callback.zakatData


        // Each resume overwrites what the fields show with the stored values. The first group
        // takes the family and other debts, and the second group takes the four payments.
        setAmountText(binding.inputPart1.input1, data.debtsToFamily)
        setAmountText(binding.inputPart1.input2, data.debtsToOthers)
        setAmountText(binding.inputPart2.input1, data.creditCardPayment)
        setAmountText(binding.inputPart2.input2, data.homePayment)
        setAmountText(binding.inputPart2.input3, data.carPayment)
        setAmountText(binding.inputPart2.input4, data.businessPayment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.inputPart1.titleText.text = localContext.getString(R.string.unpaid_debts)
        binding.inputPart1.title1.text = localContext.getString(R.string.debts_family_friends)
        binding.inputPart1.title2.text = localContext.getString(R.string.debts_others)

        // Set color dynamically
        binding.inputPart1.titleText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.yellow
            )
        )


        binding.inputPart2.titleText.text = localContext.getString(R.string.current_liabilities)
        binding.inputPart2.title1.text = localContext.getString(R.string.credit_cards)
        binding.inputPart2.title2.text = localContext.getString(R.string.monthly_home_rent)
        binding.inputPart2.title3.text = localContext.getString(R.string.car_payment)
        binding.inputPart2.title4.text = localContext.getString(R.string.business_loan_installments)

        // Set color dynamically
        binding.inputPart2.titleText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.yellow
            )
        )

        // The second group needs four rows, so its third and fourth titles and inputs are made
        // visible. The first group uses only two rows.
        binding.inputPart2.title3.show()
        binding.inputPart2.input3.show()
        binding.inputPart2.title4.show()
        binding.inputPart2.input4.show()

        // Taps on the button go to a BannerClickListener holding this fragment and the value 3.
        binding.button.setOnClickListener(
            BannerClickListener(
                this,
                3
            )
        )
    }


    companion object {
        private const val DEFAULT_VALUE = 0

        /**
         * Positive values print through Double.toString, so 250.0 shows as "250.0". A value of
         * 0.0, a negative value or NaN fails the > 0 test and clears the field.
         */
        fun setAmountText(editText: TextInputEditText, value: Double) {
            editText.setText(if (value > 0) value.toString() else "")
        }

    }
}
