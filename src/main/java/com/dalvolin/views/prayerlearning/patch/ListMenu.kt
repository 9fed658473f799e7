/*
 * Shows items in one vertical column inside the RecyclerView with id listview found in itemView,
 * set up once when the object is built.
 */
package com.dalvolin.views.prayerlearning.patch

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.views.adapters.prayerlearning.ListMenuAdapter

class ListMenu(
    itemView: View,
    val items: List<Item>
) {

    init {
       with(itemView.findViewById<RecyclerView>(R.id.listview)){
           // reverseLayout is false, so the first item of the list sits at the top.
           layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context,androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,false)
           adapter = ListMenuAdapter(items)
       }
    }

}
