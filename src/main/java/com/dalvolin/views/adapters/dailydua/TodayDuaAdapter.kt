/*
 * Shows daily dua cards in a RecyclerView, each inflated from one layout and filled from a Data
 * entry held in todayDuaList. The list is typed as Any, and bind casts each entry to Data, so an
 * element of any other type throws a ClassCastException. User actions leave through
 * TodayDuaCallback: the favourite button reports a toggled status and the share button hands over
 * the banner bitmap. Each bind sets visibility, text and icon on every view again, because a
 * recycled holder keeps whatever the previous row set.
 */
package com.dalvolin.views.adapters.dailydua

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.dalvolin.sdk.R
import com.dalvolin.service.network.response.dailydua.todaydua.Data
import com.dalvolin.utils.hideView
import com.dalvolin.utils.showView
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.button.MaterialButton

class TodayDuaAdapter(val callback: TodayDuaCallback) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The adapter issues no notify calls of its own, so code that edits this list has to notify
     * the adapter itself.
     */
    val todayDuaList: ArrayList<Any> = arrayListOf()

    override fun getItemCount(): Int {
        return todayDuaList.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_dua_today, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val banner = itemView.findViewById<AppCompatImageView>(R.id.banner)
        private val arabicName = itemView.findViewById<AppCompatTextView>(R.id.arabicName)
        private val duaText = itemView.findViewById<AppCompatTextView>(R.id.duaTxt)
        private val duaSub = itemView.findViewById<AppCompatTextView>(R.id.duaSub)
        private val favButton = itemView.findViewById<MaterialButton>(R.id.favBtn)
        private val favShareButton = itemView.findViewById<MaterialButton>(R.id.favshareBtn)
        private val surahInfo = itemView.findViewById<AppCompatTextView>(R.id.surahInfo)

        override fun bind(position: Int) {

            // The row's data comes from absoluteAdapterPosition, while the favourite callback
            // below receives the position argument given to bind.
            val data = todayDuaList[absoluteAdapterPosition] as Data

            // These two visibilities are set on every bind, whatever the data holds.
            showView(banner)
            hideView(favButton)

            // Coil loads the banner from contentBaseUrl and imageUrl joined by one slash.
            banner.load("${data.contentBaseUrl}/${data.imageUrl}")

            // An empty field hides its view and any other value shows it; both branches are needed
            // because a recycled holder may carry the previous row's visibility.
            if (data.textInArabic.isEmpty()) hideView(arabicName) else {
                showView(arabicName)
                arabicName.text = data.textInArabic
            }

            if (data.pronunciation.isEmpty()) hideView(duaText) else {
                showView(duaText)
                duaText.text = data.pronunciation
            }

            if (data.title.isEmpty()) hideView(duaSub) else {
                showView(duaSub)
                duaSub.text = data.title
            }
            hideView(surahInfo)

            // Sends the inverse of the current flag, so a favourite item reports false; IsFavorite
            // is not changed here, so the icon only changes once new data is bound.
            favButton.setOnClickListener {
                callback.onItemUpdated(data.Id, position, !data.IsFavorite)
            }

            // Favourites get a filled heart icon with classicBlue100 text, and other items a
            // bookmark icon with errorRedBase text; both use the errorRedBase tint.
            if (data.IsFavorite) {
                favButton.setIconResource(R.drawable.ic_heart_fill)
                favButton.iconTint = ContextCompat.getColorStateList(
                    favButton.context,
                    com.dalvolin.sdk.R.color.errorRedBase
                )
                favButton.setTextColor(
                    ContextCompat.getColorStateList(
                        favButton.context,
                        com.dalvolin.sdk.R.color.classicBlue100
                    )
                )
            } else {
                favButton.setIconResource(R.drawable.ic_bookmark1)
                favButton.iconTint = ContextCompat.getColorStateList(
                    favButton.context,
                    com.dalvolin.sdk.R.color.errorRedBase
                )
                favButton.setTextColor(
                    ContextCompat.getColorStateList(
                        favButton.context,
                        com.dalvolin.sdk.R.color.errorRedBase
                    )
                )
            }

            // Hands the banner image to the callback once the view has been laid out
            favShareButton.setOnClickListener {
                itemView.doOnLayout {
                    // If Coil has not set a drawable yet, the let block is skipped and no bitmap
                    // reaches the callback.
                    banner.drawable?.toBitmap()?.let {

                        callback.onBitmapLoaded(it)

                    }
                }
            }
        }
    }
}
