/*
 * Fills a favorites dashboard row from a title, a list of items and an optional icon resource.
 * Nothing is shown until bind is called. bind sets the title and its margin, shows the icon when
 * one is given, and sets up the horizontal list with a FavoriteAdapter over the items.
 */
package com.dalvolin.views.dashboard.patch

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.SpanningLinearLayoutManager
import com.dalvolin.utils.ViewPagerHorizontalRecyler
import com.dalvolin.utils.dp
import com.dalvolin.utils.show
import com.dalvolin.views.adapters.dashboard.FavoriteAdapter

class Favorite(
    itemView: View,
    private val title: String,
    private val items: List<Item>,
    @DrawableRes private val iconRes: Int
) {

    private val recyclerView =
        itemView.findViewById<RecyclerView>(R.id.listview)

    private val titleView =
        itemView.findViewById<AppCompatTextView>(R.id.itemTitle)

    private val iconView =
        itemView.findViewById<AppCompatImageView>(R.id.icon)

    fun bind() {

        titleView.text = title

        (titleView.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.marginStart = 8.dp

        // -1 means no icon: the icon view is left unchanged and only the title margin applies.
        if (iconRes != -1) {
            iconView.load(iconRes)
            iconView.show()
            (iconView.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.marginStart = 16.dp
        }

        // Each bind call creates a fresh layout manager and adapter, so calling it again replaces
        // them rather than reusing them.
        recyclerView.apply {
            layoutManager =
                SpanningLinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false,
                    140.dp
                )
            setPadding(16.dp, 0, 8.dp, 0)
            adapter = FavoriteAdapter(items)
            ViewPagerHorizontalRecyler()
                .getInstance()
                .attachHorizontalScrollHandling(this)
        }
    }
}
