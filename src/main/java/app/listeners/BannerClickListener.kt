package app.listeners

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.R
import com.dalvolin.views.zakat.ZakatCalculatorLiabilityFragment
import com.dalvolin.views.zakat.ZakatCalculatorPropertyFragment

/**
 * Action 2: the start screen's button opens the language step of onboarding.
 * Action 3: the zakat liability step keeps its amounts and moves the calculator on.
 * Action 4: the zakat property step keeps its amounts and moves the calculator on. A part's first
 * input is the amount its first label names, its second the one of the part's title (its first
 * label "Monthly house rent" is the house rent, its title "Gold" the gold).
 */
class BannerClickListener(private val target: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            2 -> {
                NavHostFragment.findNavController(target as Fragment).navigate(R.id.boardingOneFragment)
            }
            3 -> {
                with(target as ZakatCalculatorLiabilityFragment) {
                    val data = callback.zakatData
                    data.debtsToFamily = binding.inputPart1.input1.amount()
                    data.debtsToOthers = binding.inputPart1.input2.amount()
                    data.creditCardPayment = binding.inputPart2.input1.amount()
                    data.homePayment = binding.inputPart2.input2.amount()
                    data.carPayment = binding.inputPart2.input3.amount()
                    data.businessPayment = binding.inputPart2.input4.amount()
                    nextPage(view)
                }
            }
            4 -> {
                with(target as ZakatCalculatorPropertyFragment) {
                    val data = callback.zakatData
                    data.cashInBankAccount = binding.inputPart1.input1.amount()
                    data.cashInHands = binding.inputPart1.input2.amount()
                    data.silverEquivalentamount = binding.inputPart2.input1.amount()
                    data.goldEquivalentamount = binding.inputPart2.input2.amount()
                    data.otherInvestments = binding.inputPart3.input1.amount()
                    data.investmentStockMarket = binding.inputPart3.input2.amount()
                    data.houseRent = binding.inputPart4.input1.amount()
                    data.propertyValue = binding.inputPart4.input2.amount()
                    data.productinBusiness = binding.inputPart5.input1.amount()
                    data.cashinBusiness = binding.inputPart5.input2.amount()
                    data.agricultureAmount = binding.inputPart6.input1.amount()
                    data.othercapitalAmount = binding.inputPart7.input1.amount()
                    data.pensionAmount = binding.inputPart7.input2.amount()
                    nextPage(view)
                }
            }
        }
    }

    /** An empty or unreadable field counts as 0. */
    private fun EditText.amount(): Double = text?.toString()?.trim()?.toDoubleOrNull() ?: 0.0

    /** Moves the calculator pager that holds [view] one page on. */
    private fun nextPage(view: View) {
        var parent = view.parent
        while (parent != null && parent !is ViewPager2) parent = parent.parent
        (parent as? ViewPager2)?.let { it.currentItem = it.currentItem + 1 }
    }
}
