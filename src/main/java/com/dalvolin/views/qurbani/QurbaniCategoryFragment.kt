package com.dalvolin.views.qurbani

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvolin.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Qurbani home: the qurbani menu categories.
 */
@AndroidEntryPoint
class QurbaniCategoryFragment : Hilt_QurbaniCategoryFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_qurbani_list, container, false)
        return layout
    }
}
