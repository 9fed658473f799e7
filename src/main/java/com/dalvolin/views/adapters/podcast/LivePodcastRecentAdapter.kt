/*
 * Fills a horizontal RecyclerView with content cards from a fixed list of Item objects, all drawn
 * from one inflated layout. onCreateViewHolder inflates the card and onBindViewHolder hands the
 * position to the holder. The holder's bind fills the image, texts, icons and button from that
 * item, then picks the bottom padding from whatever ended up visible. Two callback fields are read
 * from CallBackProvider.fragment when the adapter is built. Each card click goes to a
 * MultiActionClickListener built with action number 1, this adapter and the item.
 */
package com.dalvolin.views.adapters.podcast

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.DashboardPatchCallback
import com.dalvolin.service.callback.common.HorizontalCardListCallback
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.clearImage
import com.dalvolin.utils.dpToPx
import com.dalvolin.utils.hide
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.setVisible
import com.dalvolin.utils.show
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * When alwaysShowPlay is true every card shows the play icon; when false the icon follows
 * item.isVideo.
 */
class LivePodcastRecentAdapter(val items: List<Item>,val alwaysShowPlay: Boolean = false) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Cast once at construction, so it stays null when the fragment held at that moment does not
     * implement HorizontalCardListCallback.
     */
    var cardListCallback: HorizontalCardListCallback? = CallBackProvider.fragment as? HorizontalCardListCallback
    var patchCallback: DashboardPatchCallback? = CallBackProvider.fragment as? DashboardPatchCallback

    /**
     * Each view is looked up on first use and then cached for the life of the holder, which is
     * reused across positions.
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val banner by lazy { itemView.findViewById<AppCompatImageView>(R.id.banner)}
        val textContent by lazy { itemView.findViewById<AppCompatTextView>(R.id.textContent)}
        val subContent by lazy { itemView.findViewById<AppCompatTextView>(R.id.subContent)}
        val midContent by lazy { itemView.findViewById<AppCompatTextView>(R.id.midContent)}
        val progress by lazy { itemView.findViewById<LinearProgressIndicator>(R.id.progress)}
        val mainBtn by lazy { itemView.findViewById<MaterialButton>(R.id.mainBtn)}
        val icPlay by lazy { itemView.findViewById<AppCompatImageView>(R.id.icPlay)}
        val icLive by lazy { itemView.findViewById<AppCompatImageView>(R.id.icLive)}
        val footer by lazy { itemView.findViewById<ConstraintLayout>(R.id.footer)}
        override fun bind(position: Int) {
            val item = items[position]

            icPlay.setVisible(alwaysShowPlay || item.isVideo)
            icLive.setVisible(item.isLive)

            // Margins are reapplied on every bind; the as? casts leave the params untouched when
            // they are not MarginLayoutParams.
            itemView.layoutParams.apply {
                (this as? ViewGroup.MarginLayoutParams)?.marginStart = 0.dpToPx()
                (this as? ViewGroup.MarginLayoutParams)?.marginEnd = 8.dpToPx()
            }
            // The banner is cleared before each load because the holder may have shown another
            // item.
            banner.clearImage()
            // For contentType "utub" the address is imageurl1 with the text videoid replaced by
            // imageurl2, e.g. "a/videoid/b" with "x1" gives "a/x1/b".
            if(item.contentType == "utub")
            {
                banner.loadImage("${item.imageurl1.replace("videoid", item.imageurl2)}", true)
            }
            else{
                // Other items join contentBaseUrl and imageurl1 with a slash; the first flag is
                // true for featureSize "16x9" or an empty size, the second only for "1x1".
                banner.loadImage("${item.contentBaseUrl}/${item.imageurl1}",
                    item.featureSize == "16x9" || "${item.featureSize}".isEmpty(),
                    item.featureSize == "1x1"
                )
            }

            // The progress bar is hidden on every card.
            progress.hide()

            textContent.text = item.itemTitle
            midContent.text = item.itemMidContent
            subContent.text = item.itemSubTitle
            textContent.maxLines = 1
            textContent.ellipsize = TextUtils.TruncateAt.END

            // Holders are recycled, so every line starts visible again before the checks below.
            listOf(textContent, footer, subContent, midContent, mainBtn).forEach { it.show() }

            // An empty title hides both the title and the footer.
            if("${item.itemTitle}".isEmpty()) {
                textContent.hide()
                footer.hide()
            }
            if(item.itemSubTitle.isNullOrEmpty()) {
                subContent.hide()
            }

            if(item.itemMidContent.isNullOrEmpty()) {
                midContent.hide()
            }

            // The button shows only with a non-empty itemBtnText.
            if (!item.itemBtnText.isNullOrEmpty())
                mainBtn.text = item.itemBtnText
            else
                mainBtn.hide()

            // Bottom padding goes to the lowest visible text when no button is shown
            listOf(textContent, subContent, midContent).forEach { it.setPadding(0, 0, 0, 0) }
            // Example: subtitle shown with no button gives subContent 10dp. No subtitle, no button
            // and a mid line shown gives it to midContent. Any visible button leaves all three at
            // zero. Only the title visible gives it to textContent.
            if(subContent.visibility == View.VISIBLE && mainBtn.visibility != View.VISIBLE)
            {
                subContent.setPadding(0,0,0,10.dpToPx())
            }

            else if(subContent.visibility != View.VISIBLE && mainBtn.visibility != View.VISIBLE && midContent.visibility == View.VISIBLE)
            {
                midContent.setPadding(0,0,0,10.dpToPx())
            }
            else if (subContent.visibility == View.VISIBLE || mainBtn.visibility == View.VISIBLE || midContent.visibility == View.VISIBLE) {

            } else if (textContent.visibility == View.VISIBLE) {
                textContent.setPadding(0, 0, 0, 10.dpToPx())
            }


            // A new listener holding this item is set on every bind, so a reused holder reports
            // the item it now shows.
            itemView.setOnClickListener(MultiActionClickListener(1,this@LivePodcastRecentAdapter,item))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Every row uses the same layout; viewType is not read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_single_item_v2_quranic_v2, parent, false)
        )
    }
}
