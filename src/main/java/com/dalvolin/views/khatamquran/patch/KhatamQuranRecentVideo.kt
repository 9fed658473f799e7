/*
 * Builds the recently watched row: it sets the header, then rebuilds each watched card with a
 * fixed "Recent" description and the caller's button text. It binds them to a horizontal
 * CommonCardAdapter with fixed-width cards. Everything happens in the constructor into a new list,
 * so later changes to recentWatchedList do not reach the row.
 */
package com.dalvolin.views.khatamquran.patch

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.common.CommonCardData
import com.dalvolin.utils.dp
import com.dalvolin.utils.setStartPadding
import com.dalvolin.utils.show
import com.dalvolin.views.adapters.common.CommonCardAdapter

class KhatamQuranRecentVideo(
    itemView: View,
    pageTitle: String,buttonText:String,
    recentWatchedList: ArrayList<CommonCardData> = arrayListOf()
){
    private val noteTitle:AppCompatTextView=itemView.findViewById(R.id.itemTitle)
    private val rvNote:RecyclerView=itemView.findViewById(R.id.listview)

    init {
        noteTitle.text=pageTitle
        noteTitle.show()
        noteTitle.setStartPadding(0.dp)
        // setPadding runs after setStartPadding and sets all four sides, so the start padding ends
        // up at 16dp, not 0.
        noteTitle.setPadding(16.dp,0,16.dp,0)
        rvNote.layoutManager =  LinearLayoutManager(rvNote.context, LinearLayoutManager.HORIZONTAL, false)
        val cardwidth=264.dp
        val dataList:ArrayList<CommonCardData> = arrayListOf()
        // Every copied card gets the same buttonText, and a null durationWatched or durationInSec
        // throws via !!.
        recentWatchedList.forEach { data->
            dataList.add(
                CommonCardData(
                    title = data?.title,
                    description = "Recent",
                    imageurl = data?.imageurl,
                    videourl = data?.videourl,
                    durationWatched = data?.durationWatched!!,
                    durationInSec = data.durationInSec!!,
                    reference = data?.reference,
                    buttonTxt = buttonText
                )
            )
        }
        rvNote.adapter=CommonCardAdapter(
            itemWidth = cardwidth,
            marginStart = 0.dp,
            topMargin = 8.dp,
            data = dataList,
            imageSize = 1280
        )
    }

}
