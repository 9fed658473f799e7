package com.dalvolin.views.zakat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.dalvolin.R
import com.dalvolin.utils.localizeDigits
import com.dalvolin.viewmodels.ZakatViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows the current nisab from the server, the least net wealth on which zakat is due.
 */
@AndroidEntryPoint
class ZakaCalculatorNisabFragment : Hilt_ZakaCalculatorNisabFragment() {

    private val viewModel: ZakatViewModel by viewModels()
    private lateinit var nisabTxt: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = localInflater.inflate(R.layout.fragment_zakat_nisab, container, false)
        nisabTxt = view.findViewById(R.id.nisabTxt)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.nisab.observe(viewLifecycleOwner) {
            nisabTxt.text = String.format(java.util.Locale.ENGLISH, "%.2f", it ?: 0.0).localizeDigits()
        }
        viewModel.loadNisab()
    }
}
