/*
 * Lists a set of menu options, showing each option's icon and title in item_option_list, and
 * reports the tapped option to a Common3DotMenuCallback. The generic tag given to the constructor
 * is passed back unchanged with every selection. This lets one callback handle menus opened for
 * different objects.
 */
package com.dalvolin.views.adapters.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.common.Common3DotMenuCallback
import com.dalvolin.service.models.quran.OptionList
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

class Common3DotMenuAdapter<T>(private val optionList3Dot: ArrayList<OptionList>,val tag:T):
    RecyclerView.Adapter<BaseViewHolder>() {

    private companion object {
        const val defaultType = 0
    }
    
    /**
     * Taken from CallBackProvider once, when the adapter is created. If the cast gives null, taps
     * are ignored.
     */
    val callback: Common3DotMenuCallback? = (CallBackProvider.fragment as? Common3DotMenuCallback)

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        // Both views are looked up once per holder, not on every bind.
        val favIcon = itemView.findViewById<AppCompatImageView>(R.id.ic_fav)
        val titleView = itemView.findViewById<AppCompatTextView>(R.id.menuName)

        override fun bind(position: Int) {
            val item = optionList3Dot[position]
            // item.icon is used as a drawable resource id, resolved against the row's context.
            val icon = ContextCompat.getDrawable(itemView.context, item.icon)

            favIcon.setImageDrawable(icon)
            titleView.text = item.title

            itemView.setOnClickListener {
                // tag is the constructor value and is the same for every row.
                callback?.onMenuOptionSelected(item, tag)
            }

        }
    }

    override fun getItemCount(): Int {
        return optionList3Dot.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
            .inflate(R.layout.item_option_list, parent, false)

        )
    }
}
