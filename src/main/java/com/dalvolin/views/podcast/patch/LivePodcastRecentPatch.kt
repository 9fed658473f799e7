/*
 * Builds a titled, horizontally listed section from a caller-supplied item list. The constructor
 * only looks up the list, title and icon views. bind() then sets the title, the optional icon with
 * matching margins, the list padding and the adapter, so nothing is configured until bind() runs.
 */
package com.dalvolin.views.podcast.patch

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.ViewPagerHorizontalRecyler
import com.dalvolin.utils.dpToPx
import com.dalvolin.utils.show
import com.dalvolin.views.adapters.podcast.LivePodcastRecentAdapter

class LivePodcastRecentPatch(
    view: View,
    private val title: String, private val autoScroll: Boolean = false, private val items: List<Item>,
    private val iconResId: Int = -1,
    private val showDescription: Boolean = true
) {

    private val recyclerView: RecyclerView = view.findViewById(R.id.listview)
    private val titleView: AppCompatTextView = view.findViewById(R.id.itemTitle)
    private val iconView: AppCompatImageView = view.findViewById(R.id.icon)

    fun bind() {
        titleView.text = title

        // -1 means no icon is shown next to the title
        if (iconResId != -1) {
            // An icon takes the 16dp start margin and the title moves to 8dp beside it. Otherwise
            // the title takes 16dp itself. The as? casts skip a margin when the params aren't
            // MarginLayoutParams.
            iconView.load(iconResId)
            iconView.show()

            (iconView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart =
                16.dpToPx()

            (titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart =
                8.dpToPx()

        } else {
            (titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart =
                16.dpToPx()
        }

        // The 16dp start padding lines the first item up with the 16dp start margin used above.
        recyclerView.setPadding(
            16.dpToPx(),
            0,
            8.dpToPx(),
            0
        )

        recyclerView.adapter = LivePodcastRecentAdapter(items, showDescription)

        if (autoScroll){
            // Extra horizontal scroll handling is attached only when autoScroll was requested,
            // which defaults to off.
            ViewPagerHorizontalRecyler().getInstance().attachHorizontalScrollHandling(recyclerView)
        }

    }
}
