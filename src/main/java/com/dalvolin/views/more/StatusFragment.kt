/*
 * Inflates the shared titled page layout and sets its toolbar to the status title with the text
 * shown; the page does nothing else.
 */
package com.dalvolin.views.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvolin.R
import com.dalvolin.views.base.BaseRegularFragment

/** Status, opened from Settings' status row: the page's title and back. */
class StatusFragment : BaseRegularFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        localInflater.inflate(R.layout.fragment_titled_page, container, false).also {
            setupToolbar(title = localContext.getString(R.string.status), isTextVisible = true, thisView = it)
        }
}
