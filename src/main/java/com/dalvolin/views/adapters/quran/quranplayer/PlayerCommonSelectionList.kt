/*
 * Selectable list of player options, each shown as a row with an optional image, a title, an
 * optional description and a radio button marking the selected row. updateItems diffs the current
 * rows against the new ones, swaps in the new list, then dispatches only the changes. Binding
 * reads commonData at the given position. Each row's click listener is built with this adapter and
 * its holder. The nested callback interface hands a chosen item to the host together with the
 * adapter.
 */
package com.dalvolin.views.adapters.quran.quranplayer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.quran.quranplayer.PlayerCommonSelectionData
import com.dalvolin.utils.dp
import com.dalvolin.utils.gone
import com.dalvolin.utils.visible
import com.dalvolin.views.adapters.podcast.MultiActionClickListener
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView

class PlayerCommonSelectionList(
    var commonData: ArrayList<PlayerCommonSelectionData> = arrayListOf(),
    val callback: PlayerCommonSelectionListCallback,
    private val showBorders: Boolean = false
) : RecyclerView.Adapter<BaseViewHolder>() {

    /** The rows as they are now. */
    val items: List<PlayerCommonSelectionData> get() = commonData

    /**
     * The diff is computed while commonData still holds the old rows, so the dispatched insert,
     * remove and change events describe the step from old to new.
     */
    fun updateItems(updatedItems: List<PlayerCommonSelectionData>) {
        val diffCallback = DataDiffCallback(commonData, updatedItems)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        // updatedItems must be an ArrayList at runtime, because this cast throws for any other
        // List type.
        commonData = updatedItems as ArrayList<PlayerCommonSelectionData>
        // Dispatch comes after the swap, so the rebinds it triggers read the new rows.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return commonData.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_muezzin, parent, false
            )
        )
    }


    inner class ViewHolder(itemView: View, ) : BaseViewHolder(itemView) {
        val shapeableImageView: ShapeableImageView by lazy { itemView.findViewById(R.id.shapeableImageView) }
        private val title: AppCompatTextView by lazy { itemView.findViewById(R.id.title) }
        val icPlayPause: AppCompatImageView by lazy { itemView.findViewById(R.id.icPlayPause) }
        val notificationOnlyBtn: RadioButton by lazy { itemView.findViewById(R.id.notification_only_btn) }
        val subText: AppCompatTextView by lazy { itemView.findViewById(R.id.subText) }
        val border: View by lazy { itemView.findViewById(R.id.dividerAudio) }
        /**
         * Read once when the holder is created, before any bind changes it, so rows with an image
         * can restore the layout's own start margin after an imageless row on this recycled holder
         * set it to 0.
         */
        private val titleMarginStart: Int =
            (title.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0

        override fun bind(position: Int) {
            val item = commonData[position]

            with(item) {
                // Holders are reused, so both branches set the image visibility and the title
                // margin; otherwise a recycled row would keep a hidden image or a zero margin.
                if (imageUrl == null) {
                    shapeableImageView.gone()
                    this@ViewHolder.title.setPadding(0,8.dp,0,0)
                    val layoutParams =
                        this@ViewHolder.title.getLayoutParams() as? ViewGroup.MarginLayoutParams
                    if (layoutParams != null) {
                        layoutParams.marginStart = 0
                    }
                } else {
                    shapeableImageView.visible(true)
                    val layoutParams =
                        this@ViewHolder.title.getLayoutParams() as? ViewGroup.MarginLayoutParams
                    if (layoutParams != null) {
                        layoutParams.marginStart = titleMarginStart
                    }
                }
                icPlayPause.gone()
                this@ViewHolder.title.text = this.title

                if (isSelected) this@ViewHolder.title.setTextColor(ContextCompat.getColor(this@ViewHolder.title.context,R.color.green_025)) else this@ViewHolder.title.setTextColor(ContextCompat.getColor(this@ViewHolder.title.context,R.color.calender_text_color))

                // With a description the title gets only 8dp top padding and the subtext sits
                // below it; without one the title gets 8dp top and bottom and the subtext is
                // hidden.
                if (!description.isNullOrEmpty()) {
                    this@ViewHolder.title.setPadding(0,8.dp,0,0)
                    this@ViewHolder.subText.text = description
                    this@ViewHolder.subText.visible(true)
                } else {
                    this@ViewHolder.title.setPadding(0,8.dp,0,8.dp)
                    this@ViewHolder.subText.gone()
                }

                // When borders are on, every row shows the divider except the last, for example
                // position 2 of 3 rows. When they are off, the divider keeps whatever visibility
                // it already has.
                if (showBorders) {
                    border.visible(true)
                    if (position == commonData.size-1){
                        border.gone()
                    }
                }


            }

            // The radio button mirrors the item's flag on every bind. The click listener that
            // follows is also rebuilt on every bind, with the code 12, this adapter and this
            // holder.
            notificationOnlyBtn.isChecked = item.isSelected

            // Set a click listener on the parent itemView
            itemView.setOnClickListener(MultiActionClickListener(
                12,
                this@PlayerCommonSelectionList,
                this
            ))
        }

    }

    /**
     * Answers DiffUtil's questions over two list snapshots read by index, so neither list may
     * change while calculateDiff runs.
     */
    class DataDiffCallback(
       private val oldList: List<PlayerCommonSelectionData>,
       private val newList: List<PlayerCommonSelectionData>
    ) : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }
    }


    /**
     * Receives a chosen item together with the adapter that shows it.
     */
    interface PlayerCommonSelectionListCallback {
        fun onItemSelected(item: PlayerCommonSelectionData, adapter: PlayerCommonSelectionList)
    }
}
