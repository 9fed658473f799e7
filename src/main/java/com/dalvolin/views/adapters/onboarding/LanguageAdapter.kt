/*
 * Shows a list of languages as single-choice rows, each with a title, a radio button and a card
 * outline. A tap stores the row's position in selectedPosition and rebinds every row, so only that
 * row is drawn as checked. It then passes the tapped LanguageData to the MoreCallback, if there is
 * one.
 */
package com.dalvolin.views.adapters.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.MoreCallback
import com.dalvolin.service.models.more.LanguageData
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import android.widget.RadioButton

class LanguageAdapter(val languageData: ArrayList<LanguageData>): RecyclerView.Adapter<BaseViewHolder>(){

    /**
     * Index of the checked row. -1 matches no row, so nothing is checked until the first tap.
     */
    var selectedPosition: Int = -1

    /**
     * Read once, when the adapter is built. It is null if CallBackProvider.fragment does not
     * implement MoreCallback, and then taps only change the selection.
     */
    val callback = (CallBackProvider.fragment as? MoreCallback)


    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val titleView: AppCompatTextView = itemView.findViewById(R.id.title)
        private val radioButton: RadioButton = itemView.findViewById(R.id.radioBtn)
        private val cardView: MaterialCardView = itemView.findViewById(R.id.langCard)


        override fun bind(position: Int) {

            val textData = languageData[position]

            titleView.text = textData.language.toString()

            // Both branches set colour, check state and stroke, so a recycled view never keeps the
            // highlight of the row it showed before.
            if(selectedPosition == absoluteAdapterPosition){
                titleView.setTextColor(ContextCompat.getColor(itemView.context,R.color.theme_primary))
                radioButton.isChecked = true
                cardView.setStrokeColor(ContextCompat.getColorStateList(itemView.context,R.color.theme_primary))
            }else{
                titleView.setTextColor(ContextCompat.getColor(itemView.context,R.color.icontint))
                radioButton.isChecked = false
                cardView.setStrokeColor(ContextCompat.getColorStateList(itemView.context,R.color.div_color_v3))
            }

            itemView.setOnClickListener {
                selectedPosition = absoluteAdapterPosition
                // The whole list is refreshed because the previously selected row must also be
                // redrawn unchecked. For example, moving from row 2 to row 5 rebinds both.
                notifyDataSetChanged()

                callback?.onLanguageSelected(textData)

            }


        }
    }

    override fun getItemCount(): Int {
        return languageData.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.listitem_selection_onboard, parent, false))
    }

}
