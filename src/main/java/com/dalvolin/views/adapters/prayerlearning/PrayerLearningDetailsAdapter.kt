/*
 * Shows a list of Content entries, one row per entry, each with a banner image and body text taken
 * from that entry. The list is fixed when the adapter is created, and its size is the item count.
 */
package com.dalvolin.views.adapters.prayerlearning

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.prayerlearning.visualization.Content
import com.dalvolin.utils.loadImage
import com.dalvolin.views.base.BaseViewHolder

class PrayerLearningDetailsAdapter(private val content: List<Content>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_prayer_learning_details, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return content.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    private inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val bannerImage = itemView.findViewById<AppCompatImageView>(R.id.banner)
        private val contentText = itemView.findViewById<AppCompatTextView>(R.id.content)

        override fun bind(position: Int) {
            // The item is read by adapterPosition rather than the passed position, and this local
            // name shadows the adapter's list for the rest of bind.
            val content = content[adapterPosition]
            // imageUrl is appended as a path after a fixed media host, so a full address in it
            // would still be placed after that host.
            bannerImage.loadImage("https://media-storage.example/${content.imageUrl}", false, true)
            contentText.text = content.text
        }
    }

}
