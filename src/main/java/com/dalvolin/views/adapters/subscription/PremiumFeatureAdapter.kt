/*
 * Shows a fixed list of `PremiumFeature` entries, one `item_premium_feature` row per entry, by
 * writing each entry's `featureName` into the row's title view. The row count comes straight from
 * the list given to the constructor. Rows have no click handling, and the binding at each position
 * is fully rewritten, so recycled views keep no earlier text.
 */
package com.dalvolin.views.adapters.subscription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.dalvolin.R
import com.dalvolin.service.network.response.subscription.PremiumFeature
import com.dalvolin.views.base.BaseViewHolder

class PremiumFeatureAdapter(private val premiumFeatures:List<PremiumFeature>) : RecyclerView.Adapter<BaseViewHolder>() {

    override fun getItemCount() = premiumFeatures.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_premium_feature, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View): BaseViewHolder(itemView) {

        private val titleText = itemView.findViewById<AppCompatTextView>(R.id.title)

        override fun bind(position: Int) {
            val feature = premiumFeatures[position]

            titleText.text = feature.featureName
        }
    }
}
