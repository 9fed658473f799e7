/*
 * Binds a package section row when it is constructed. The drawable resource i becomes the icon and
 * pageTitle becomes the title, and both are made visible. The list is given a horizontal
 * LinearLayoutManager.
 */
package com.dalvolin.views.hajjandumrah.patch

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.utils.show

class HajjPackage(itemView:View,
                  pageTitle:String,
                  i:Int
) {
    init {
        val icon = itemView.findViewById<AppCompatImageView>(R.id.icon)
        val titleTv: TextView = itemView.findViewById<AppCompatTextView>(R.id.itemTitle)
        val listView = itemView.findViewById<RecyclerView>(R.id.listview)

        // i must be a drawable resource id, because ContextCompat.getDrawable throws for an
        // unknown one.
        icon.setImageDrawable(ContextCompat.getDrawable(icon.context,i))
        icon.show()
        titleTv.text = pageTitle
        titleTv.show()


        listView.layoutManager = LinearLayoutManager(listView.context, RecyclerView.HORIZONTAL,false)
    }
}
