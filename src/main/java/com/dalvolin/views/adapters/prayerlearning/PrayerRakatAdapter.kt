/*
 * Renders each Rakat as a numbered button. Entries with a positive count show that count in
 * localized digits over the entry's own colour, and any other entry is hidden. Binding reads the
 * list by position, and the text colour depends on which colour resource the entry carries.
 */
package com.dalvolin.views.adapters.prayerlearning

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.prayerlearning.Rakat
import com.dalvolin.utils.hideView
import com.dalvolin.utils.localizeDigits
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.button.MaterialButton

class PrayerRakatAdapter(private val data: ArrayList<Rakat>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.prayer_rakat_with_num, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    private inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val rakatButton = itemView.findViewById<MaterialButton>(R.id.rakatBtn)
        override fun bind(position: Int) {
            val rakats = data[position]
            rakatButton.apply {
                // A count of zero or less means no button for this slot. Visibility is set back
                // explicitly because a recycled button may arrive hidden from an earlier bind.
                if(rakats.rakat > 0){
                    this.visibility = View.VISIBLE
                    this.text = rakats.rakat.toString().localizeDigits()
                    // rakats.color is a colour resource id that is resolved against the button's
                    // context, not a raw colour value; for example, R.color.cF4AC59 is looked up
                    // and becomes the tint.
                    this.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this.context,
                            rakats.color
                        )
                    )
                    // Only the cF4AC59 background gets c325636 text, and every other tint gets
                    // cFFFFFF text.
                    if(rakats.color == R.color.cF4AC59){
                        this.setTextColor(ContextCompat.getColor(this.context,R.color.c325636))
                    }else{
                        this.setTextColor(ContextCompat.getColor(this.context,R.color.cFFFFFF))
                    }
                }else{
                    // No text or tint is set on this path, so whatever an earlier bind left on the
                    // view stays there while it is hidden.
                    hideView()
                }
            }

        }

    }
}
