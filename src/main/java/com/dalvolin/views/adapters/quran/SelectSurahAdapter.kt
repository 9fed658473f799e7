/*
 * Keeps the full surah list and a filtered view of it, and binds the filtered rows through the
 * shared SurahRowHolder. filter replaces shown and redraws every row. Each row's listener is built
 * with its position in shown, and a tap changes the reader fragment's selected surah and reloads
 * its ayat.
 */
package com.dalvolin.views.adapters.quran

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.quran.qurangm.surahlist.Data
import com.dalvolin.views.base.BaseViewHolder
import com.dalvolin.views.quran.AlQuranFragment

/**
 * The surah picker of the Quran reader. A tap opens that surah in [fragment] and closes the
 * dialog, in find-in-translation mode too, where [selectedSurahs] rows are highlighted. [filter]
 * narrows the list by name or number.
 */
class SelectSurahAdapter(
    private val surahs: ArrayList<Data>,
    private val selectedSurahs: ArrayList<Data>,
    private val fragment: AlQuranFragment,
    private val findInTranslation: Boolean
) : RecyclerView.Adapter<BaseViewHolder>() {

    private var shown: List<Data> = surahs

    fun filter(query: String) {
        shown = if (query.isEmpty()) surahs
        else surahs.filter { it.surahName.contains(query, true) || it.surahId.toString() == query }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return SurahRowHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_popular_surah, parent, false)
        ) { position -> View.OnClickListener { onSurahClicked(position) } }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val surah = shown[position]
        (holder as SurahRowHolder).show(surah, position)
        // Set on every bind, with 0 (transparent) otherwise, so a recycled row drops a highlight
        // from an earlier surah. Matching uses id, not object identity.
        holder.itemView.setBackgroundColor(
            if (findInTranslation && selectedSurahs.any { it.id == surah.id })
                ContextCompat.getColor(holder.itemView.context, R.color.bg_light_green)
            else 0
        )
    }

    private fun onSurahClicked(position: Int) {
        // The position was captured when the listener was built. If the list has been filtered
        // shorter since then, getOrNull drops the tap instead of throwing.
        val surah = shown.getOrNull(position) ?: return
        fragment.customAlertDialog?.dismiss()
        fragment.selectedSurahId = surah.surahId
        fragment.reloadAyatList()
    }
}
