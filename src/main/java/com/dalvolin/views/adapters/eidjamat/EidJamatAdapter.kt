/*
 * Binds a fixed list of Eid jamat entries to rows of item_eid_jamat. The list and both callbacks
 * are fixed at construction. onBindViewHolder only forwards the position to the holder, which
 * reads the entry, fills the texts and wires the two buttons to that same entry.
 */
package com.dalvolin.views.adapters.eidjamat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.eidjamat.EidJamatListResponse
import com.dalvolin.views.base.BaseViewHolder

/**
 * The Eid jamat places: each row shows the place, its address and the jamat's time; its share and
 * directions buttons hand the row's jamat to [onShare] and [onDirections].
 */
class EidJamatAdapter(
    private val jamats: List<EidJamatListResponse.Data>,
    private val onShare: (EidJamatListResponse.Data) -> Unit,
    private val onDirections: (EidJamatListResponse.Data) -> Unit
) : RecyclerView.Adapter<BaseViewHolder>() {

    override fun getItemCount(): Int = jamats.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_eid_jamat, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val nameText: AppCompatTextView = itemView.findViewById(R.id.mosqueName)
        private val locationText: AppCompatTextView = itemView.findViewById(R.id.mosqueLoc)
        private val shareButton: View = itemView.findViewById(R.id.shareBtn)
        private val directionsButton: View = itemView.findViewById(R.id.locBtn)

        override fun bind(position: Int) {
            val item = jamats[position]
            nameText.text = item.mosqueName
            // Time and address share one line, joined by a middle dot. For example, jamatTime 7:30
            // AM and address Station Road give "7:30 AM · Station Road".
            locationText.text = "${item.jamatTime} · ${item.address}"
            // Both listeners are set again on every bind, so a recycled row never hands on the
            // entry it showed before.
            shareButton.setOnClickListener { onShare(item) }
            directionsButton.setOnClickListener { onDirections(item) }
        }
    }
}
