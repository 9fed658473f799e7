/*
 * Binds a popular-surah section once, inside the constructor: it finds the list and title, shows
 * or hides the title, and loads items into a new PopularSurahAdapter through a DiffUtil pass.
 */
package com.dalvolin.views.quran.patch

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.dpToPx
import com.dalvolin.utils.setTitleGone
import com.dalvolin.utils.setTitleVisible
import com.dalvolin.views.adapters.quran.PopularSurahAdapter

class PopularSurah(
     itemView: View,
     items: List<Item>,
     hideTitle: Boolean = true
)  {

    init {
        val recyclerView : RecyclerView = itemView.findViewById(R.id.listview)
        val headerTv : AppCompatTextView = itemView.findViewById(R.id.itemTitle)

        if(hideTitle){
            headerTv.setTitleGone()
        }
        else{
            // as? yields null when the params carry no margins, and then only the title is made
            // visible.
            val params = recyclerView.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = 0
            headerTv.setTitleVisible()
        }

        headerTv.text = headerTv.context.getString(R.string.popularSurah)
        headerTv.setPadding(dpToPx(12),0,0,0)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)

        val adapter = PopularSurahAdapter()
        recyclerView.adapter = adapter

        // The diff compares the new adapter's current surahs with items, and the list is swapped
        // before dispatch so updates are reported against the new data.
        val diffcallback = adapter.DataDiffCallback(adapter.surahs, items)
        val diffresult = DiffUtil.calculateDiff(diffcallback)
        // items must be an ArrayList at runtime, or this cast throws.
        adapter.surahs = items as ArrayList<Item>
        diffresult.dispatchUpdatesTo(adapter)

    }

}
