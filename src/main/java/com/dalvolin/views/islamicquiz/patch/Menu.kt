/*
 * Binds a grid menu section. It shows the Data title with no top margin and 16dp side padding,
 * then lays out the Data items three per row through MenuAdapter.
 */
package com.dalvolin.views.islamicquiz.patch

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.utils.dpToPx
import com.dalvolin.utils.setTopMargin
import com.dalvolin.utils.show
import com.dalvolin.views.adapters.common.gridmenu.MenuAdapter

class Menu(itemView : View,data : Data) {

    init {

        val itemTitle = itemView.findViewById<AppCompatTextView>(R.id.itemTitle)
        val listview = itemView.findViewById<RecyclerView>(R.id.listview)

        itemTitle.text = data.title
        itemTitle.show()

        // The top margin is cleared so the title sits flush against the section above.
        itemTitle.setTopMargin(0.dpToPx())

        itemTitle.setPadding(16.dpToPx(), 0, 16.dpToPx(), 0)

        // A fixed span of 3 puts seven items in rows of 3, 3 and 1.
        listview.layoutManager =
            GridLayoutManager(listview.context, 3)

        listview.setPadding(
            16.dpToPx(),
            0,
            16.dpToPx(),
            0
        )


        // viewType 3 selects which card layout MenuAdapter uses for these items.
        val adapter = MenuAdapter(cardItems = data.items, viewType = 3)
        listview.adapter = adapter


    }


}
