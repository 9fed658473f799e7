/*
 * Builds the refund request submit screen: it inflates the layout and sets a toolbar titled with
 * the refund request string, and it attaches no listeners or behaviour of its own.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import com.dalvolin.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvolin.views.base.BaseRegularFragment

class RefundRequestSubmitFragment: BaseRegularFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = localInflater.inflate(R.layout.fragment_refund_request_submit, container, false)

        val title = localContext.getString(R.string.refund_request)

        // This is the same toolbar call the refund home screen makes, so both screens show the
        // same title.
        setupToolbar(0, 0, null, title, true, root)

        return root
    }

    /**
     * It only defers to the base class.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
