/*
 * Runs the four-step zakat calculator in a pager whose pages change only from code, and holds the
 * one Data object that every step fills and the summary reads. The view model supplies the nisab
 * and the save results. onCalculate sums the asset and liability fields, stores the nisab, sets
 * the payable amount and then asks the summary page to redraw. Saving first checks login, and a
 * successful save clears the calculation and returns to the first step.
 */
package com.dalvolin.views.zakat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.callback.ZakatCalculatorCallback
import com.dalvolin.service.network.response.zakat.Data
import com.dalvolin.viewmodels.ZakatViewModel
import com.dalvolin.views.adapters.MainViewPagerAdapter
import com.dalvolin.views.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * The zakat calculator: the nisab, then assets, then liabilities, then the summary. Net wealth is the assets less
 * the debts and liabilities; zakat is 2.5 % of it when it reaches the nisab from the server.
 */
@AndroidEntryPoint
class ZakatCalculatorFragment : Hilt_ZakatCalculatorFragment(), ZakatCalculatorCallback {

    private val viewModel: ZakatViewModel by viewModels()

    lateinit var _viewPager: ViewPager2
    lateinit var header: View
    lateinit var actionbar: View

    override var zakatData: Data = Data()

    /**
     * Stays 0.0 until the view model delivers a nisab, and a null result also leaves it at 0.0.
     * Either way isValid is false and the payable amount is zero.
     */
    private var nisab: Double = 0.0
    /** The summary page: the one the fragment manager made again after a recreation, else a new one. */
    private val summeryFragment by lazy {
        childFragmentManager.fragments.filterIsInstance<ZakatCalculatorSummeryFragment>().firstOrNull() ?: ZakatCalculatorSummeryFragment(this)
    }

    /**
     * Reads the amount stored by the last onCalculate; nothing is recomputed here.
     */
    override val total: Double
        get() = zakatData.zakatPayable
    override val goldValue: Double
        get() = zakatData.goldEquivalentamount
    override val silverValue: Double
        get() = zakatData.silverEquivalentamount
    /**
     * Both conditions must hold, so a nisab of 0 never passes. With a nisab of 100000, assets of
     * 150000 and debts of 20000, the net 130000 reaches it.
     */
    override val isValid: Boolean
        get() = nisab > 0 && zakatData.totalAssets - zakatData.debtsAndLiabilities >= nisab

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = localInflater.inflate(R.layout.fragment_zakat_calculator, container, false)
        _viewPager = view.findViewById(R.id.viewPager)
        header = view.findViewById(R.id.header)
        actionbar = view.findViewById(R.id.actionbar)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.nisab.observe(viewLifecycleOwner) { nisab = it?.nisab ?: 0.0 }
        // A null result counts as a failed save. The summary's button is restored in both cases,
        // and only a success clears the calculation.
        viewModel.saveResult.observe(viewLifecycleOwner) { saved ->
            summeryFragment.onSaved(saved == true)
            if (saved == true) onReset()
        }
        viewModel.loadNisab()

