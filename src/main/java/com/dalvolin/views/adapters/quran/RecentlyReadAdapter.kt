/*
 * Binds dashboard items to popular-surah rows. The surah id becomes both the localized number and
 * a three-digit code, and the meaning plus the ayat count fill a formatted subtitle. The callback
 * is taken from CallBackProvider once, when the adapter is built, so it belongs to whichever
 * fragment was registered at that moment. It stays null if that fragment is not a SurahCallback.
 */
package com.dalvolin.views.adapters.quran

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.SurahCallback
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.localizeDigits
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.podcast.MultiActionClickListener
import com.dalvolin.views.base.BaseViewHolder

/**
 * The "last read" surahs of the Quran home. A tap opens the surah through the current fragment's
 * [SurahCallback].
 */
class RecentlyReadAdapter(quranList: List<Item>) : RecyclerView.Adapter<BaseViewHolder>() {

    val items = quranList
    val callback = CallBackProvider.fragment as? SurahCallback

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_popular_surah, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val surahCount: AppCompatTextView = itemView.findViewById(R.id.surahCount)
        private val surahName: AppCompatTextView = itemView.findViewById(R.id.surahName)
        private val surahSub: AppCompatTextView = itemView.findViewById(R.id.surahSub)
        private val arbSurahName: AppCompatTextView = itemView.findViewById(R.id.arbSurahName)

        override fun bind(position: Int) {
            val item = items[position]
            surahCount.text = item.surahId.toString().localizeDigits()
            surahName.text = item.mText
            // padStart only adds zeros: surahId 2 gives "002", 114 stays "114", and a longer id is
            // kept whole.
            arbSurahName.text = item.surahId.toString().padStart(3, '0')
            // A bullet separator is appended to the meaning, and the format resource places the
            // localized eCount after it, so a meaning with 7 verses shows the meaning, a bullet,
            // then 7 in the current digits.
            surahSub.text = surahSub.context.resources.getString(
                R.string.surahNameMeaningAndSurah,
                "${item.meaning} \u2022 ",
                item.eCount.toString().localizeDigits()
            )
            // The listener is built with kind 10, this adapter and the holder itself rather than
            // the bound item.
            itemView.setOnClickListener(MultiActionClickListener(10, this@RecentlyReadAdapter, this))
        }
    }
}
