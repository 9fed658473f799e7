/*
 * Shows items as a vertical list in the RecyclerView with id inf found in itemView, with the same
 * adapter type as the plain list plus added inner padding.
 */
package com.dalvolin.views.prayerlearning.patch

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.dpToPx
import com.dalvolin.views.adapters.prayerlearning.ListMenuAdapter

class ListMenuDetailsPatch(
    itemView: View,
    val items: List<Item>
) {

    init {
        with(itemView.findViewById<RecyclerView>(R.id.inf)){
            // setPadding takes pixels, so the 12 at each side, 8 on top and 0 at the bottom go
            // through dpToPx first.
            setPadding(12.dpToPx(),8.dpToPx(),12.dpToPx(),0)
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context,androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,false)
            adapter = ListMenuAdapter(items)
        }
    }

}
