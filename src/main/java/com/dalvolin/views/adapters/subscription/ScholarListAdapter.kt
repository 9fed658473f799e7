/*
 * Shows a fixed list of Scholar entries in a RecyclerView, one inflated item_scholar_list row
 * each, with a profile image and a name. onBindViewHolder only forwards the position to the
 * holder's bind, which reads the scholars list itself.
 */
package com.dalvolin.views.adapters.subscription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.subscription.Scholar
import com.dalvolin.utils.loadImage
import com.dalvolin.views.base.BaseViewHolder

class ScholarListAdapter(private val scholars: List<Scholar>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    override fun getItemCount(): Int {
        return scholars.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_scholar_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val profileImage: AppCompatImageView = itemView.findViewById(R.id.ivProfile)
        val nameText: AppCompatTextView = itemView.findViewById(R.id.tvName)

        override fun bind(position: Int) {
            val item = scholars[position]
            // Builds the full image address by appending the item's imageUrl to a fixed base
            // prefix, so imageUrl is expected to be a relative path; ic_person is the drawable
            // handed to loadImage alongside it.
            profileImage.loadImage("https://media.example/" + item.imageUrl, false, true, 0, R.drawable.ic_person)
            nameText.text = item.name
        }
    }
}
