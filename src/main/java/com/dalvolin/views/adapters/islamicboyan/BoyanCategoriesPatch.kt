/*
 * Fills a section view with its title and a sideways-scrolling grid of category cards, with 16dp
 * start padding on the list and a 16dp start margin on the title when its layout params allow one.
 * Each setupViews call builds a new BoyanCategoryAdapter, and scroll handling is added only when
 * paged is true.
 */
package com.dalvolin.views.adapters.islamicboyan

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.dpToPx
import com.dalvolin.utils.ViewPagerHorizontalRecyler

class BoyanCategoriesPatch(
    val view: View,
    val title: String,
    val paged: Boolean = false,
    val items: List<Item>
) {

    val recyclerView: RecyclerView = view.findViewById(R.id.listview)
    val titleView: AppCompatTextView = view.findViewById(R.id.itemTitle)

    fun setupViews(){
        titleView.text = title
        (titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = 16.dpToPx()

        recyclerView.setPadding(16.dpToPx(),0,8.dpToPx(),0)
        recyclerView.adapter = BoyanCategoryAdapter(items)
        // Span count 2 with horizontal orientation lays the cards out in two rows that scroll
        // sideways.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2, RecyclerView.HORIZONTAL, false)

        if (paged)
            ViewPagerHorizontalRecyler().getInstance().attachHorizontalScrollHandling(recyclerView)
    }
}
