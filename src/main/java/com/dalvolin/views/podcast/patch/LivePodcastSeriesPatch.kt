package com.dalvolin.views.podcast.patch

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Data

class LivePodcastSeriesPatch(widget: View, getdata: Data) {
    init {
        // widget must contain inf; a missing id throws here.
        val adapter: RecyclerView = widget.findViewById(R.id.inf)
    }
}
