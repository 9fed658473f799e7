/*
 * Hosts two pages, the calculator and the saved list, in a pager that only the two tab buttons
 * move. Picking a saved item hands its data to the calculator and switches to the calculator's
 * page.
 */
package com.dalvolin.views.zakat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.R
import com.dalvolin.service.network.response.zakat.Data
import com.dalvolin.views.adapters.MainViewPagerAdapter
import com.dalvolin.views.base.BaseRegularFragment

/**
 * Zakat with two tabs: the calculator and the saved calculations (the latter needs login).
 */
class ZakatFragment : BaseRegularFragment() {

    lateinit var _viewPager: ViewPager2
    lateinit var header: View
    lateinit var actionbar: View
    /**
     * Created along with this fragment. After a recreation the child fragment manager may hold a
     * restored calculator instead, which is why editSaved looks there first.
     */
    private val calculatorFragment = ZakatCalculatorFragment()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = localInflater.inflate(R.layout.fragment_zakat, container, false)
        _viewPager = view.findViewById(R.id.viewPager)
        header = view.findViewById(R.id.header)
        actionbar = view.findViewById(R.id.actionbar)

        // The indices 0 and 1 match the page order in loadPage.
        view.findViewById<View>(R.id.calculatorBtn).setOnClickListener(ZakatPagerClickListener(this, 0))
        view.findViewById<View>(R.id.savedBtn).setOnClickListener(ZakatPagerClickListener(this, 1))

        setupToolbar(0, 0, null, localContext.getString(R.string.zakat), true, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager sits below the header and the action bar once they are measured.
        header.post(ZakatLayoutRunnable(this, 1))
        view.post(ZakatLayoutRunnable(this, 0))
    }

    fun loadPage() {
        val pages = arrayListOf<Fragment>(calculatorFragment, ZakatSavedFragment())
        _viewPager.adapter = MainViewPagerAdapter(childFragmentManager, lifecycle, pages)
        _viewPager.isUserInputEnabled = false
        _viewPager.offscreenPageLimit = pages.size
    }

    /**
     * A saved calculation was picked: it opens in the calculator for editing.
     */
    fun editSaved(data: Data) {
        // Takes the calculator that the child fragment manager holds, so the edit reaches the page
        // actually on screen rather than an instance that was never attached.
        val calculator = childFragmentManager.fragments
            .filterIsInstance<ZakatCalculatorFragment>()
            .firstOrNull() ?: calculatorFragment
        calculator.edit(data)
        // Index 0 is the calculator page, and edit has already moved the calculator to its assets
        // step.
        _viewPager.currentItem = 0
    }
}
