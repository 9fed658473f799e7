/*
 * Shows the gold rate, silver rate and nisab from the fragment's zakat view model, and offers a
 * button that moves the parent calculator to its next page. onViewCreated observes the nisab
 * LiveData before calling loadNisab, so each value that arrives fills the three text views.
 */
package com.dalvolin.views.zakat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.dalvolin.R
import com.dalvolin.databinding.ItemZakatCalculatorStepBinding
import com.dalvolin.utils.localizeDigits
import com.dalvolin.viewmodels.ZakatViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * First calculator step: today's gold and silver rates and the nisab from the server, the least
 * net wealth on which zakat is due; the step card's button goes on to the assets.
 */
@AndroidEntryPoint
class ZakaCalculatorNisabFragment : Hilt_ZakaCalculatorNisabFragment() {

    private val viewModel: ZakatViewModel by viewModels()
    private lateinit var goldRateTxt: TextView
    private lateinit var silverRateTxt: TextView
    private lateinit var nisabTxt: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = localInflater.inflate(R.layout.fragment_zakat_nisab, container, false)
        goldRateTxt = view.findViewById(R.id.goldRateTxt)
        silverRateTxt = view.findViewById(R.id.silverRateTxt)
        nisabTxt = view.findViewById(R.id.nisabTxt)
        val step = ItemZakatCalculatorStepBinding.bind(view.findViewById(R.id.stepCard))
        step.titleText.text = localContext.getString(R.string.zakat_nisab_note)
        step.actionButton.text = localContext.getString(R.string.next)
        // The as? cast makes the button do nothing when the parent is not ZakatCalculatorFragment
        // or its pager is null. Page 1 follows this first step.
        step.actionButton.setOnClickListener {
            (parentFragment as? ZakatCalculatorFragment)?._viewPager?.currentItem = 1
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.nisab.observe(viewLifecycleOwner) {
            goldRateTxt.text = localContext.getString(R.string.zakat_gold_rate, format(it.goldRate))
            silverRateTxt.text = localContext.getString(R.string.zakat_silver_rate, format(it.silverRate))
            nisabTxt.text = localContext.getString(R.string.zakat_nisab, format(it.nisab))
        }
        viewModel.loadNisab()
    }

    /**
     * Two decimals in Locale.ENGLISH give a dot separator and ASCII digits before localizeDigits
     * converts them: 1234.5 becomes "1234.50", then its localized digits.
     */
    private fun format(value: Double): String = String.format(java.util.Locale.ENGLISH, "%.2f", value).localizeDigits()
}
