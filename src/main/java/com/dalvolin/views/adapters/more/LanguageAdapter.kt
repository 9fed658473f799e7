/*
 * Shows a list of LanguageData items as single-choice rows, each with a title and a radio button,
 * and reports the row the user taps. The only selection state is selectedPosition. Each bind
 * compares it with the holder's position to set the radio check and the title colour. A tap stores
 * the new position, asks RecyclerView to rebind every row, and then passes the tapped item to the
 * MoreCallback captured when the adapter was built.
 */
package com.dalvolin.views.adapters.more

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.CallBackAction
import com.dalvolin.service.callback.MoreCallback
import com.dalvolin.service.models.more.LanguageData
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

import java.util.ArrayList

class LanguageAdapter(
    val languageData: ArrayList<LanguageData>,
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * -1 matches no adapter position, so no row is checked until the first tap. It is a public var
     * that nothing here resets, so a caller can preselect a row by setting it and then rebinding.
     */
    var selectedPosition = -1

    // The current fragment receives the events when it implements MoreCallback
    val callback: MoreCallback? = CallBackProvider.fragment as? MoreCallback

    override fun getItemCount(): Int = languageData.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                    2131558707, parent, false
                )
        )
    }


    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val titleView: AppCompatTextView = itemView.findViewById(R.id.title)
        val radioButton: RadioButton = itemView.findViewById(R.id.radioBtn)

        override fun bind(position: Int) {
            val data = languageData[position]
            titleView.text = data.language.toString()

            // Both branches set the colour and the check state explicitly, because a recycled
            // holder still shows whatever the previous row left on it.
            if (selectedPosition == absoluteAdapterPosition) {
                titleView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context, 2131100315
                    )
                )

                radioButton.isChecked = true
            } else {
                titleView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context, 2131100349
                    )
                )

                radioButton.isChecked = false
            }

            itemView.setOnClickListener {
                selectedPosition = absoluteAdapterPosition
                // A full rebind is needed so the previously selected row loses its check.
                // Refreshing only the tapped row would leave two rows checked.
                notifyDataSetChanged()
                callback?.onLanguageSelected(data)
            }

        }
    }
}
