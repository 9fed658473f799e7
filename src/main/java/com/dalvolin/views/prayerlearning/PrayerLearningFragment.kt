package com.dalvolin.views.prayerlearning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.DispatchRunnable
import com.dalvolin.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Prayer learning: the topics (wudu, salah, …) as menu patches.
 */
@AndroidEntryPoint
class PrayerLearningFragment : Hilt_PrayerLearningFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_prayer_learning, container, false)
        return layout
    }

    override fun setupViews() {
        view?.post(DispatchRunnable(this, 10))
    }

    /** Shows the topics again, e.g. after the language changed. */
    fun refreshPage() {
        loadApi()
    }
}
