/*
 * Lists IslamicEventListResponse.Data entries as rows, each with a remote icon, the entry's
 * category as title and its desc as caption. Tapping a row opens IslamicEventBottomDialog for that
 * entry. The data list is fixed at construction, so the row count is always its size.
 */
package com.dalvolin.views.adapters.fivepillars

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.islamicevent.IslamicEventListResponse
import com.dalvolin.utils.loadImage
import com.dalvolin.views.base.BaseViewHolder

class FivePillarsAdapter(
    private val data : List<IslamicEventListResponse.Data>
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * There are five gradient drawables, indexed by position modulo their count, so rows cycle
     * through them: position 7 gives 7 % 5 = 2, which is shape_gradient_3.
     */
    private val backgrounds = arrayListOf(
        R.drawable.shape_gradient_1,
        R.drawable.shape_gradient_2,
        R.drawable.shape_gradient_3,
        R.drawable.shape_gradient_4,
        R.drawable.shape_gradient_5
        )

    override fun getItemCount(): Int  = data.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.adapter_five_pillars,
            parent,
            /* attachToRoot = */ false
        )

        return ViewHolder(view)
    }
    inner class ViewHolder(itemView: View) :
        BaseViewHolder(itemView) {
        private val icon : AppCompatImageView = itemView.findViewById(R.id.icon)
        private val title : AppCompatTextView = itemView.findViewById(R.id.title)
        private val caption : AppCompatTextView = itemView.findViewById(R.id.caption)
        override fun bind(position: Int) {
            // This local name shadows the adapter's data list, so inside bind the list itself
            // cannot be reached after this line.
            val data = data[position]

            // The background is picked but not applied to the item.
            val gradients = backgrounds[position % backgrounds.size]

            icon.loadImage("https://content.example/" + data.imageurl, false, true)

            title.text = data.category
            caption.text = data.desc

            // The dialog gets the context of the tapped view and the entry captured at bind time.
            itemView.setOnClickListener { view ->
                IslamicEventBottomDialog.show(view.context, data)
            }
        }
    }
}
