/*
 * Shows a row of colour swatches, tinting each `MaterialButton` with its `ColorList.colorCode`. A
 * tick marks only the row whose position equals `selectedPosition`. The tick's tint is chosen from
 * the swatch's brightness so it stays visible against the swatch. Clicks go to
 * `AdapterClickListener` with this adapter, the holder and the colour. Any code that changes
 * `selectedPosition` must rebind the rows for the tick to move.
 */
package com.dalvolin.views.adapters.share

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dalvolin.R
import com.dalvolin.service.callback.ShareCallback
import com.dalvolin.service.models.share.ColorList
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.allah99names.AdapterClickListener
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.button.MaterialButton

class ColorListAdapter(private val textColorArray: ArrayList<ColorList>) : RecyclerView.Adapter<BaseViewHolder>() {

    val shareCallback = CallBackProvider.fragment as? ShareCallback
    /**
     * Starts at 0, so the first swatch is ticked before any click; this adapter never changes the
     * value itself.
     */
    var selectedPosition = 0
    override fun getItemCount() = textColorArray.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_color_list, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val colorButton: MaterialButton = itemView.findViewById(R.id.colorBtn)

        override fun bind(position: Int) {
            val color = textColorArray[absoluteAdapterPosition]
            val colorValue = color.colorCode

            // `colorCode` is parsed with `Color.parseColor`, which throws
            // `IllegalArgumentException` for a string it cannot read, so every entry must hold a
            // valid colour string.
            if(selectedPosition == absoluteAdapterPosition){
                colorButton.icon = ContextCompat.getDrawable(itemView.context, R.drawable.ic_tick)
                // Convert color to relative luminance to determine light or dark
                val colorInt = android.graphics.Color.parseColor(colorValue)
                // Weighted sum of the 0–255 channels, giving 0–255; for example `#FF0000` gives
                // 0.299×255 ≈ 76.2, below 150, so the tick is white, while `#FFFFFF` gives 255 and
                // uses `secondaryColor`.
                val luminance = (0.299 * android.graphics.Color.red(colorInt) +
                        0.587 * android.graphics.Color.green(colorInt) +
                        0.114 * android.graphics.Color.blue(colorInt))

                // Choose a tint based on background brightness
                if (luminance < 150) { // Dark color (adjust threshold if necessary)
                    colorButton.iconTint = ColorStateList.valueOf(
                        ContextCompat.getColor(itemView.context, R.color.white)
                    )
                } else { // Light color
                    colorButton.iconTint = ColorStateList.valueOf(
                        ContextCompat.getColor(itemView.context, R.color.secondaryColor)
                    )
                }
            }else{
                // The icon is cleared explicitly because a recycled button may still carry the
                // tick from a previously selected row.
                colorButton.icon = null
            }
            // Set background tint
            val colorStateList = ColorStateList.valueOf(android.graphics.Color.parseColor(colorValue))
            colorButton.backgroundTintList = colorStateList

            // The code 19 and the colour object are passed along; the argument order here differs
            // from the one `BackgroundAdapter` uses.
            itemView.setOnClickListener(AdapterClickListener(19, this@ColorListAdapter, this, color))

        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }
}
