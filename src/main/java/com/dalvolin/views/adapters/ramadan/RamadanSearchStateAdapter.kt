/*
 * Holds the full state list and a filtered list, dataFilter, which both getItemCount and bind
 * read. filter rebuilds dataFilter and redraws the whole list. Each row hides its icon, shows the
 * state name and gets a listener carrying the holder itself with kind 19.
 */
package com.dalvolin.views.adapters.ramadan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.RamadanCallback
import com.dalvolin.service.models.ramadan.StateModel
import com.dalvolin.utils.hide
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.podcast.MultiActionClickListener
import com.dalvolin.views.base.BaseViewHolder

/**
 * The district (state) picker of the Ramadan page. [filter] narrows [dataFilter] to the states
 * whose name contains the query; a tap hands the state to the current fragment's [RamadanCallback].
 */
class RamadanSearchStateAdapter(private val states: List<StateModel>) : RecyclerView.Adapter<BaseViewHolder>() {

    val callback = CallBackProvider.fragment as? RamadanCallback
    /**
     * Starts as the same list object as states until filter first runs.
     */
    var dataFilter: List<StateModel> = states

    fun filter(query: String) {
        // Case-insensitive substring match on stateValue. An empty query restores every state, and
        // a query that matches nothing leaves the list empty.
        dataFilter = if (query.isEmpty()) states else states.filter { it.stateValue.contains(query, true) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dataFilter.size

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
            // Rows in this picker never show an icon.
            iconView.hide()
            titleView.text = dataFilter[position].stateValue
            itemView.setOnClickListener(MultiActionClickListener(19, this@RamadanSearchStateAdapter, this))
        }
    }
}
