/*
 * Shows a titled vertical list of dashboard items inside an existing view and later routes
 * download payloads to the matching row. The constructor looks up the list and title views and
 * builds the adapter from the items. bindViews applies the title, margins, padding, layout manager
 * and adapter. updateDownloadPayload finds a row by matching a file name against each book's id.
 */
package com.dalvolin.views.islamicbook.adapter

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.islamicbook.BookDownloadPayload
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.ViewPagerHorizontalRecyler
import com.dalvolin.utils.dpToPx

class NewBooksPatch(
    view: View,
    private val title: String,
    val autoScroll: Boolean = false,
    private val items: List<Item>
) {
    private val recyclerView = view.findViewById<RecyclerView>(R.id.listview)
    private val titleView = view.findViewById<AppCompatTextView>(R.id.itemTitle)
    /**
     * Built once from items; updateDownloadPayload searches this adapter's bookList, not items.
     */
    private val adapter = IslamicBookHomeItemAdapter(items)

    fun bindViews() {
        titleView.text = title
        Log.d("ThePdfHeaderHeader", title)
        (titleView.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.marginStart = dpToPx(16)
        recyclerView.setPadding(dpToPx(16), 0, dpToPx(16), 0)
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter

        // The horizontal scroll handling is attached only when autoScroll is true.
        if (autoScroll) ViewPagerHorizontalRecyler()
            .getInstance()
            .attachHorizontalScrollHandling(recyclerView)
    }

    // Downloaded files are named "<book id>.pdf"
    fun updateDownloadPayload(payload: BookDownloadPayload,filename:String) {
        // Example: filename "42.pdf" matches the first row whose id is 42. With no match,
        // indexOfFirst returns -1 and no row is updated.
        adapter.bookList.indexOfFirst {
            "${it.id}.pdf" == filename
        }.takeIf { it != -1 }?.let {
            adapter.updateBookPayload(it, payload)
        }
    }
}
