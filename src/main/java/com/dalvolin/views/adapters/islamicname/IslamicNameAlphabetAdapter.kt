/*
 * Shows a list of letter strings as text-only rows of item_list_menuv2, whose icon is hidden on
 * every bind. Colours are decided by selectedPosition at bind time, so a change of that field
 * shows only after the rows are rebound. The tap listener gets kind 8, this adapter, the holder
 * and the letter.
 */
package com.dalvolin.views.adapters.islamicname

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.islamicname.IslamicnameAlphabetCallback
import com.dalvolin.utils.hide
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.allah99names.AdapterClickListener
import com.dalvolin.views.base.BaseViewHolder

/**
 * The first letters to browse Islamic names by; the letter at [selectedPosition] is highlighted and
 * a tap reports the letter to the current fragment's [IslamicnameAlphabetCallback].
 */
class IslamicNameAlphabetAdapter(private val alphabets: List<String>) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Taken once from CallBackProvider.currentFragment when the adapter is built, and null when
     * that fragment is not an IslamicnameAlphabetCallback. It is a var, so the adapter's owner can
     * replace it.
     */
    var callback = CallBackProvider.currentFragment as? IslamicnameAlphabetCallback
    /**
     * Starts at 0, so the first letter is highlighted until the field changes.
     */
    var selectedPosition = 0

    override fun getItemCount(): Int = alphabets.size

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
        private val letterView: AppCompatTextView = itemView.findViewById(R.id.menuName)

        override fun bind(position: Int) {
            val letter = alphabets[position]
            iconView.hide()
            letterView.text = letter
            // The colour is set on every bind, green_main for the selected row and
            // textColorSecondary otherwise, so a recycled row never keeps the old highlight.
            letterView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (position == selectedPosition) R.color.green_main else R.color.textColorSecondary
                )
            )
            itemView.setOnClickListener(AdapterClickListener(8, this@IslamicNameAlphabetAdapter, this, letter))
        }
    }
}
