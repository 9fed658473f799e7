/*
 * Shows a row of heading buttons with single selection. The button at selectedPosition is drawn
 * filled in the selected colors, and every other button is drawn outlined. A tap moves the
 * selection and asks RecyclerView to rebind the old and new rows so both restyle. It then reports
 * the new index to a MaterialButtonHorizontalListCallback taken from CallBackProvider when the
 * adapter was built.
 */
package com.dalvolin.views.adapters.common

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.common.MaterialButtonHorizontalListCallback
import com.dalvolin.service.network.response.prayerlearning.visualization.Head
import com.dalvolin.utils.dp
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.button.MaterialButton

class MaterialButtonHorizontalAdapter(private val head: List<Head>,
                                      private val selectedTextColor: Int= R.color.gold,
                                      private val selectedBackgroundColor:Int = R.color.green_main
                                      ):
    RecyclerView.Adapter<BaseViewHolder>() {

    private companion object {
        const val defaultType = 0

    }
    /**
     * Starts at 0, so the first heading shows as selected until another is tapped. Assigning this
     * from outside does not rebind any rows.
     */
    var selectedPosition = 0

    val callback: MaterialButtonHorizontalListCallback? = (CallBackProvider.fragment as? MaterialButtonHorizontalListCallback)


    inner class ViewHolder(itemView: View) :
        BaseViewHolder(itemView) {
        val heading: MaterialButton = itemView.findViewById(R.id.heading)
        override fun bind(position: Int) {

            // This shadows the bind parameter with bindingAdapterPosition; the title lookup below
            // also uses bindingAdapterPosition.
            val position = bindingAdapterPosition
            if (selectedPosition==position){
              heading.setBackgroundColor(
                    ContextCompat.getColor(
                        heading.context,
                        selectedBackgroundColor
                    )
                )


                // Stroke widths go through the dp extension. The selected button has no outline
                // and the others have a 1dp outline.
                heading.strokeWidth=0.dp
                heading.setTextColor(ContextCompat.getColor(heading.context, selectedTextColor))
            }else{

                heading.setBackgroundColor(Color.TRANSPARENT)
                heading.strokeWidth=1.dp
                heading.setTextColor(ContextCompat.getColor(heading.context, R.color.green))

            }
            heading.text = head[bindingAdapterPosition].title

            itemView.setOnClickListener {
                // Example: with row 0 selected, tapping row 2 sets selectedPosition to 2 and
                // rebinds rows 0 and 2, so 0 becomes outlined and 2 filled. It then calls back
                // with 2. Tapping the already selected row rebinds it and still calls back.
                val previousPosition = selectedPosition
                selectedPosition = bindingAdapterPosition
                notifyItemChanged(previousPosition)
                notifyItemChanged(selectedPosition)
                callback?.onMaterialButtonSelected(selectedPosition)
            }
        }

    }

    override fun getItemCount(): Int {
        return head.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
       val v = LayoutInflater.from(parent.context).inflate(R.layout.item_heading,parent,false)

        return ViewHolder(v)
    }
}
