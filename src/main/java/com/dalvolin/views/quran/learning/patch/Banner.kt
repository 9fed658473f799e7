/*
 * Keeps a banner row's items and ad flag, and looks up its list at construction, so itemView must
 * already hold the inf view.
 */
package com.dalvolin.views.quran.learning.patch

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Item

class Banner(
    itemView: View,
    val homeAd: Boolean=false,
    val items: List<Item>

)  {
    val recyclerView: RecyclerView = itemView.findViewById(R.id.inf)

}
