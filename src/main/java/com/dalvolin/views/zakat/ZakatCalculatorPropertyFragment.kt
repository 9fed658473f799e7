/*
 * Shows the property and assets page of the zakat calculator, laid out in seven titled input
 * groups. onViewCreated sets the titles once, hides the second row of the sixth group and wires
 * the button. Every onResume then writes thirteen amounts from the calculator's shared zakatData
 * into the fields, so values kept there are shown again whenever the page returns. The calculator
 * is looked up lazily on the first resume, after the binding exists. Fields follow the same rule
 * as the liability page: an amount of zero or less leaves its field empty.
 */
package com.dalvolin.views.zakat

import android.os.Bundle
import android.view.View
import com.dalvolin.R
import com.dalvolin.databinding.FragmentZakatCalculatorPropertyBinding
import com.dalvolin.service.callback.ZakatCalculatorCallback
import com.dalvolin.utils.hide
import com.dalvolin.views.base.BaseFragment
import com.google.android.material.textfield.TextInputEditText
import app.listeners.BannerClickListener

class ZakatCalculatorPropertyFragment(callback: ZakatCalculatorCallback? = null) :
    BaseFragment<FragmentZakatCalculatorPropertyBinding>(
        FragmentZakatCalculatorPropertyBinding::inflate
    ) {

    /** The calculator: the one given, or, for a page that the fragment manager made again, the parent that holds it. */
    val callback: ZakatCalculatorCallback by lazy { callback ?: requireParentFragment() as ZakatCalculatorCallback }

    /**
     * propertyA to propertyJ, plus propertyY and propertyZ below, each start at 0.0, converted
     * from the Int DEFAULT_VALUE.
     */
    var propertyA = DEFAULT_VALUE.toDouble()
    var propertyB = DEFAULT_VALUE.toDouble()
    var propertyC = DEFAULT_VALUE.toDouble()
    var propertyD = DEFAULT_VALUE.toDouble()
    var propertyE = DEFAULT_VALUE.toDouble()
    var propertyF = DEFAULT_VALUE.toDouble()
    var propertyG = DEFAULT_VALUE.toDouble()
    var propertyH = DEFAULT_VALUE.toDouble()
    var propertyI = DEFAULT_VALUE.toDouble()
    var propertyJ = DEFAULT_VALUE.toDouble()

    var propertyY = DEFAULT_VALUE.toDouble()
    var propertyZ = DEFAULT_VALUE.toDouble()

    override fun onResume() {
        super.onResume()
        val data = callback.zakatData

        // Each group takes two stored values except the sixth, which takes one. In all, thirteen
        // fields are overwritten on each resume, replacing anything typed there before.
        setAmountText(binding.inputPart1.input1, data.cashInBankAccount)
        setAmountText(binding.inputPart1.input2, data.cashInHands)
        // The first field of this group receives the silver amount and the second receives the
        // gold amount.
        setAmountText(binding.inputPart2.input1, data.silverEquivalentamount)
        setAmountText(binding.inputPart2.input2, data.goldEquivalentamount)
        setAmountText(binding.inputPart3.input1, data.otherInvestments)
        setAmountText(binding.inputPart3.input2, data.investmentStockMarket)
        setAmountText(binding.inputPart4.input1, data.houseRent)
        setAmountText(binding.inputPart4.input2, data.propertyValue)
        setAmountText(binding.inputPart5.input1, data.productinBusiness)
        setAmountText(binding.inputPart5.input2, data.cashinBusiness)
        // Only input1 is filled here, which matches the second row of this group being hidden in
        // onViewCreated.
        setAmountText(binding.inputPart6.input1, data.agricultureAmount)
        setAmountText(binding.inputPart7.input1, data.othercapitalAmount)
        setAmountText(binding.inputPart7.input2, data.pensionAmount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.inputPart1.titleText.text = localContext.getString(R.string.cash_hand)
        binding.inputPart1.title1.text = localContext.getString(R.string.saved_cash)
        binding.inputPart1.title2.text = localContext.getString(R.string.sum_cheque)
        binding.inputPart2.titleText.text = localContext.getString(R.string.gold)
        binding.inputPart2.title1.text = localContext.getString(R.string.silver)
        binding.inputPart2.title2.text = localContext.getString(R.string.diamond)
        binding.inputPart3.titleText.text = localContext.getString(R.string.investment)
        binding.inputPart3.title1.text = localContext.getString(R.string.other_investment)
        binding.inputPart3.title2.text = localContext.getString(R.string.religious_scholarship)
        binding.inputPart4.titleText.text = localContext.getString(R.string.real_estate)
        binding.inputPart4.title1.text = localContext.getString(R.string.monthly_house_rent)
        binding.inputPart4.title2.text = localContext.getString(R.string.property)
        binding.inputPart5.titleText.text = localContext.getString(R.string.business_cash)
        binding.inputPart5.title1.text = localContext.getString(R.string.business_product)
        binding.inputPart5.title2.text = localContext.getString(R.string.business_other)
        binding.inputPart6.titleText.text = localContext.getString(R.string.agriculture)
        binding.inputPart6.title1.text = localContext.getString(R.string.agricultural_products)
        // The sixth group holds a single amount, so its second title and input are hidden.
        // onResume never writes input2 of this group.
        binding.inputPart6.title2.hide()
        binding.inputPart6.input2.hide()
        binding.inputPart7.titleText.text = localContext.getString(R.string.pension)
        binding.inputPart7.title1.text = localContext.getString(R.string.other_capital)
        binding.inputPart7.title2.text = localContext.getString(R.string.inheritance)

        // Taps on the button go to a BannerClickListener holding this fragment and the value 4.
        binding.button.setOnClickListener(
            BannerClickListener(
                this,
                4
            )
        )
    }

    companion object {
        private const val DEFAULT_VALUE = 0

        /**
         * Example: 1500.5 shows as "1500.5", while 0.0 or -20.0 fails the > 0 test and leaves the
         * field blank, so a stored zero never appears as a number.
         */
        fun setAmountText(editText: TextInputEditText, value: Double) {
            editText.setText(if (value > 0) value.toString() else "")
        }

    }
}
