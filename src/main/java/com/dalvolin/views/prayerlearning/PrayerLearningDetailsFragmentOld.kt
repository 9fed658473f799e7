/*
 * Older screen for a topic's steps. It inflates fragment_prayer_learning_details, and its view
 * setup is done by a DispatchRunnable posted on the view. loadPage just repeats the base class's
 * loadApi.
 */
package com.dalvolin.views.prayerlearning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.DispatchRunnable
import com.dalvolin.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Steps of one prayer-learning topic (older screen).
 */
@AndroidEntryPoint
class PrayerLearningDetailsFragmentOld : Hilt_PrayerLearningDetailsFragmentOld() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_prayer_learning_details, container, false)
        return layout
    }

    override fun setupViews() {
        // post queues the runnable on the main thread's queue; nothing is posted while view is
        // null.
        view?.post(DispatchRunnable(this, 9))
    }

    /** (Re)loads the page's content. */
    fun loadPage() {
        loadApi()
    }
}
