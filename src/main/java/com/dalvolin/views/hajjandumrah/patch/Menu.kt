/*
 * Sets up a three-column grid of dashboard items when it is constructed, using MenuAdapter with
 * viewType 3.
 */
package com.dalvolin.views.hajjandumrah.patch

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.dp
import com.dalvolin.views.adapters.common.gridmenu.MenuAdapter

class Menu(
    itemView: View,
    private val items: List<Item>
) {
    init {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.inf)

        recyclerView.layoutManager = GridLayoutManager(recyclerView.context,3)

        // Padding is 16.dp() at the sides, 12.dp() on top and none at the bottom.
        recyclerView.setPadding(16.dp(),12.dp(),16.dp(),0)

        recyclerView.adapter =  MenuAdapter(cardItems = items, viewType = 3)
    }
}
