/*
 * Fills a titled horizontal row: it sets the header text and padding, copies each incoming card's
 * title, image, video, watch durations and reference into new CommonCardData objects, and hands
 * that list to a CommonCardAdapter. All of this runs once in the constructor, so the row shows the
 * list as it was passed.
 */
package com.dalvolin.views.khatamquran.patch

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.common.CommonCardData
import com.dalvolin.utils.dp
import com.dalvolin.utils.show
import com.dalvolin.views.adapters.common.CommonCardAdapter

class KhatamEQuranVideos (
    itemView: View,pageTitle: String,
    khatamQuranVideos:ArrayList<CommonCardData> = arrayListOf()
){
    private val noteTitle:AppCompatTextView=itemView.findViewById(R.id.itemTitle)
    private val rvNote:RecyclerView=itemView.findViewById(R.id.listview)
    init {
        noteTitle.text=pageTitle
        noteTitle.show()
        noteTitle.setPadding(8.dp, 0, 16.dp, 0)
        rvNote.layoutManager =  LinearLayoutManager(rvNote.context, LinearLayoutManager.HORIZONTAL, false)


        val dataList:ArrayList<CommonCardData> = arrayListOf()

        // Only the listed fields are copied; every other field takes the CommonCardData
        // constructor default. A null durationWatched or durationInSec throws here through !!.
        khatamQuranVideos.forEach { data->
            dataList.add(
                CommonCardData(
                    title = data?.title,
                    imageurl = data?.imageurl,
                    videourl = data?.videourl,
                    durationWatched = data?.durationWatched!!,
                    durationInSec = data.durationInSec!!,
                    reference = data?.reference

                )
            )
        }
        rvNote.adapter=CommonCardAdapter(
            marginStart = 0.dp,
            topMargin = 0.dp,
            bottomMargin = 12.dp,
            data=dataList,
            imageSize = 1280
        )
    }
}
