/*
 * Shows items in a two-column grid inside the RecyclerView with id listview found in itemView; the
 * setup runs once, in the constructor.
 */
package com.dalvolin.views.prayerlearning.patch

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.views.adapters.prayerlearning.GridMenuAdapter

class GridMenuList(
    itemView: View,
    val items: List<Item>
) {

    init {
        with(itemView.findViewById<RecyclerView>(R.id.listview)){
            // A span count of 2 fills rows left to right, so five items make rows of 2, 2 and 1.
            layoutManager = GridLayoutManager(context,2)
            adapter = GridMenuAdapter(items)
        }
    }

}
