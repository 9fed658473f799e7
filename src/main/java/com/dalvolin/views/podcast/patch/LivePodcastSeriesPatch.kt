/*
 * Shows a Data object's items in a horizontally scrolling list, setting the layout manager and
 * adapter once on the view with id inf at construction.
 */
package com.dalvolin.views.podcast.patch

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.views.adapters.podcast.LivePodcastSeriesAdapter

class LivePodcastSeriesPatch(widget: View, getdata: Data) {
    init {
        val adapter: RecyclerView = widget.findViewById(R.id.inf)
        // Not reversed, so items run start to end from the first.
        adapter.layoutManager = LinearLayoutManager(widget.context, LinearLayoutManager.HORIZONTAL, false)
        adapter.adapter = LivePodcastSeriesAdapter(getdata.items)
    }
}
