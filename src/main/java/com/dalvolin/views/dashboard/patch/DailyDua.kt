/*
 * Binds one daily-dua dashboard card from a Data response, all at construction time. It sets the
 * title, then either hides the icon or loads the logo. It turns the list into a paged horizontal
 * scroller backed by a DailyDuaPatchAdapter that shares the fragment callback, and fills that
 * adapter with data.items.
 */
package com.dalvolin.views.dashboard.patch

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.DashboardPatchCallback
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.utils.ViewPagerHorizontalRecyler
import com.dalvolin.utils.dp
import com.dalvolin.utils.hide
import com.dalvolin.utils.imageLoad
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.dailydua.DailyDuaPatchAdapter

class DailyDua(
    itemView: View,
    private val data: Data
) {

    private val callback =
        CallBackProvider.fragment as? DashboardPatchCallback

    private val icon = itemView.findViewById<AppCompatImageView?>(R.id.icon)
    private val titleView = itemView.findViewById<AppCompatTextView?>(R.id.dailyDua_title)
    private val listView = itemView.findViewById<RecyclerView?>(R.id.listview)

    private val adapter = DailyDuaPatchAdapter(callback)

    init {

        titleView?.text = data.title

        // With no logo the icon is hidden and the title gets 8 dp of left padding in its place.
        if (data.logo.toString().isEmpty()) {
            icon?.hide()
            titleView?.setPadding(
                8.dp,
                0,
                0,
                0
            )
        } else {
            val logoUrl = "https://content-cdn.example/${data.logo}"
            icon?.imageLoad(logoUrl, false, true)
        }

        listView?.apply {
            this.adapter = this@DailyDua.adapter
            // Must be cleared before PagerSnapHelper is attached, because a SnapHelper throws
            // IllegalStateException when a fling listener is already set.
            onFlingListener = null

            PagerSnapHelper().attachToRecyclerView(this)

            ViewPagerHorizontalRecyler()
                .getInstance()
                .attachHorizontalScrollHandling(this)

            overScrollMode = View.OVER_SCROLL_NEVER
        }

        val items = data.items

        // Clearing first makes this a replacement of the adapter's list rather than an append.
        adapter.dailyDuaData.clear()
        adapter.dailyDuaData.addAll(items)

        adapter.notifyItemChanged(items.lastIndex)
    }
}
