/*
 * Shows popular surahs as rows with the surah number, name, meaning with verse count and a
 * three-digit code, and reports a tapped row to a SurahCallback. The callback comes from
 * CallBackProvider.fragment at construction and is null if that fragment does not implement it.
 * surahs is a public mutable list that callers fill or replace. DataDiffCallback compares an old
 * and a new list, first by id and then by full equality, for use with DiffUtil.
 */
package com.dalvolin.views.adapters.quran

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.SurahCallback
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.localizeDigits
import com.dalvolin.utils.toSurahData
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

class PopularSurahAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The item count follows this list, so rows only update after the change is reported to the
     * adapter through a notify call or a dispatched DiffUtil result.
     */
    var surahs : ArrayList<Item> = arrayListOf()
    val surahCallback =  CallBackProvider.fragment as? SurahCallback

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_popular_surah, parent, false)
        )

    }

    override fun getItemCount(): Int {
        return surahs.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // defaultIndex (0) fills the second bind argument, which this ViewHolder never reads.
        holder.bind(position, defaultIndex)
    }

    inner class DataDiffCallback(
        private val oldList: List<Item>,
        private val newList: List<Item>
    ) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // A matching id marks the same row, so DiffUtil can move it instead of removing and
            // inserting it.
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // This relies on Item's equals; when it returns false for a matched row, that row is
            // rebound in place.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
        override fun getNewListSize(): Int {
            return newList.size
        }
        override fun getOldListSize(): Int {
            return oldList.size
        }
    }

    private inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Each view is looked up on its first use in bind and then reused for every later bind of
         * this holder.
         */
        private val surahCountLazy: Lazy<AppCompatTextView> = lazy { itemView.findViewById(R.id.surahCount) }
        private val surahNameLazy: Lazy<AppCompatTextView> = lazy { itemView.findViewById(R.id.surahName) }
        private val surahSubLazy: Lazy<AppCompatTextView> = lazy { itemView.findViewById(R.id.surahSub) }
        private val arbSurahLazy: Lazy<AppCompatTextView> = lazy { itemView.findViewById(R.id.arbSurahName) }

        override fun bind(position: Int, extra: Int) {
            // The surah's own number, so the name glyph matches the surah in any subset of surahs.
            val surahNumber = surahs[position].surahId

            surahCountLazy.value.text = surahs[position].surahId.toString().localizeDigits()
            surahNameLazy.value.text = surahs[position].mText

            // Surah number zero-padded to three digits
            arbSurahLazy.value.text = "${if (surahNumber < 10) 0 else ""}${if (surahNumber < 100) 0 else ""}$surahNumber"

            // The meaning with a bullet separator and eCount in localized digits fill the shared
            // surahNameMeaningAndSurah string.
            surahSubLazy.value.text = surahSubLazy.value.context.resources.getString(
                R.string.surahNameMeaningAndSurah,
                "${surahs[position].meaning} \u2022 ",
                surahs[position].eCount.toString().localizeDigits())

            itemView.setOnClickListener {
                // position is captured when the row is bound, and the Item is converted with
                // toSurahData before it reaches the callback.
                surahCallback?.onSurahSelected(surahs[position].toSurahData())
            }
        }
    }

    companion object{
        private const val defaultIndex = 0
    }
}
