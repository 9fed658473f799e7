/*
 * Lists hadith chapters from the chapters list, showing each chapter's number, name and hadith
 * range, and passes a tapped chapter to the HadithChapterCallback given at construction. The list
 * starts empty and is filled from outside; the adapter reads it on every count and bind.
 */
package com.dalvolin.views.adapters.hadith

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.hadith.chapter.Data
import com.dalvolin.utils.dpToPx
import com.dalvolin.utils.localizeDigits
import com.dalvolin.views.base.BaseViewHolder

class HadithChapterAdapter(
    val callback: HadithChapterCallback
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * This list is public and mutable, and nothing here calls notify, so whoever changes it must
     * tell the adapter, or the shown rows stop matching the list.
     */
    val chapters = ArrayList<Data>()

    override fun getItemCount(): Int {
        return chapters.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val view =
            inflater.inflate(R.layout.adapter_hadith_chapter_collection, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int
    ) {
        holder.bind(position)
    }

    inner class ViewHolder(
        itemView: View
    ) : BaseViewHolder(itemView) {

        private val chapterNumber: AppCompatTextView =
            itemView.findViewById(R.id.countTxt)

        private val chapterName: AppCompatTextView =
            itemView.findViewById(R.id.name)

        private val hadithRange: AppCompatTextView =
            itemView.findViewById(R.id.count)

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {

            val item = chapters[position]

            chapterNumber.text = item.chapterNo.toString().localizeDigits()
            chapterName.text = item.name
            // Both ends of the range pass through localizeDigits and fill R.string.from_to_hadith
            // in order, so start 1 and end 7 become its first and second placeholders.
            hadithRange.text = hadithRange.context.getString(
                R.string.from_to_hadith,
                item.hadithStartNumber.toString().localizeDigits(),
                item.hadithEndNumber.toString().localizeDigits()
            )

            // Only the first row gets a 10 dp top margin; the others are reset to 0, since
            // recycled views keep the earlier value.
            if (position == 0) {
                (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = dpToPx(10)
            } else {
                (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0
            }

            itemView.setOnClickListener {
                // Passes the chapter number, its first hadith number and its name, in the order
                // onChapterSelected declares them.
                callback.onChapterSelected(item.chapterNo, item.hadithStartNumber, item.name)
            }
        }
    }
}
