package com.dalvolin.views.zakat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalvolin.R
import com.dalvolin.service.callback.ZakatCalculatorCallback
import com.dalvolin.utils.LoadingButton
import com.dalvolin.utils.localizeDigits
import com.dalvolin.views.base.BaseRegularFragment
import com.google.android.material.button.MaterialButton

/**
 * Last calculator step: total assets, debts and liabilities, nisab and the zakat payable, with
 * calculate and save.
 */
class ZakatCalculatorSummeryFragment(callback: ZakatCalculatorCallback? = null) : BaseRegularFragment() {

    /** The calculator: the one given, or, for a page that the fragment manager made again, the parent that holds it. */
    val callback: ZakatCalculatorCallback by lazy { callback ?: requireParentFragment() as ZakatCalculatorCallback }

    /**
     * true when the calculation was opened from the saved list, so saving updates it.
     */
    var isEdit: Boolean = false

    lateinit var saveBtn: MaterialButton
    private var saveText: CharSequence? = null
    private var totalAssetsTxt: TextView? = null
    private var liabilitiesTxt: TextView? = null
    private var nisabTxt: TextView? = null
    private var zakatPayableTxt: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = localInflater.inflate(R.layout.fragment_zakat_calculator_summery, container, false)
        saveBtn = view.findViewById(R.id.saveBtn)
        saveText = saveBtn.text
        totalAssetsTxt = view.findViewById(R.id.totalAssetsTxt)
        liabilitiesTxt = view.findViewById(R.id.liabilitiesTxt)
        nisabTxt = view.findViewById(R.id.nisabTxt)
        zakatPayableTxt = view.findViewById(R.id.zakatPayableTxt)

        view.findViewById<View>(R.id.calculateBtn).setOnClickListener(ZakatCalculatorSummeryClickListener(this, 0))
        saveBtn.setOnClickListener(ZakatCalculatorSummeryClickListener(this, 1))
        return view
    }

    override fun onResume() {
        super.onResume()
        callback.onCalculate()
    }

    fun showSummary() {
        if (totalAssetsTxt == null) return
        val data = callback.zakatData
        totalAssetsTxt?.text = localContext.getString(R.string.zakat_total_assets, format(data.totalAssets))
        liabilitiesTxt?.text = localContext.getString(R.string.zakat_debts_and_liabilities, format(data.debtsAndLiabilities))
        nisabTxt?.text = localContext.getString(R.string.zakat_nisab, format(data.nisab))
        zakatPayableTxt?.text = localContext.getString(R.string.zakat_payable, format(callback.total))
    }

    /**
     * The save request finished: the button gets its text back.
     */
    fun onSaved(success: Boolean) {
        if (!::saveBtn.isInitialized) return
        LoadingButton().getInstance(requireContext()).removeLoader()
        saveBtn.text = saveText
        if (success) isEdit = false
    }

    private fun format(value: Double): String = String.format(java.util.Locale.ENGLISH, "%.2f", value).localizeDigits()
}
