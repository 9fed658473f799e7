/*
 * Start screen that inflates fragment_start and keeps a reference to its start button. Once the
 * view exists, it registers the base listeners and a BannerClickListener on that button.
 * applyTheme switches the host activity's theme and its navigation bar colour.
 */
package com.dalvolin.views.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.dalvolin.R
import com.dalvolin.views.base.BaseRegularFragment
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import app.listeners.BannerClickListener

@AndroidEntryPoint
class StartFragment : Hilt_StartFragment() {
    companion object {
        const val DEFAULT_MODE = 0
    }
    lateinit var startButton: MaterialButton

    override fun applyTheme() {
        requireActivity().setTheme(R.style.App_Theme_DoItYourself)
        requireActivity().window.navigationBarColor = ContextCompat.getColor(requireContext(), R.color.very_veryLight)
    }

    override fun setupViews() {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v = layoutInflater.inflate(R.layout.fragment_start, container, false)
        // startButton is lateinit, so it must be assigned here before onViewCreated reads it.
        startButton = v.findViewById(R.id.startBtn)

        return v
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners(this)

        // The listener gets this fragment and the action code 2, and BannerClickListener decides
        // what that code does.
        startButton.setOnClickListener(BannerClickListener(this,2))

    }
}
