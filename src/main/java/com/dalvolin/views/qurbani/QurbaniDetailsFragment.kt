package com.dalvolin.views.qurbani

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvolin.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * One qurbani content in full.
 */
@AndroidEntryPoint
class QurbaniDetailsFragment : Hilt_QurbaniDetailsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_qurbani_list, container, false)
        return layout
    }
}
