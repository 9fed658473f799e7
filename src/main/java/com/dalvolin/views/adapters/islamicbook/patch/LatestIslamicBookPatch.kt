/*
 * Fills a section view with its title and a vertical list of books shown by
 * IslamicBookHomeItemAdapter. The views are looked up and the adapter is built from items when the
 * object is created, but nothing appears until bindViews attaches them.
 */
package com.dalvolin.views.adapters.islamicbook.patch

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.views.islamicbook.adapter.IslamicBookHomeItemAdapter

class LatestIslamicBookPatch(
    val view: View,
    val title : String,
    val paged: Boolean = false,
    val items : List<Item>
) {
    val listView: RecyclerView = view.findViewById(R.id.listview)
    val itemTitle: AppCompatTextView = view.findViewById(R.id.itemTitle)
    val adapter = IslamicBookHomeItemAdapter(items)

    /** Shows the title and the books. */
    fun bindViews() {
        itemTitle.text = title
        listView.layoutManager = LinearLayoutManager(view.context)
        listView.adapter = adapter
    }
}
