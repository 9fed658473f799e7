/*
 * Shows nearby mosque results as cards with a name, a vicinity, and favourite, share and location
 * buttons, using the same layout resource as FavNearestMosqueListAdapter. Items come from a
 * read-only List fixed at construction, which the adapter never modifies. Each bind styles the
 * card from the item's isFav flag and wires every button to send the item, under its own
 * CallBackAction, to the NearestMosqueCallback captured when the adapter was built.
 */
package com.dalvolin.views.adapters.nearestmosque

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.CallBackAction
import com.dalvolin.service.callback.NearestMosqueCallback
import com.dalvolin.service.network.response.nearestmosque.Result
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

class NearestMosqueAdapter(
    val results: List<Result>
) : RecyclerView.Adapter<BaseViewHolder>() {

    // The current fragment receives the events when it implements NearestMosqueCallback
    var callback: NearestMosqueCallback? = CallBackProvider.fragment as? NearestMosqueCallback

    override fun getItemCount(): Int = results.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                    2131558722, parent, false
                )
        )
    }


    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val cardView: MaterialCardView = itemView.findViewById(R.id.container)
        private val logoView: AppCompatImageView = itemView.findViewById(R.id.icLogo)
        val nameView: AppCompatTextView = itemView.findViewById(R.id.mosqueName)
        val vicinityView: AppCompatTextView = itemView.findViewById(R.id.mosqueLoc)
        val favButton: MaterialButton = itemView.findViewById(R.id.favBtn)
        val shareButton: MaterialButton = itemView.findViewById(R.id.shareBtn)
        val locationButton: MaterialButton = itemView.findViewById(R.id.locBtn)

        override fun bind(position: Int) {
            // Read with absoluteAdapterPosition. The listeners below close over this Result, so a
            // tap reports the item from this holder's last bind.
            val data = results[absoluteAdapterPosition]

            nameView.text = data.name
            vicinityView.text = data.vicinity

            // The favourite and non-favourite looks are fully set in each branch, so a recycled
            // card cannot keep the previous result's styling.
            if(data.isFav) {
                favButton.setIconResource(2131231378)
                favButton.iconTint = ContextCompat.getColorStateList(favButton.context, 2131099694)
                favButton.setTextColor(ContextCompat.getColorStateList(favButton.context, 2131099694))
                cardView.setBackgroundResource(2131230901)
            }
            else
            {
                favButton.setIconResource(2131231377)
                favButton.iconTint = ContextCompat.getColorStateList(favButton.context, 2131100349)
                favButton.setTextColor(ContextCompat.getColorStateList(favButton.context, 2131100349))
                cardView.setBackgroundResource(2131100353)
            }

            // Each event sends this class's simple name as the source and the whole Result as the
            // payload. Only the action differs between the favourite, share and location buttons.
            favButton.setOnClickListener {
                callback?.onEvent(CallBackAction.NEAREST_MOSQUE_FAV,NearestMosqueAdapter::class.simpleName,data)
            }

            shareButton.setOnClickListener {
                callback?.onEvent(CallBackAction.NEAREST_MOSQUE_SHARE,NearestMosqueAdapter::class.simpleName,data)
            }

            locationButton.setOnClickListener {
                callback?.onEvent(CallBackAction.NEAREST_MOSQUE_LOCATION,NearestMosqueAdapter::class.simpleName,data)
            }

        }
    }
}
