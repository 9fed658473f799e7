/*
 * Shows a list of Data entries as online haat cards, each with a banner image, a logo, an
 * HTML-cleaned title and a direction button. Both images are loaded by appending a field of the
 * item to a fixed base address: imageUrl for the banner and pronunciation for the logo. Control
 * follows the usual RecyclerView path from onCreateViewHolder, which inflates item_online_haat,
 * through onBindViewHolder to the holder's bind. Only the direction button is wired for clicks,
 * and it passes this adapter and the item.
 */
package com.dalvolin.views.adapters.qurbani

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.dalvolin.R
import com.dalvolin.service.callback.QurbaniCallback
import com.dalvolin.service.network.response.common.subcatcardlist.Data
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.podcast.MultiActionClickListener
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView

import org.jsoup.Jsoup

class QurbaniOnlineHaatAdapter(
    private val data: List<Data>
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Taken once when the adapter is created, and null if CallBackProvider.fragment does not
     * implement QurbaniCallback.
     */
    val callback = CallBackProvider.fragment as? QurbaniCallback

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val bannerView: AppCompatImageView = itemView.findViewById(R.id.banner)
        private val logoView: ShapeableImageView = itemView.findViewById(R.id.logo)
        private val titleText: AppCompatTextView = itemView.findViewById(R.id.title)
        private val directionButton: MaterialButton = itemView.findViewById(R.id.directionBtn)

        override fun bind(position: Int) {

            val item = data[position]
            // Here the second argument to loadImage is passed by position, while the logo call
            // below passes placeholder1x1 by name.
            bannerView.loadImage("https://cdn.example/" + item.imageUrl, true)
            logoView.loadImage("https://cdn.example/" + item.pronunciation, placeholder1x1 = true)

            // Parsing as HTML strips tags and decodes entities, e.g. "<b>Haat &amp; Co</b>" shows
            // as "Haat & Co". A null text shows as "null".
            titleText.text = Jsoup.parse(item.text.toString()).text()

            // The first argument selects which click action the listener runs
            directionButton.setOnClickListener(
                MultiActionClickListener(16, this@QurbaniOnlineHaatAdapter, item)
            )

        }

    }

    /**
     * Reports the size of the list given at construction. The adapter keeps that list and reads it
     * on each bind.
     */
    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_online_haat, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }
}
