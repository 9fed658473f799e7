/*
 * Binds a fixed list of name categories to text-only rows of item_list_menuv2. Each bind hides the
 * row's icon, writes the category name and installs a ClickDispatcher with kind 23, this adapter
 * and the holder. The category itself is not passed. The callback is looked up once, at
 * construction.
 */
package com.dalvolin.views.adapters.islamicname

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ClickDispatcher
import com.dalvolin.R
import com.dalvolin.service.callback.islamicname.IslamicNameCatCallback
import com.dalvolin.service.models.islamic_names.IslamicNameCategoriesResponse
import com.dalvolin.utils.hide
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

/**
 * The categories of Islamic names. A tap hands the category to the current fragment's
 * [IslamicNameCatCallback].
 */
class IslamicNameCatAdapter(val categories: List<IslamicNameCategoriesResponse.Data>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Null when CallBackProvider.fragment is not an IslamicNameCatCallback at the moment the
     * adapter is created.
     */
    val callback = CallBackProvider.fragment as? IslamicNameCatCallback

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_list_menuv2, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val iconView: AppCompatImageView = itemView.findViewById(R.id.ivEvent)
        private val titleView: AppCompatTextView = itemView.findViewById(R.id.menuName)

        override fun bind(position: Int) {
            // The layout's icon view is hidden on each bind, so the rows show text only.
            iconView.hide()
            titleView.text = categories[position].name
            itemView.setOnClickListener(ClickDispatcher(23, this@IslamicNameCatAdapter, this))
        }
    }
}
