/*
 * Shows a fixed list of dashboard items as rows, each with a remote icon, an Arabic title and a
 * count line, and reports row taps to the fragment held by CallBackProvider. The item list is
 * given once at construction and never changed here, so the row count and contents stay fixed for
 * the adapter's life.
 */
package com.dalvolin.views.adapters.dashboard

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.DashboardPatchCallback
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.applyTypeface
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

class FavoriteAdapter  (
    private val items: List<Item>
) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Looked up once, when the adapter is created; if that fragment is not a
     * DashboardPatchCallback, the cast yields null and row taps do nothing.
     */
    val callback = CallBackProvider.fragment as? DashboardPatchCallback
    
    override fun getItemCount(): Int  = items.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.adapter_home_patch,
            parent,
            /* attachToRoot = */ false
        )

        return ViewHolder(view)
    }
    inner class ViewHolder(itemView: View) :
        BaseViewHolder(itemView) {
        private val icon : AppCompatImageView = itemView.findViewById(R.id.icon)
        private val title : AppCompatTextView = itemView.findViewById(R.id.title)
        private val subContent : AppCompatTextView = itemView.findViewById(R.id.subContent)

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            val item = items[bindingAdapterPosition]

            icon.loadImage("https://content.example/" + item.imageurl1, false, true)

            title.text = item.arabicText
            // eCount fills the placeholder of R.string.n_ayats, and applyTypeface runs only after
            // the text is set.
            subContent.text = subContent.context.getString(R.string.n_ayats, item.eCount)
            subContent.applyTypeface()

            // Set again on each bind so that a recycled row reports the item it now shows,
            // together with that item's contentType.
            itemView.setOnClickListener {
                callback?.onItemPatched(item, item.contentType)
            }
        }
    }
}
