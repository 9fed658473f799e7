/*
 * Looks up the list and title views in the given layout and attaches a new LivePodcastListAdapter
 * to the list as soon as the object is constructed.
 */
package com.dalvolin.views.podcast.patch

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.views.adapters.podcast.LivePodcastListAdapter

class LivePodcastListPatch(view: View) {
    init {
        val recyclerView: RecyclerView = view.findViewById(R.id.listview)
        val titleView: AppCompatTextView = view.findViewById(R.id.itemTitle)
        recyclerView.adapter = LivePodcastListAdapter()
    }
}
