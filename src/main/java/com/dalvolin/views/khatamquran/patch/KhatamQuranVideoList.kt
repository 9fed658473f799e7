/*
 * Binds one video card inside an item view. It starts in the grid card with the list card hidden,
 * and fills both cards with the same title, reference and image. It sets the play or pause icon,
 * watch progress, button and live icon from the data and flags. Width and margins are written to
 * the item's own layout params, and the width is stretched so totalItem cards share the leftover
 * screen width. A tap reports the card data and its index to the fragment held by
 * CallBackProvider, when that fragment implements CommonCardCallback.
 */
package com.dalvolin.views.khatamquran.patch

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dalvolin.R
import com.dalvolin.service.callback.common.CommonCardCallback
import com.dalvolin.service.network.response.common.CommonCardData
import com.dalvolin.utils.hide
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.show
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.common.CommonCardAdapter
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator

class KhatamQuranVideoList(
    itemView: View,
    pageTitle: String,
    val getData: CommonCardData,
    itemwidth:Int=0,
    showPlayIcon:Boolean=false,
    showProgress:Boolean=false,
    showLiveIcon:Boolean=false,
    startSpace:Int=-1,
    endSpace:Int=-1,
    spaceBetween:Int=-1,
    spaceBottom:Int=-1,
    paddingBottom:Int=-1,
    imageSize: Int=0,
    val index:Int,
    totalItem:Int
){

    private val banner: AppCompatImageView = itemView.findViewById(R.id.banner)
    private val progressBar: LinearProgressIndicator = itemView.findViewById(R.id.progress)
    private val icPlay:AppCompatImageView=itemView.findViewById(R.id.icPlay)
    private val ic_live: AppCompatImageView =itemView.findViewById(R.id.icLive)
    private val content: AppCompatTextView =itemView.findViewById(R.id.textContent)
    private val subContent: AppCompatTextView =itemView.findViewById(R.id.subContent)
    private val mainBtn: MaterialButton =itemView.findViewById(R.id.mainBtn)
    private val contenerLayout: ConstraintLayout =itemView.findViewById(R.id.container)

    private val itemGridView: MaterialCardView = itemView.findViewById(R.id.ItemGridView)

    private val itemListView: MaterialCardView = itemView.findViewById(R.id.ItemListView)
    private val bannerList: AppCompatImageView = itemView.findViewById(R.id.bannerList)
    private val contentList: AppCompatTextView = itemView.findViewById(R.id.textContentList)
    private val subContentList: AppCompatTextView = itemView.findViewById(R.id.subContentList)
    private val icPlayOvalList: AppCompatImageView = itemView.findViewById(R.id.ic_play_oval_List)



    /**
     * Read once at construction; if the current fragment is not a CommonCardCallback this is null,
     * and taps do nothing.
     */
    val callback = CallBackProvider.fragment as? CommonCardCallback
    private val context: Context =itemView.context
    /**
     * Lazy, and 0 when display metrics are unavailable; then the leftover space is negative and
     * cards keep itemwidth.
     */
    private val deviceWidth by lazy { context.resources?.displayMetrics?.widthPixels ?: 0 }

    init {
        itemGridView.show()
        itemListView.hide()
        icPlay.hide()
        if(showPlayIcon){
            icPlay.show()
        }
        // The pause or play image is set whatever showPlayIcon is; its visibility is decided only
        // above.
        if (getData.isPlaying){
            icPlay.setImageDrawable( ContextCompat.getDrawable(icPlay.context,R.drawable.ic_video_pause_oval))
        }
        else{
            icPlay.setImageDrawable( ContextCompat.getDrawable(icPlay.context,R.drawable.ic_video_play_oval))

        }
        if(showProgress){
            progressBar.show()
            // Guards against division by zero; for example, 30 seconds watched of 120 gives 30.0 /
            // 120 * 100 = 25. When showProgress is false the bar is left untouched.
            if(getData.durationInSec>0)
                progressBar.progress = (getData.durationWatched.toDouble() / getData.durationInSec * 100).toInt()
            else
                progressBar.progress = 0
        }

        if (itemwidth > 0 && totalItem>1) {
            // Example: with deviceWidth 1080 and three cards of 300, 180 pixels are left, so each
            // card grows by 60 to 360. If the cards already fill or overflow the screen, they keep
            // itemwidth.
            val totalRemainingSpace: Int = (deviceWidth)-(totalItem * itemwidth)
            val widthPerItem = totalRemainingSpace.takeIf { it>0 }?.let {it/totalItem}?: 0
            itemView.layoutParams.width = itemwidth+widthPerItem
        }
        // mainBtn.text is set even when the button is hidden, so a null buttonTxt clears the
        // label.
        if (getData.buttonTxt == null) mainBtn.hide()
        else mainBtn.show()
        mainBtn.text = getData.buttonTxt
        if (showLiveIcon) ic_live.show()
        banner.loadImage("https://cdn.example/${getData.imageurl}", true,false,imageSize)
        bannerList.loadImage("https://cdn.example/${getData.imageurl}", false,true,imageSize)
        if (getData.title == null){
            content.hide()
            contentList.hide()
        }
        else{
            content.show()
            contentList.show()
            content.text = getData.title
            contentList.text = getData.title
        }
        if (getData.reference == null){
            subContent.hide()
            subContentList.hide()
        }
        else{
            subContent.show()
            subContentList.show()
            subContentList.text=getData.reference
            subContent.text = getData.reference
        }

        if (paddingBottom>=0)
            contenerLayout.setPadding(0, 0, 0, paddingBottom)

        // startSpace is written to the top margin and endSpace to the start margin. A value of -1
        // leaves that margin as the layout set it, and layout params that are not
        // MarginLayoutParams skip all of these steps.
        if (startSpace>=0){
            (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin=startSpace
        }

        if (endSpace>=0){
            (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart=endSpace
        }
        if (spaceBetween>=0){
            (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd=spaceBetween
        }
        // Runs after the spaceBetween step, so the last card's end margin is always 0, overriding
        // spaceBetween.
        if(index == totalItem-1){
            (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd=0
        }
        if (spaceBottom>=0){
            (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin=spaceBottom
        }
        itemView.setOnClickListener {
            callback?.onCommonCardClicked(getData, index)
        }
    }
}
