/*
 * Lists FAQ entries, with each row showing a question and its answer text; tapping a row shows or
 * hides the answer. onBindViewHolder passes the position to the holder, which reads the entry from
 * faqlist.
 */
package com.dalvolin.views.adapters.quran.learning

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

class QuranClassFaqList(private val faqlist:ArrayList<FaqList>): RecyclerView.Adapter<BaseViewHolder>() {

    inner class ViewHolder(itemView: View):BaseViewHolder(itemView){

        /**
         * Each view is looked up on first access and then reused each time the holder is rebound.
         */
        private val titleView by lazy { itemView.findViewById<AppCompatTextView>(R.id.textView_faqTitle) }
        val contentView by lazy { itemView.findViewById<AppCompatTextView>(R.id.textView_faqContent) }
        val iconRight by lazy { itemView.findViewById<AppCompatImageView>(R.id.iconRight) }



        override fun bind(position: Int) {
        val faq = faqlist[position]

            titleView.text  = faq.question
            contentView.text  = faq.content
        // Each tap flips the answer's current visibility. bind never sets that visibility itself,
        // so a recycled holder keeps whatever state its view last had.
        itemView.setOnClickListener{
            contentView.isVisible = !contentView.isVisible
        }
        }
    }

    override fun getItemCount(): Int = faqlist.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_quran_class_faq_list, parent, false)
        )
    }
}
