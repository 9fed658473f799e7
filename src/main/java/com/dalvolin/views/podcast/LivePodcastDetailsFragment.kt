package com.dalvolin.views.podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.DispatchRunnable
import com.dalvolin.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * A live podcast session with its chat.
 */
@AndroidEntryPoint
class LivePodcastDetailsFragment : Hilt_LivePodcastDetailsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_live_podcast_details, container, false)
        return layout
    }

    override fun setupViews() {
        view?.post(DispatchRunnable(this, 5))
    }

    /** (Re)loads the page's content. */
    fun loadPage() {
        loadApi()
    }
}
