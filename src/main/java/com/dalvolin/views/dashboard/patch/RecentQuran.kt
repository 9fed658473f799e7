/*
 * Looks up the list, icon and title views of a dashboard card from its item view and keeps them
 * with the card's data; it binds nothing to them itself.
 */
package com.dalvolin.views.dashboard.patch

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Data

class RecentQuran constructor(itemView: View,val data: Data) {

    val list = itemView.findViewById<RecyclerView>(R.id.listview)
    private val titleIcon = itemView.findViewById<AppCompatImageView>(R.id.icon)
    private val titleText = itemView.findViewById<AppCompatTextView>(R.id.titile)

}
