/*
 * Shows the user's favourite mosques as cards with a name, a location, and favourite, share and
 * location buttons, and turns each button tap into a NearestMosqueCallback event. Items live in
 * the mutable favList, which starts empty and is filled from outside. getItemCount and bind read
 * favList directly, so any change to it must be followed by a notify call before RecyclerView
 * redraws. DataDiffCallback gives DiffUtil an identity check by PlaceId and a content check by
 * equality between an old list and a new one. Each card's styling follows the item's IsFavorite
 * flag.
 */
package com.dalvolin.views.adapters.nearestmosque

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.CallBackAction
import com.dalvolin.service.callback.NearestMosqueCallback
import com.dalvolin.service.network.response.nearestmosque.favlist.Data
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import java.util.ArrayList

class FavNearestMosqueListAdapter() :
    RecyclerView.Adapter<BaseViewHolder>() {

    // The current fragment receives the events when it implements NearestMosqueCallback
    var callback: NearestMosqueCallback? = CallBackProvider.fragment as? NearestMosqueCallback

    /**
     * Public and empty by default, so the list shows no cards until a caller fills or replaces it.
     */
    var favList = ArrayList<Data>()

    override fun getItemCount(): Int = favList.size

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

    /**
     * DiffUtil uses these answers to work out row moves, inserts, removes and changes between
     * oldList and newList. DiffUtil calls areContentsTheSame only for pairs that areItemsTheSame
     * has matched. For example, a place whose IsFavorite flips keeps its PlaceId, so it is matched
     * as the same row. If Data's equals then reports a difference, DiffUtil yields a change for
     * that row rather than a remove and an insert.
     */
    class DataDiffCallback(val oldList : ArrayList<Data>, val newList: List<Data>):
        DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].PlaceId ==  newList[newItemPosition].PlaceId

        /**
         * Relies on Data's equals, so what counts as a content change depends on how Data defines
         * equality.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =oldList[oldItemPosition] == newList[newItemPosition]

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
            // The item is captured once per bind, and the three listeners send this same object. A
            // holder therefore keeps sending it until it is rebound.
            val data = favList[absoluteAdapterPosition]

            nameView.text = data.MosqueName
            vicinityView.text = data.Location

            // Both branches set the icon, the tint, the text colour and the card background,
            // because a recycled card would otherwise keep the previous item's favourite styling.
            if(data.IsFavorite) {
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

            // All three buttons pass the same source name and the whole Data item, so the receiver
            // tells the taps apart only by the CallBackAction value.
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
