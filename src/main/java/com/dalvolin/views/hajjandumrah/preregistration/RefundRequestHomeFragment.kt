/*
 * Builds the refund request landing screen. It inflates the layout, sets a toolbar titled with the
 * refund request string, and keeps a reference to the continue button so the button's click
 * listener can be attached once the view exists.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import com.dalvolin.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.click.ClickDispatcher
import com.dalvolin.views.base.BaseRegularFragment
import com.google.android.material.button.MaterialButton

class RefundRequestHomeFragment: BaseRegularFragment() {

    /**
     * This is assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var continueBtn: MaterialButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base fragment's localInflater is used here; the inflater parameter is ignored.
        val root = localInflater.inflate(R.layout.fragment_refund_request_home, container, false)

        val homeTitle = localContext.getString(R.string.refund_request)

        setupToolbar(0, 0, null, homeTitle, true, root)

        continueBtn = root.findViewById(R.id.continueBtn)

        return root
    }

    /** Goes to the destination [id] (ClickDispatcher kind 23, the continue button). */
    fun gotoFrag(id: Int) = navigateTo(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is attached here, after onCreateView has assigned continueBtn.
        continueBtn.setOnClickListener(ClickDispatcher(this, 23))
    }
}
