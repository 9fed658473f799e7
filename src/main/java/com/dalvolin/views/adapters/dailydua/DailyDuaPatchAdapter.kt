/*
 * Shows dashboard Items as circular images, with each row reporting taps and share requests to an
 * optional DashboardPatchCallback. Rows bind through onBind, which sets both click listeners again
 * so a recycled holder reports its current item; with a null callback the clicks do nothing.
 */
package com.dalvolin.views.adapters.dailydua

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.DashboardPatchCallback
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.loadImage
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.button.MaterialButton

class DailyDuaPatchAdapter (val callback: DashboardPatchCallback?) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The caller fills this list, and both the item count and onBind read it, so the adapter must
     * be notified after changes.
     */
    val dailyDuaData: ArrayList<Item> =
        arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.home_dua_home, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    override fun getItemCount() = dailyDuaData.size

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView){
        val dailyDuaImg: AppCompatImageView = itemView.findViewById(R.id.dailyDuaImg)
        val shareButton : MaterialButton = itemView.findViewById(R.id.shareBtn)

        override fun onBind(position: Int) {

            val item = dailyDuaData[position]

            itemView.setOnClickListener { callback?.onItemPatched(item, item.contentType) }

            // The URL joins contentBaseUrl and imageurl1 with a slash; for example, base/cdn and
            // a.png give base/cdn/a.png.
            dailyDuaImg.loadImage("${item.contentBaseUrl}/${item.imageurl1}", isCircle = true)

            shareButton.setOnClickListener {
                // Hand the shown picture to the callback once the image view has been laid out
                dailyDuaImg.doOnLayout {
                    // With no drawable yet, the share request is dropped without a callback;
                    // toBitmap renders whatever drawable is current.
                    val bitmap = dailyDuaImg.drawable?.toBitmap() ?: return@doOnLayout
                    callback?.onBitmapLoaded(bitmap)
                }
            }

        }
    }


}
