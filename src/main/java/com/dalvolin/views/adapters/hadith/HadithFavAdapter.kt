/*
 * Shows favourited hadith entries in a RecyclerView: each row gives a chapter name, a shortened
 * plain-text body and the book name. Rows are read from the public `dataList`, indexed by
 * `absoluteAdapterPosition` rather than by the position passed to `bind`. Each bind attaches two
 * `HadithFavClickListener` instances, type 0 for the right button and type 1 for the whole row.
 * Those listeners report back through the adapter's `hadithFavCallback`. `UserDiffCallback`
 * compares an old and a new list, first by `id` and then by equality, for use with `DiffUtil`.
 */
package com.dalvolin.views.adapters.hadith

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.hadith.preview.Data
import com.dalvolin.utils.show
import com.dalvolin.views.base.BaseViewHolder

class HadithFavAdapter(
    val callback: hadithFavCallback
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Public and mutable; `bind` and `HadithFavClickListener` index straight into it, so its size
     * must match what `getItemCount` last reported.
     */
    var dataList: ArrayList<Data> = ArrayList()

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // `ViewHolder.bind` ignores this position and reads `absoluteAdapterPosition` instead.
        holder.bind(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // Passing `false` for `attachToRoot` keeps the parent's layout params but leaves attaching
        // the row to RecyclerView.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_hadith_favorite, parent, false))
    }

    class UserDiffCallback(private val oldList: List<Data>, private val newList: List<Data>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Equal ids make `DiffUtil` treat both rows as one item that may have moved or
            // changed.
            return oldList[oldItemPosition].id == newList[newItemPosition].id // Compare unique ID
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Asked only for pairs that passed `areItemsTheSame`; it relies on `Data`'s `equals`
            // to decide whether the row must be rebound.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    inner class ViewHolder(
        itemView: View
    ) : BaseViewHolder(itemView) {

        private val titleView: AppCompatTextView = itemView.findViewById(R.id.itemTitle)
        private val bodyView: AppCompatTextView = itemView.findViewById(R.id.duaTxt)
        private val infoView: AppCompatTextView = itemView.findViewById(R.id.surahInfo)
        private val rightButton: AppCompatImageView = itemView.findViewById(R.id.rightBtn)

        override fun bind(position: Int) {
            infoView.show()
            val chapterName = dataList[absoluteAdapterPosition].chapterName
            titleView.text = chapterName
            // The limit counts raw characters before HTML parsing: a 150-character text becomes
            // its first 120 characters plus "...", 123 in all, while a 120-character text is kept
            // whole. Markup counts toward the limit, so the shown text can be shorter.
            val maxLength = 120

            val hadithText = dataList[absoluteAdapterPosition].hadithText
            val trimmedText = if (hadithText.length > maxLength) {
                hadithText.substring(0, maxLength).plus("...")
            } else {
                hadithText
            }
            // The flags overload of `Html.fromHtml` exists from API 24 (N), and older devices use
            // the one-argument form; `toString` drops the spans, so the row shows plain text.
            val sipnned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(trimmedText.trim().toString(), Html.FROM_HTML_MODE_LEGACY).toString()
            }else{
                Html.fromHtml(trimmedText.trim().toString()).toString()
            }
                bodyView.text = sipnned

                // Construct the bookName text
                infoView.text = "—" + dataList[absoluteAdapterPosition].bookName



            // New listeners are made on each bind and replace those left on a recycled row; they
            // hold the holder rather than a position, so the row is looked up at click time.
            rightButton.setOnClickListener(
                HadithFavClickListener(
                    adapter = this@HadithFavAdapter,
                    holder = this,
                    clickType = 0
                )
            )
            // Any `clickType` other than 0 opens the chapter, so 1 here stands for the whole row.
            itemView.setOnClickListener(
                HadithFavClickListener(
                    adapter = this@HadithFavAdapter,
                    holder = this,
                    clickType = 1
                )
            )
        }
    }
}
