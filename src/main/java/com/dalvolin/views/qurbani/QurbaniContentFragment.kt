package com.dalvolin.views.qurbani

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvolin.R
import com.dalvolin.views.base.BaseRegularFragment

/**
 * Qurbani contents as cards; a card's image opens in a popup.
 */
class QurbaniContentFragment : BaseRegularFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_qurbani_list, container, false)
        return layout
    }
}
