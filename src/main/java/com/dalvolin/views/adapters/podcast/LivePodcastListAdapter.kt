/*
 * Shows five identical rows, each with the same drawable banner, title, speaker line and button
 * label, whatever the position. Tapping any row calls onLiveStart on the LivePodcastCallback found
 * when the adapter is created. If the provider's fragment does not implement that callback, taps
 * do nothing.
 */
package com.dalvolin.views.adapters.podcast

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.dalvolin.R
import com.dalvolin.service.callback.LivePodcastCallback
import com.dalvolin.utils.clearImage
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.button.MaterialButton

class LivePodcastListAdapter: RecyclerView.Adapter<BaseViewHolder>() {

    val callback = (CallBackProvider.fragment as? LivePodcastCallback)

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView){
        // Each view is looked up on first access and then reused for every later bind of this
        // holder.
        private val banner: AppCompatImageView by lazy { itemView.findViewById(R.id.bannerImage) }
        private val textContent: AppCompatTextView by lazy { itemView.findViewById(R.id.txtContent) }
        private val subContent: AppCompatTextView by lazy { itemView.findViewById(R.id.txtSubContent) }
        private val mainBtn : MaterialButton by lazy { itemView.findViewById(R.id.btnMain)  }

        override fun bind(position: Int) {

            banner.clearImage()
            banner.load(R.drawable.mock_lpodcast)
            textContent.text = "Tea With Mufti Podcast"
            subContent.text = "Sample Speaker"
            mainBtn.text = "Watch podcast"

            itemView.setOnClickListener {
                callback?.onLiveStart()
            }

        }
    }

    override fun getItemCount(): Int {
        // The count is fixed and no data list backs the adapter, so bind ignores its position
        // argument.
        return 5
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.listitem_quranic_v2, parent, false))
    }
}
