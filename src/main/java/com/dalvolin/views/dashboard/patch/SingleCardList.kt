/*
 * Binds one dashboard section: a title, an optional logo icon and a list of cards built from the
 * section's items. The constructor only finds the views. bind() then sets the margins, layout
 * manager, padding, spacing and adapter.
 */
package com.dalvolin.views.dashboard.patch

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.utils.SpanningLinearLayoutManager
import com.dalvolin.utils.dpToPx
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.show
import com.dalvolin.utils.toCardItem
import com.dalvolin.utils.singleton.SpaceItemDecoration
import com.dalvolin.views.adapters.podcast.LivePodcastRecentAdapter

/**
 * orientation is handed to the layout manager; the default 0 equals RecyclerView.HORIZONTAL.
 */
class SingleCardList constructor(view: View, val data: Data, val orientation : Int = 0) {

    private val list : RecyclerView = view.findViewById(R.id.listview)
    private val title : AppCompatTextView = view.findViewById(R.id.itemTitle)
    private val icon  : AppCompatImageView = view.findViewById(R.id.icon)

    fun bind(){


        // With no logo the title takes the 16dp start margin. With a logo the icon takes 16dp and
        // the title 8dp after it, so the row keeps the same start inset either way.
        if(data.logo.isNullOrEmpty()){
            (title.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = 16.dpToPx()
        }
        else{
            icon.show()
            // The logo field is a path that is appended to the CDN base URL.
            icon.loadImage("https://cdn.example/${data.logo}", false, true)
            (icon.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = 16.dpToPx()
            (title.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = 8.dpToPx()
        }


        title.text = data.title


            list.layoutManager = SpanningLinearLayoutManager(
                list.context,
                orientation,
                false,
                264.dpToPx(),
            )

            // 16dp start and 8dp end padding on the list, with no vertical padding.
            list.setPadding(16.dpToPx(),0,8.dpToPx(),0)

            if(orientation == RecyclerView.VERTICAL){
                // Only vertical lists get 12dp between items.
                list.addItemDecoration(SpaceItemDecoration(spaceVertical = 12.dpToPx()))
            }


        list.setHasFixedSize(true)

        // Each item becomes a card: its text as the title, its Arabic text, its reference as the
        // subtitle and its feature button.
        list.adapter = LivePodcastRecentAdapter(
            data.items.map {
                it.toCardItem(
                    titlearabic = it.arabicText,
                    subtitle = it.reference,
                    title = it.text,
                    featureButton = it.featureButton
                )
            }
        )
    }

}
