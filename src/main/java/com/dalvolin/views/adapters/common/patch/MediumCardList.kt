/*
 * Holds one dashboard Data entry along with the list, title and icon views found inside the given
 * widget.
 */
package com.dalvolin.views.adapters.common.patch

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Data

class MediumCardList(widget : View, getdata: Data) {
    val data: Data = getdata
    /**
     * All three lookups run once, when the object is built.
     */
    val recyclerView: RecyclerView = widget.findViewById(R.id.listview)
    val title: AppCompatTextView = widget.findViewById(R.id.itemTitle)
    val icon: AppCompatImageView = widget.findViewById(R.id.icon)
}
