/*
 * Binds a last-read section in its constructor: it sets the title text and padding, pads the list,
 * gives it a RecentlyReadAdapter over items, and adds horizontal scroll handling.
 */
package com.dalvolin.views.quran.patch

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.ViewPagerHorizontalRecyler
import com.dalvolin.utils.dpToPx
import com.dalvolin.views.adapters.quran.RecentlyReadAdapter

class RecentRead(
     itemView: View,
     items: List<Item>
)  {

    init {
        val recyclerView : RecyclerView = itemView.findViewById(R.id.listview)
        val headerTv : AppCompatTextView = itemView.findViewById(R.id.itemTitle)

        // The title's visibility stays as the layout sets it; only its text and padding change
        // here.
        headerTv.text = headerTv.context.getString(R.string.last_read_quran)
        headerTv.setPadding(dpToPx(12),0,0,0)
        recyclerView.setPadding(dpToPx(16),0,dpToPx(8),0)
        recyclerView.adapter = RecentlyReadAdapter(
            quranList = items
        )

        //Horizontal Scroll handling
        ViewPagerHorizontalRecyler().getInstance().attachHorizontalScrollHandling(recyclerView)
    }

}