        header.post(ZakatCalculatorLayoutRunnable(this, 1))
        view.post(ZakatCalculatorLayoutRunnable(this, 0))
    }

    fun loadPage() {
        val pages = arrayListOf<Fragment>(
            ZakaCalculatorNisabFragment(),
            ZakatCalculatorPropertyFragment(this),
            ZakatCalculatorLiabilityFragment(this),
            summeryFragment
        )
        _viewPager.adapter = MainViewPagerAdapter(childFragmentManager, lifecycle, pages)
        // Swiping is off, so the step moves only when currentItem is set in code, as in edit and
        // onReset.
        _viewPager.isUserInputEnabled = false
        // Keeps all four pages alive, so each step's views and the summary's text views survive
        // moving between steps.
        _viewPager.offscreenPageLimit = pages.size
    }

    /**
     * Opens a saved calculation: its values fill the steps, and saving updates it.
     */
    fun edit(data: Data) {
        zakatData = data
        summeryFragment.isEdit = true
        // edit can run before onCreateView, for example when a saved item is picked before this
        // page was shown. In that case the data is kept but the page is not moved. Otherwise the
        // pager opens at index 1, the assets step, and skips the nisab step.
        if (::_viewPager.isInitialized) _viewPager.currentItem = 1
    }

    override fun onReset() {
        // A fresh Data object replaces the old one rather than clearing its fields.
        zakatData = Data()
        summeryFragment.isEdit = false
        if (::_viewPager.isInitialized) _viewPager.currentItem = 0
    }

    override fun onCalculate() {
        val d = zakatData
        // The totals must be written before isValid is read below, because isValid reads them from
        // the same object that d refers to. Here 13 asset fields are summed, and the next
        // statement sums 6 liability fields.
        d.totalAssets = d.cashInHands + d.cashInBankAccount + d.goldEquivalentamount + d.silverEquivalentamount +
                d.investmentStockMarket + d.otherInvestments + d.propertyValue + d.houseRent +
                d.cashinBusiness + d.productinBusiness + d.agricultureAmount + d.pensionAmount + d.othercapitalAmount
        d.debtsAndLiabilities = d.debtsToFamily + d.debtsToOthers + d.creditCardPayment + d.homePayment +
                d.carPayment + d.businessPayment
        d.nisab = nisab
        // With the numbers above, (150000 - 20000) × 0.025 = 3250. Below the nisab the payable
        // amount is 0.0.
        d.zakatPayable = if (isValid) (d.totalAssets - d.debtsAndLiabilities) * ZAKAT_RATE else 0.0
        summeryFragment.showSummary()
    }

    /**
     * Saves changes to the calculation that was opened from the saved list.
     */
    override fun onSummaryOpen(fragment: ZakatCalculatorSummeryFragment) {
        // When signed out, nothing is sent. The summary's button is restored at once, and the
        // login dialog is shown if the activity instance exists.
        if (!BaseApplication.loggedIn) {
            fragment.onSaved(false)
            MainActivity.instance?.showLoginDialog()
            return
        }
        // The outcome arrives later through saveResult.
        viewModel.updateZakat(zakatData)
    }

    /**
     * Saves the calculation as a new record.
     */
    override fun onSummaryClose(fragment: ZakatCalculatorSummeryFragment) {
        if (!BaseApplication.loggedIn) {
            fragment.onSaved(false)
            MainActivity.instance?.showLoginDialog()
            return
        }
        viewModel.saveZakat(zakatData)
    }

    override fun setValues(
        goldGram: Double,
        goldRate: Double,
        silverGram: Double,
        silverRate: Double,
        cash: Double,
        bank: Double,
        stocks: Double,
        business: Double,
        property: Double,
        loans: Double,
        debts: Double,
        expenses: Double,
        income: Double
    ) {
        // The amount is grams times the rate per gram, so 10 g at 7000 gives 70000. Fields not set
        // here keep their earlier values.
        zakatData.goldEquivalentamount = goldGram * goldRate
        zakatData.silverEquivalentamount = silverGram * silverRate
        zakatData.cashInHands = cash
        zakatData.cashInBankAccount = bank
        zakatData.investmentStockMarket = stocks
        zakatData.cashinBusiness = business
        zakatData.propertyValue = property
        zakatData.otherInvestments = loans
        zakatData.debtsToOthers = debts
        zakatData.businessPayment = expenses
        zakatData.houseRent = income
    }

    override fun setAssets(gold: Double, silver: Double, cash: Double, stocks: Double, property: Double, debts: Double) {
        // Unlike setValues, gold and silver arrive here as amounts, not grams.
        zakatData.goldEquivalentamount = gold
        zakatData.silverEquivalentamount = silver
        zakatData.cashInHands = cash
        zakatData.investmentStockMarket = stocks
        zakatData.propertyValue = property
        zakatData.debtsToOthers = debts
    }

    companion object {
        private const val ZAKAT_RATE = 0.025
    }
}
