/*
 * Shows FAQ questions as rows whose answers expand and collapse on tap. Whether a row is expanded
 * is stored by adapter position in expandedPositions, not in the views. When a recycled holder is
 * bound again, bind restores the answer's visibility and the plus or minus icon from that set.
 * Clicks update the views and the set directly, without any notify call.
 */
package com.dalvolin.views.adapters.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.quran.learning.FaqList
import com.dalvolin.views.base.BaseViewHolder

class FaqListAdapter(
    private val faqlist: List<FaqList>
) :
    RecyclerView.Adapter<BaseViewHolder>() {


    private companion object {
        const val defaultType = 0
    }

    /**
     * Holds the positions of expanded rows; any row not in this set is shown collapsed.
     */
    private val expandedPositions = mutableSetOf<Int>()

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        // Each view is looked up on first access, which is the holder's first bind.
        val pageTitle: AppCompatTextView by lazy { itemView.findViewById<AppCompatTextView>(R.id.id_txt_profile) }
        val content: AppCompatTextView by lazy { itemView.findViewById<AppCompatTextView>(R.id.content) }
        val ic_right: AppCompatImageView by lazy { itemView.findViewById<AppCompatImageView>(R.id.iv_right) }


        /**
         * The text, the answer's visibility and the plus/minus icon are all set from this row's
         * state.
         */
        override fun bind(position: Int) {

            val item = faqlist[position]
            pageTitle.text = item.question
            content.text = item.content
            // Example: row 3 is tapped open and scrolled away. When a recycled holder is bound at
            // position 3, it finds 3 here and shows the answer with the subtract icon.
            val expanded = position in expandedPositions
            content.isVisible = expanded
            ic_right.setBackgroundResource(if (expanded) R.drawable.ic_subtract else R.drawable.ic_plus)


            // Tapping the row expands or collapses the answer
            itemView.setOnClickListener {
                    // The adapter records whether each row is expanded.
                    if (content.isVisible){
                        // The current visibility decides which way to toggle. The view, the set
                        // and the icon change together, so the row updates in place and later
                        // binds stay consistent with it.
                        content.isVisible = false
                        expandedPositions.remove(position)
                        ic_right.setBackgroundResource(R.drawable.ic_plus)
                    }
                    else {
                        content.isVisible = true
                        expandedPositions.add(position)
                        ic_right.setBackgroundResource(R.drawable.ic_subtract)
                    }
                }

            }


        }



    override fun getItemCount(): Int {
        return faqlist.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        // Every row uses item_faq; the adapter has a single view type.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_faq, parent, false)
        return ViewHolder(view)
    }

}
