package com.dalvolin.views.dashboard.patch

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.utils.hide
import com.dalvolin.utils.show
import com.dalvolin.views.adapters.common.gridmenu.MenuAdapter
import com.google.android.material.button.MaterialButton

/**
 * The dashboard's menu grid: the first 8 items of the patch, and a "see more" button that shows
 * all of them (see ClickDispatcher kind 14) when there are more.
 */
class Menu(val menuView: View, data: Data) {

    val seeMoreMenu: MaterialButton = menuView.findViewById(R.id.seeBtn)
    var adapter: MenuAdapter? = MenuAdapter(dashboardItems = data.items, viewType = 2)

    init {
        menuView.findViewById<AppCompatTextView?>(R.id.itemTitle)?.text = data.title
        val listview = menuView.findViewById<RecyclerView>(R.id.listview)
        listview.layoutManager = GridLayoutManager(listview.context, 4)
        listview.adapter = adapter

        if (data.items.size > 8) {
            seeMoreMenu.show()
            seeMoreMenu.setOnClickListener(ClickDispatcher(this, 14))
        } else {
            seeMoreMenu.hide()
        }
    }
}
