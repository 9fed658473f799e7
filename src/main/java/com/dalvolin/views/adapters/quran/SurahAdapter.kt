/*
 * Shares one row layout between adapters. SurahAdapter binds a full surah list, and SurahRowHolder
 * fills one item_popular_surah row from a surah, taking its click listener from a factory
 * function. The factory lets each adapter decide what a tap does while the row code stays the
 * same. Here it builds an AdapterClickListener with kind 10 and the row position.
 */
package com.dalvolin.views.adapters.quran

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.click.AdapterClickListener
import com.dalvolin.R
import com.dalvolin.service.callback.SurahCallback
import com.dalvolin.service.network.response.quran.qurangm.surahlist.Data
import com.dalvolin.utils.localizeDigits
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

/**
 * The list of surahs: number, name, meaning and ayat count. A tap hands the surah to the current
 * fragment's [SurahCallback].
 */
class SurahAdapter(val surahs: ArrayList<Data>) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Looked up once at construction. It is null if the fragment registered at that moment is not
     * a SurahCallback.
     */
    val callback = CallBackProvider.fragment as? SurahCallback

    override fun getItemCount(): Int = surahs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return SurahRowHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_popular_surah, parent, false)
        ) { position -> AdapterClickListener(this, position, 10) }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as SurahRowHolder).show(surahs[position], position)
    }
}

/**
 * One surah row of item_popular_surah; [clickListener] gives the listener for a row position.
 */
class SurahRowHolder(itemView: View, private val clickListener: (Int) -> View.OnClickListener) : BaseViewHolder(itemView) {
    private val surahCount: AppCompatTextView = itemView.findViewById(R.id.surahCount)
    private val surahName: AppCompatTextView = itemView.findViewById(R.id.surahName)
    private val surahSub: AppCompatTextView = itemView.findViewById(R.id.surahSub)
    private val arbSurahName: AppCompatTextView = itemView.findViewById(R.id.arbSurahName)

    /**
     * Called from onBindViewHolder instead of bind, so the caller passes the surah directly.
     * position only feeds the listener factory.
     */
    fun show(surah: Data, position: Int) {
        surahCount.text = surah.surahId.toString().localizeDigits()
        surahName.text = surah.surahName
        // Surah number zero-padded to three digits, as in the popular-surah list.
        arbSurahName.text = surah.surahId.toString().padStart(3, '0')
        // The meaning, with a bullet separator appended, and totalAyat in localized digits are
        // merged by the surahNameMeaningAndSurah format.
        surahSub.text = surahSub.context.resources.getString(
            R.string.surahNameMeaningAndSurah,
            "${surah.surahNameMeaning} \u2022 ",
            surah.totalAyat.toString().localizeDigits()
        )
        // Replaced on every show, so a recycled row never keeps the listener of its previous
        // position.
        itemView.setOnClickListener(clickListener(position))
    }
}
