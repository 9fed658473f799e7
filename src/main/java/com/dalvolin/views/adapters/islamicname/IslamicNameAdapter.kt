/*
 * Binds a list of Islamic name entries to item_single_collection rows, all through one ViewHolder
 * type. Each bind fills the number, name and meaning, and puts a ClickDispatcher with kind 22,
 * this adapter and the entry on the row. It also sets the heart's visibility, icon and listener.
 * The heart listener calls callback directly rather than going through the dispatcher.
 */
package com.dalvolin.views.adapters.islamicname

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ClickDispatcher
import com.dalvolin.R
import com.dalvolin.service.network.response.islamicname.Data
import com.dalvolin.utils.localizeDigits
import com.dalvolin.views.base.BaseViewHolder

/**
 * A list of Islamic names: number, name and meaning. A tap hands the name, its meaning and its
 * Arabic spelling to [callback]; with [showFavourite] each row has a heart (filled for a favourite)
 * whose tap hands the name to [IslamicNameClickCallback.onIslamicNameFavClicked].
 */
class IslamicNameAdapter(
    private val names: List<Data>,
    val callback: IslamicNameClickCallback,
    private val showFavourite: Boolean = false
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only onIslamicNameClicked must be implemented. onIslamicNameFavClicked has an empty default
     * body, so screens without favourites can ignore it.
     */
    interface IslamicNameClickCallback {
        fun onIslamicNameClicked(name: String?, meaning: String?, nameInArabic: String?)

        fun onIslamicNameFavClicked(item: Data) {}
    }

    override fun getItemCount(): Int = names.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_single_collection, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val countText: AppCompatTextView = itemView.findViewById(R.id.countTxt)
        private val nameText: AppCompatTextView = itemView.findViewById(R.id.name)
        /**
         * The meaning is written into the view with id count.
         */
        private val meaningText: AppCompatTextView = itemView.findViewById(R.id.count)
        private val favButton: AppCompatImageView = itemView.findViewById(R.id.favBtn)

        override fun bind(position: Int) {
            val item = names[position]
            // The number is the 1-based position, not a field of the entry: position 0 shows 1,
            // written in the app's localized digits.
            countText.text = (position + 1).toString().localizeDigits()
            nameText.text = item.name
            meaningText.text = item.meaning
            itemView.setOnClickListener(ClickDispatcher(22, this@IslamicNameAdapter, item))
            // The heart's icon and listener are set on every bind regardless of showFavourite;
            // only its visibility depends on the flag.
            favButton.isVisible = showFavourite
            favButton.setImageResource(if (item.isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_outline)
            favButton.setOnClickListener { callback.onIslamicNameFavClicked(item) }
        }
    }
}
