/*
 * Lists prayer-learning categories from Data rows, with each row's image and category text. A tap
 * opens that row's lesson through the current fragment's PrayerLearningCallback. The holder looks
 * up its icon and title views once, and each bind reads items by position.
 */
package com.dalvolin.views.adapters.prayerlearning

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.PrayerLearningCallback
import com.dalvolin.service.network.response.prayerlearning.Data
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

class PrayerLearningCatAdapterOld : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Null when the current fragment is not a PrayerLearningCallback, so taps then do nothing.
     */
    val callback = CallBackProvider.currentFragment as? PrayerLearningCallback
    /**
     * Starts as an empty list; getItemCount returns its size, so 0 while it holds no Data.
     */
    private var items: List<Data> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_prayer_learning_cat, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val iconView: AppCompatImageView = itemView.findViewById(R.id.menuIcon)
        private val titleView: AppCompatTextView = itemView.findViewById(R.id.menuTitile)

        override fun bind(position: Int) {
            val item = items[position]

            // The image path is a fixed host prefix plus imageUrl. No squarePlaceholder argument
            // is passed, so loadImage's default applies.
            iconView.loadImage(
                "https://media.example/${item.imageUrl}"
            )

            titleView.text = item.category

            itemView.setOnClickListener {
                // Passes the whole Data item, not its position, to onLessonOpen.
                callback?.onLessonOpen(item)
            }

        }
    }
}
