/*
 * Binds a mutable list of CommonCardData into cards inflated from one layout; each card has two
 * alternative views that isGridMode switches between. Constructor flags control the play, progress
 * and live icons, a fixed card width, and optional margins and padding, where -1 leaves a setting
 * untouched. onCreateViewHolder records the context, which the lazy deviceWidth later reads while
 * binding. updateItem swaps one entry in place, remembers the entry it displaced, and puts that
 * entry back on the next call, so at most one replacement is in effect at a time. Card clicks go
 * to the CommonCardCallback obtained from CallBackProvider when the adapter is built.
 */
package com.dalvolin.views.adapters.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.common.CommonCardCallback
import com.dalvolin.service.network.response.common.CommonCardData
import com.dalvolin.utils.hide
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.show
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator

class CommonCardAdapter (
    val itemWidth: Int = 0,
    val showPlayIcon: Boolean = false,
    val showProgress: Boolean = false,
    val showLiveIcon: Boolean = false,
    val data: ArrayList<CommonCardData>,
    val topMargin: Int = -1,
    val marginStart: Int = -1,
    val marginEnd: Int = -1,
    val bottomMargin: Int = -1,
    val bottomPadding: Int = -1,
    val imageSize: Int = 0,
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Copy of the entry that updateItem last overwrote, kept with selectedIndex so the next
     * updateItem can restore it.
     */
    private var selectedData: CommonCardData? = null
    var isGridMode: Boolean = false //For Common Card Adapter

    private var context: Context? = null

    /**
     * Resolved once, when the adapter is constructed; if CallBackProvider.fragment is not a
     * CommonCardCallback at that moment, this is null and card clicks do nothing.
     */
    val callback = CallBackProvider.fragment as? CommonCardCallback
    /**
     * Evaluated on first use and then fixed; bind only runs after onCreateViewHolder has set
     * context, so the width comes from a real view's resources rather than the 0 fallback.
     */
    private val deviceWidth: Int by lazy {
        context?.resources?.displayMetrics?.widthPixels ?: 0
    }
    private var selectedIndex = -1

    fun updateItem(newdata: CommonCardData) {
        // Snapshot taken before any change, so the diff compares the list as shown before this
        // call with its state after both the restore and the replacement.
        val oldList = this.data.toList()
        val index = oldList.indexOfFirst { it.id == newdata.id }

        // Restore the previously replaced item before replacing the new one
        if (selectedIndex!=-1 && selectedData!=null && selectedData is CommonCardData){
            // Puts back the entry displaced by the previous call, for example an item whose
            // isPlaying was switched, so only the newest update stays applied.
            data[selectedIndex] = selectedData!!
        }

        // If no entry has newdata's id, nothing is replaced and the old selectedIndex and
        // selectedData are kept, so the next call restores that slot again.
        if (index!=-1) {
            selectedData = data[index].copy()
            data[index] = newdata
            selectedIndex = index
        }
        // Because areItemsTheSame uses full equality, an entry whose fields changed counts as a
        // different item and is dispatched as a removal plus an insertion at that position.
        val diffResult = DiffUtil.calculateDiff(DataDiffCallback(oldList, data))
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(
           R.layout.listitem_acnh_quranic_v2, parent, false
        )
    ).also {
        // Every holder overwrites this with its own view's context; deviceWidth needs it to be set
        // before the first bind.
        context = it.itemView.context
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(position)

    private class DataDiffCallback(
        private val oldList: List<CommonCardData>,
        private val newList: List<CommonCardData>
    ) : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem.id == newItem.id
        }



    }

    /**
     * Each view reference is looked up with findViewById once per holder, on first access, and
     * then reused when the holder is rebound.
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val banner: AppCompatImageView by lazy {
            itemView.findViewById(R.id.banner)
        }
        private val progress: LinearProgressIndicator by lazy {
            itemView.findViewById(R.id.prg_update)
        }
        val icPlay: AppCompatImageView by lazy {
            itemView.findViewById(R.id.ic_play)
        }
        private val icLive: AppCompatImageView by lazy {
            itemView.findViewById(R.id.ic_live)
        }
        private val textContent: AppCompatTextView by lazy {
            itemView.findViewById(R.id.text_content)
        }
        private val subContent: AppCompatTextView by lazy {
            itemView.findViewById(R.id.sub_content)
        }
        private val mainBtn: MaterialButton by lazy {
            itemView.findViewById(R.id.main_btn)
        }
        private val container: ConstraintLayout by lazy {
            itemView.findViewById(R.id.container)
        }
        private val itemGridView: MaterialCardView by lazy {
            itemView.findViewById(R.id.item_grid_view)
        }
        private val itemListView: MaterialCardView by lazy {
            itemView.findViewById(R.id.item_list_view)
        }
        private val bannerList: AppCompatImageView by lazy {
            itemView.findViewById(R.id.banner_list)
        }
        private val textContentList: AppCompatTextView by lazy {
            itemView.findViewById(R.id.text_content_list)
        }
        private val subContentList: AppCompatTextView by lazy {
            itemView.findViewById(R.id.sub_content_list)
        }
        val ic_play_oval_List: AppCompatImageView by lazy {
            itemView.findViewById(R.id.ic_play_oval_List)
        }
        private val midContent: AppCompatTextView by lazy {
            itemView.findViewById(R.id.mid_content)
        }

        override fun bind(position: Int) {
            val item = data[position]
            hide(midContent)
            // When isGridMode is false the itemGridView card and icPlay are shown; when it is true
            // the itemListView card is shown and icPlay is hidden, unless showPlayIcon shows it
            // again below.
            if(!isGridMode){
                show(itemGridView)
                hide(itemListView)
                show(icPlay)
            }else{
                hide(itemGridView)
                show(itemListView)
                hide(icPlay)
            }
            if (showPlayIcon){
                show(icPlay)
            }
            // Only the icon inside the visible card gets the play or pause drawable; the other
            // card's icon keeps whatever drawable it had from earlier binds.
            if (!isGridMode) {
                if(item.isPlaying){
                    icPlay.setImageDrawable(
                        ContextCompat.getDrawable(icPlay.context,R.drawable.ic_pause_white))
                }else {
                    icPlay.setImageDrawable(
                        ContextCompat.getDrawable(icPlay.context,R.drawable.ic_play_white))
                }
            }
            else{
                if(item.isPlaying){
                    ic_play_oval_List.setImageDrawable(
                        ContextCompat.getDrawable(ic_play_oval_List.context,R.drawable.ic_pause_white))
                }else {
                    ic_play_oval_List.setImageDrawable(
                        ContextCompat.getDrawable(ic_play_oval_List.context,R.drawable.ic_play_white))
                }
            }
            if (showProgress) {
                progress.show()

                if (item.durationInSec > 0) {
                    // Integer truncation, for example 45 watched of 180 seconds gives 25; the
                    // guard above avoids dividing by a zero or negative duration.
                    val percentage =
                        ((item.durationWatched.toDouble() / item.durationInSec.toDouble()) * 100).toInt()
                    progress.progress = percentage
                } else {
                    progress.progress = 0
                }

            }

            // Stretch items to fill the screen width when they don't already
            if (itemWidth>0 && data.size>1) {
                // Worked example with itemWidth 300, three items and deviceWidth 1080: 900 is
                // used, the 180 left over is split into 60 each, and each card becomes 360 wide.
                // With five items the total of 1500 exceeds the screen, so cards stay at 300.
                val wid = (data.size * itemWidth)
                val diff = deviceWidth - wid
                val width = itemWidth + if (diff > 0) diff / data.size else 0
                itemView.layoutParams.width = width
            }
            mainBtn.run {
                // A null buttonTxt hides the button and returns from run before show; the text is
                // then still assigned, as null.
                item.buttonTxt ?: hide(this).also { return@run }
                show(this)
            }
            mainBtn.text = item.buttonTxt

            // The live icon shows whenever showLiveIcon is set or the item itself is live.
            if (!showLiveIcon) {
                if (!item.isLive) {
                    hide(icLive)
                } else {
                    show(icLive)
                }
            } else {
                show(icLive)
            }

            // Items with customReference "utub" carry a complete image address; all others have
            // only a path, which is appended to a fixed base address.
            if(item.customReference == "utub"){
                banner.loadImage(item.imageurl.toString(), imageSize = imageSize)
                bannerList.loadImage(item.imageurl.toString(), isList = true, imageSize = imageSize)
            }else{
                banner.loadImage("https://images.example/${item.imageurl}", imageSize = imageSize)
                bannerList.loadImage("https://images.example/${item.imageurl}", isList = true, imageSize = imageSize)
            }
            if (item.title == null) {
                hide(textContent)
                hide(textContentList)
            } else {
                show(textContent)
                show(textContentList)
                textContent.text = item.title
                textContentList.text = item.title
            }

            if (item.reference == null) {
                hide(subContent)
                hide(subContentList)
            } else {
                subContent.text = item.reference
                show(subContent)

                subContentList.text = item.reference
                show(subContentList)
            }

            // Settings below 0 leave what the layout already has; a value of 0 is applied and
            // clears the spacing.
            if (bottomPadding >= 0) {
                container.setPadding(0, 0, 0, bottomPadding)
            }
            if (topMargin >= 0) {
                itemView.layoutParams.run {
                    if (this is ViewGroup.MarginLayoutParams)
                        this.topMargin = this@CommonCardAdapter.topMargin
                }
            }

            if (marginStart >= 0) {
                itemView.layoutParams.run {
                    if ((this is ViewGroup.MarginLayoutParams))
                        this.marginStart = this@CommonCardAdapter.marginStart
                }
            }

            if (marginEnd >= 0) {
                itemView.layoutParams.run {
                    if ((this is ViewGroup.MarginLayoutParams))
                        this.marginEnd = this@CommonCardAdapter.marginEnd
                }
            }

            // The last card always gets marginEnd 0, overriding the configured marginEnd, so no
            // trailing gap follows the final item.
            if (adapterPosition == data.size - 1) {
                itemView.layoutParams.run {
                    if ((this is ViewGroup.MarginLayoutParams))
                        this.marginEnd = 0
                }
            }

            if (bottomMargin >= 0) {
                itemView.layoutParams.run {
                    if (this is ViewGroup.MarginLayoutParams)
                        this.bottomMargin = this@CommonCardAdapter.bottomMargin
                }
            }

            // bindingAdapterPosition is read when the click happens, so it reflects moves made
            // after binding; items whose customBtn is "demo" ignore clicks.
            itemView.setOnClickListener {
                when (item.customBtn) {
                    "demo" -> {

                    }
                    else -> {
                        callback?.onCommonCardClicked(item, bindingAdapterPosition)
                    }
                }
            }
        }
    }
}
