/*
 * Shows a static layout with no views wired up: onCreateView logs a marker and inflates
 * fragment_blank without attaching it to the container, and setupViews and onDestroyView add
 * nothing beyond the base class.
 */
package com.dalvolin.views.start

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvolin.R
import com.dalvolin.views.base.BaseRegularFragment

class BlankFragment : BaseRegularFragment() {

    override fun setupViews() {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // inflate the layout for this fragment
        Log.e("BLANK_FRAG", "OK")
        return inflater.inflate(R.layout.fragment_blank, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
