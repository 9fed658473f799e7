package com.dalvolin.views.podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.DispatchRunnable
import com.dalvolin.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Podcasts of one category.
 */
@AndroidEntryPoint
class PodcastCategoryFragment : Hilt_PodcastCategoryFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_podcast_category, container, false)
        return layout
    }

    override fun setupViews() {
        view?.post(DispatchRunnable(this, 8))
    }

    /** (Re)loads the page's content. */
    fun loadPage() {
        loadApi()
    }
}
