/*
 * Shows a titled vertical list of popular books using an adapter supplied by the caller. The items
 * are converted to Data objects when the object is built. bindViews then sets the layout manager,
 * attaches the adapter and passes it the converted books.
 */
package com.dalvolin.views.islamicbook.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.service.network.response.islamicbook.Data
import com.dalvolin.views.adapters.islamicbook.IslamicBookItemAdapter

class PopularBookPatch(
    view: View,
    title: String,
    val autoScroll: Boolean = false,
    private val items: List<Item>,
    popularBookItemAdapter: IslamicBookItemAdapter
) {
    private val recyclerView = view.findViewById<RecyclerView>(R.id.listview)
    private val titleView = view.findViewById<AppCompatTextView>(R.id.itemTitle)
    private val title = title
    /**
     * The caller's instance is exposed, so the caller and bindViews work on the same adapter.
     */
    val adapter = popularBookItemAdapter
    /**
     * Computed once at construction. A null mText becomes an empty authorName, and reference is
     * used as contenturl.
     */
    val books = items.map {
        Data(id = it.id, title = it.title, authorName = it.mText.orEmpty(), imageurl1 = it.imageurl1,
            contenturl = it.reference, categoryId = it.categoryId)
    }

    /** Shows the title and the books, each with its like and download buttons. */
    fun bindViews() {
        titleView.text = title
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        adapter.setBooks(books)
    }
}
