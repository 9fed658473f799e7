/*
 * Shows the Islamic calendar screen. It inflates its layout, adds a toolbar titled Islamic
 * Calendar with the base class helper, then applies the shared layout setup, using 300 ms
 * horizontal shared-axis transitions.
 */
package com.dalvolin.views.islamiccalendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvolin.R
import com.dalvolin.views.base.BaseRegularFragment
import com.google.android.material.transition.MaterialSharedAxis

class IslamicCalendarFragment : BaseRegularFragment() {

    /**
     * Enter moves forward on the X axis, while return and exit move backward, each over 300 ms.
     */
    override fun setupTransitions() {
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
            duration = 300L
        }
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
            duration = 300L
        }
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
            duration = 300L
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with localInflater rather than the inflater parameter, without attaching to
        // container.
        val mainview = localInflater.inflate(R.layout.fragment_islamic_calendar, container, false)

        setupToolbar(0, 0, null, "Islamic Calendar", true, mainview)

        setupCommonLayout(mainview)
        return mainview
    }
}
