/*
 * Shows four questions that open and close, plus a button to the calculator. Every tap goes
 * through one click listener class that receives this fragment and an index.
 */
package com.dalvolin.views.zakat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dalvolin.R
import com.dalvolin.views.base.BaseRegularFragment

/**
 * Zakat home: four questions that open and close, and the button to the calculator.
 */
class ZakatHomeFragment : BaseRegularFragment() {

    /**
     * Set in onCreateView; because they are lateinit, reading them before the view is created
     * throws.
     */
    lateinit var faq1Content: View
    lateinit var faq2Content: View
    lateinit var faq3Content: View
    lateinit var faq4Content: View
    lateinit var faq1icRight: ImageView
    lateinit var faq2icRight: ImageView
    lateinit var faq3icRight: ImageView
    lateinit var faq4icRight: ImageView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = localInflater.inflate(R.layout.fragment_zakat_home, container, false)

        faq1Content = view.findViewById(R.id.faq1Content)
        faq2Content = view.findViewById(R.id.faq2Content)
        faq3Content = view.findViewById(R.id.faq3Content)
        faq4Content = view.findViewById(R.id.faq4Content)
        faq1icRight = view.findViewById(R.id.faq1icRight)
        faq2icRight = view.findViewById(R.id.faq2icRight)
        faq3icRight = view.findViewById(R.id.faq3icRight)
        faq4icRight = view.findViewById(R.id.faq4icRight)

        // Index 0 is the calculator button, and indices 1 to 4 match the numbers of the faq views.
        view.findViewById<View>(R.id.calculateBtn).setOnClickListener(ZakatHomeFaqClickListener(this, 0))
        view.findViewById<View>(R.id.faq1).setOnClickListener(ZakatHomeFaqClickListener(this, 1))
        view.findViewById<View>(R.id.faq2).setOnClickListener(ZakatHomeFaqClickListener(this, 2))
        view.findViewById<View>(R.id.faq3).setOnClickListener(ZakatHomeFaqClickListener(this, 3))
        view.findViewById<View>(R.id.faq4).setOnClickListener(ZakatHomeFaqClickListener(this, 4))

        setupToolbar(0, 0, null, localContext.getString(R.string.zakat), true, view)
        return view
    }

    fun gotoFrag(id: Int) {
        // Navigation is left to the base class's navigateTo, using the destination id given.
        navigateTo(id)
    }
}
