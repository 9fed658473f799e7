package com.dalvolin.views.islamicbook.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.views.adapters.islamicbook.IslamicBookItemAdapter

class PopularBookPatch(
    view: View,
    title: String,
    val autoScroll: Boolean = false,
    private val items: List<Item>,
    popularBookItemAdapter: IslamicBookItemAdapter
) {
    /**
     * Both views are looked up once, by the same ids NewBooksPatch uses, so both expect the same
     * row layout.
     */
    private val recyclerView = view.findViewById<RecyclerView>(R.id.listview)
    private val titleView = view.findViewById<AppCompatTextView>(R.id.itemTitle)



}
