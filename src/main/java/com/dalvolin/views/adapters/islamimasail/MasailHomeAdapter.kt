package com.dalvolin.views.adapters.islamimasail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.views.base.BaseViewHolder
import com.dalvolin.views.islamimasaIl.patch.LastQuesntions

/**
 * The masail home page: one row per patch of the masail patch feed, each a titled list of the
 * patch's questions.
 */
class MasailHomeAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /** The patches shown; whoever changes the list notifies the adapter. */
    val items: ArrayList<Data> = arrayListOf()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.common_option_menu, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(position)

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun bind(position: Int) {
            val patch = items[position]
            LastQuesntions(itemView, patch.title, patch.items).populateList()
        }
    }
}
