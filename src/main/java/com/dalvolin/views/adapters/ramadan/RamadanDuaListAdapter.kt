/*
 * Lists Ramadan duas as numbered cards. Each card shows a title plus Arabic, Bangla and
 * pronunciation blocks, and a block is hidden when its source text is empty. bind first sets every
 * block visible and then hides blocks for empty fields, so a recycled holder never keeps the
 * previous item's visibility. Rows are inflated with a context from getLocalContext. A click on a
 * row goes to the shared click listener, which receives the holder itself, not the adapter, along
 * with the item.
 */
package com.dalvolin.views.adapters.ramadan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.dalvolin.R
import com.dalvolin.service.network.response.ramadan.RamadanDua
import com.dalvolin.utils.getLocalContext
import com.dalvolin.utils.hide
import com.dalvolin.utils.show
import com.dalvolin.utils.toBengaliDigits
import com.dalvolin.views.adapters.podcast.MultiActionClickListener
import com.dalvolin.views.base.BaseViewHolder

class RamadanDuaListAdapter(private val ramadanDua: List<RamadanDua>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    inner class ViewHolder(itemView: View) :
        BaseViewHolder(itemView) {

        private val countText: AppCompatTextView = itemView.findViewById(R.id.countTxt)
        private val titleText: AppCompatTextView = itemView.findViewById(R.id.Title)
        val arabicText: AppCompatTextView = itemView.findViewById(R.id.textArabic)
        private val banglaText: AppCompatTextView = itemView.findViewById(R.id.textBangla)
        private val translateText: AppCompatTextView = itemView.findViewById(R.id.textTranslate)
        val banglaLayout: LinearLayout = itemView.findViewById(R.id.banglaLayout)
        val translateLayout: LinearLayout = itemView.findViewById(R.id.translateLayout)
        private val titleBanglaText: AppCompatTextView = itemView.findViewById(R.id.txtTitleBangla)
        val rightIcon: AppCompatImageView = itemView.findViewById(R.id.ic_right)

        override fun bind(position: Int) {
            // The item is indexed by adapterPosition, not by the position argument passed to bind.
            val item = ramadanDua[adapterPosition]

            // The number is 1-based and padded to two digits below 10 before it is converted to
            // Bengali digits. For example, adapterPosition 0 gives "01" and adapterPosition 11
            // gives "12".
            val count =
                if (adapterPosition + 1 < 10) toBengaliDigits("0${adapterPosition + 1}") else toBengaliDigits(
                    (adapterPosition + 1).toString()
                )
            // 1. Set Titles
            countText.text = count
            titleText.text = item.title

            // countText is hidden on every bind and is not in the list made visible below, so the
            // number set above stays out of view.
            hide(countText)
            // Holders are recycled, so every block starts visible again before the checks below.
            listOf(arabicText, titleBanglaText, banglaLayout, translateLayout).forEach { show(it) }
            // 2. Handle Arabic Text Visibility
            if (item.textInArabic.isNotEmpty()) {
                arabicText.text = item.textInArabic
            } else {
                // An empty Arabic text also hides the pronunciation block and the Bangla title.
                // The pronunciation block therefore shows only when both textInArabic and
                // pronunciation are non-empty.
                hide(translateLayout)
                hide(arabicText)
                hide(titleBanglaText)
            }

            // 3. Handle Bangla Text Visibility
            if (item.text.isNotEmpty()) {
                banglaText.text = item.text
            } else {
                // banglaText is not cleared, so it keeps the previous item's string, but its whole
                // layout is hidden.
                hide(banglaLayout)
            }

            // 4. Handle Pronunciation Text Visibility
            if (item.pronunciation.isNotEmpty()) {
                translateText.text = item.pronunciation
            } else {
                hide(translateLayout)
            }

            // 5. Item click; the first argument selects which click action the listener runs
            itemView.setOnClickListener(
                MultiActionClickListener(
                    17,
                    this,
                    item
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return ramadanDua.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Unlike the qurbani adapters, this inflater uses the context returned by getLocalContext
        // rather than the parent's context as given.
        val view = LayoutInflater.from(parent.context.getLocalContext())
            .inflate(R.layout.item_ramadan_dua, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }
}
