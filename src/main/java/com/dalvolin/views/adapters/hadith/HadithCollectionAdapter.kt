/*
 * Lists hadith collections from the collections list, each with a remote book icon, Arabic and
 * English titles and a total hadith count, and reports a tapped collection to the
 * HadithCollectionCallback given at construction. The list begins empty and is filled from
 * outside; count and bind both read it directly.
 */
package com.dalvolin.views.adapters.hadith

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.hadith.DataX
import com.dalvolin.utils.dpToPx
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.localizeDigits
import com.dalvolin.views.base.BaseViewHolder

class HadithCollectionAdapter(
    val callback: HadithCollectionCallback
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * This list is public and mutable, and the adapter never notifies itself, so any change to it
     * needs a matching notify call from the caller.
     */
    val collections = ArrayList<DataX>()

    override fun getItemCount(): Int = collections.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {

        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_hadith_collection, parent, false)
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

        private val arabicName: AppCompatTextView =
            itemView.findViewById(R.id.nameArabic)

        private val englishName: AppCompatTextView =
            itemView.findViewById(R.id.nameEn)

        private val hadithCountText: AppCompatTextView =
            itemView.findViewById(R.id.hadithCount)

        private val bookIcon: AppCompatImageView =
            itemView.findViewById(R.id.ic_hadith_book)

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {

            val item = collections[position]

            bookIcon.loadImage("https://content.example/" + item.imageUrl, false, true)

            arabicName.text = item.arabicTitle
            englishName.text = item.title
            // totalAvailableHadith is digit-localized and then fills the placeholder of
            // R.string.total_hadith.
            hadithCountText.text = itemView.context?.getString(R.string.total_hadith,
                item.totalAvailableHadith.toString().localizeDigits())

            // The listener is set again on each bind so that a recycled row reports the collection
            // it now shows: its id, its Arabic title and its title, in that order.
            itemView.setOnClickListener {
                callback.onCollectionSelected(item.id, item.arabicTitle, item.title)
            }

            // Only the first row gets an 8 dp top margin; the else branch resets recycled rows to
            // 0. Layout params that are not MarginLayoutParams are left unchanged.
            if (position == 0) {
                (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = dpToPx(8)
            } else {
                (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0
            }
        }
    }
}
