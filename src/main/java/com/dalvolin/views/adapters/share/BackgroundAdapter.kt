/*
 * Fills a list of share backgrounds, where row 0 always shows a bundled drawable with the hint
 * visible and every other row loads a remote image and hides the hint. Each row is bound through
 * `ViewHolder.bind`, and a click hands the row's `Data` to `AdapterClickListener` (null for row
 * 0). `shareCallback` is resolved once, when the adapter is built, by safely casting whatever
 * fragment `CallBackProvider` holds at that moment; it is null if that fragment is not a
 * `ShareCallback`.
 */
package com.dalvolin.views.adapters.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import com.dalvolin.R
import com.dalvolin.service.callback.ShareCallback
import com.dalvolin.service.network.response.share.Data
import com.dalvolin.utils.hide
import com.dalvolin.utils.imageLoad
import com.dalvolin.utils.show
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.allah99names.AdapterClickListener
import com.dalvolin.views.base.BaseViewHolder
import kotlin.jvm.internal.Ref

class BackgroundAdapter(private val data: List<Data>): RecyclerView.Adapter<BaseViewHolder>() {

    val shareCallback = CallBackProvider.fragment as? ShareCallback
    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_share_wallpaper, parent, false)

        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val bgImage: AppCompatImageView = itemView.findViewById(R.id.bgWallpaper)
        private val hintText: AppCompatTextView = itemView.findViewById(R.id.shareHint)

        override fun bind(position: Int) {

            val item:Data?

            // The first item is the bundled default background
            if(absoluteAdapterPosition == 0){
                item = null
                val defaultImage = R.drawable.custom_share_bg
                // Coil loads the drawable resource into `bgImage` asynchronously, so the image may
                // appear after `bind` returns.
                Coil.imageLoader(bgImage.context).enqueue(ImageRequest.Builder(bgImage.context).data(defaultImage).target(bgImage).build())
                show(hintText)
            }
            else{
                // The adapter position is used directly as the index into `data`.
                item = data[absoluteAdapterPosition]

                // The cache key includes `item.id`, so backgrounds with different ids get separate
                // keys even if their URLs collide.
                bgImage.imageLoad(
                    "https://content.example/" + item.imageurl,
                    cache = false,
                    diskCache = true,
                    cacheKey = "custom_share_bg_${item.id}"
                )

                // Holders are recycled, so a view that last showed row 0 would keep its hint
                // visible unless it is hidden here.
                hide(hintText)
            }

            // The listener receives the code 18, the holder, this adapter and the item wrapped in
            // a `Ref.ObjectRef`, whose element stays null for row 0.
            itemView.setOnClickListener(AdapterClickListener(18, this, this@BackgroundAdapter, Ref.ObjectRef<Data>().also { it.element = item }))

        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }
}
