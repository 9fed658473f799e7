/*
 * Renders a fixed list of FazaelDataItem entries as cards built from the item_quranic_dua layout.
 * onCreateViewHolder inflates each card, and onBindViewHolder hands the position to
 * ViewHolder.bind, which fills the title, Arabic text, text and reference, hides any that are
 * empty, and applies the favourite styling. A tap on the share button passes the bound item to the
 * IslamiFazaelCallback that was read from CallBackProvider.currentFragment when the adapter was
 * built. The adapter has no update method, so showing different data needs a new adapter.
 */
package com.dalvolin.views.adapters.islamifazael

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.IslamiFazaelCallback
import com.dalvolin.service.network.response.islamifazael.bycat.FazaelDataItem
import com.dalvolin.utils.hide
import com.dalvolin.utils.show
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

class IslamiFazaelByCatAdapter(
    val data: List<FazaelDataItem>,
) : RecyclerView.Adapter<BaseViewHolder>() {
    
    /**
     * Read once, when the adapter is constructed. If the current fragment is not an
     * IslamiFazaelCallback, the safe cast gives null and share taps do nothing, so build the
     * adapter while the intended fragment is current.
     */
    val callback = CallBackProvider.currentFragment as? IslamiFazaelCallback
    
    override fun getItemCount(): Int = data.size
    
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }
    
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_quranic_dua, parent, false)
        return ViewHolder(itemView)
    }
    
    /**
     * Views are looked up once per holder, so bind only assigns values. Holders are recycled, so
     * each view that changes per item is set in both branches; otherwise a card would keep the
     * previous item's state.
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val categoryButton: MaterialButton = itemView.findViewById(R.id.duaCat)
        private val arabicNameText: AppCompatTextView = itemView.findViewById(R.id.arabicName)
        private val duaText: AppCompatTextView = itemView.findViewById(R.id.duaTxt)
        private val duaSubText: AppCompatTextView = itemView.findViewById(R.id.duaSub)
        private val surahInfoText: AppCompatTextView = itemView.findViewById(R.id.surahInfo)
        private val favButton: MaterialButton = itemView.findViewById(R.id.favBtn)
        private val shareButton: MaterialButton = itemView.findViewById(R.id.favshareBtn)
        private val cardView :MaterialCardView = itemView.findViewById(R.id.learnquranBtn1)
        
        override fun bind(position: Int) {
            with(favButton){
                hide()
            }

            with(shareButton){
                textAlignment = View.TEXT_ALIGNMENT_CENTER
            }
            // Shadows the adapter's list with the single item at this position. The share listener
            // below captures this item rather than the position.
            val data = data[position]
            
            with(categoryButton) {
                text = data.title
            }
            
            with(arabicNameText) {
                // The Arabic text may be null as well as empty. The text and reference below are
                // checked only for emptiness.
                if(!data.textinarabic.isNullOrEmpty()){
                    show()
                    text = data.textinarabic
                }
                else hide()
            }
            
            with(duaText) {
                if(data.text.isNotEmpty()){
                    show()
                    text = data.text
                }
                else hide()
            }
            
            with(duaSubText) {
                if (data.reference.isNotEmpty()) {
                    show()
                    text = data.reference
                } else hide()
            }

            // The surah info view of this layout is hidden on every bind.
            with(surahInfoText) {
                hide()
            }

            // Favourite items get a filled heart tinted with the heart colour and a gradient card
            // background. Other items get the outline heart in textBlackDim and the plain cardview
            // colour.
            if(data.isFavorite){
                with(favButton){
                    setIconResource(R.drawable.heard_filled_icon)
                    iconTint = ContextCompat.getColorStateList(context,R.color.heart)
                    setTextColor(ContextCompat.getColorStateList(context,R.color.heart))
                }

                cardView.setBackgroundResource(R.drawable.surah_live_top_gradient)
            }
            else{
                with(favButton){
                    setIconResource(R.drawable.heard_icon)
                    iconTint = ContextCompat.getColorStateList(context,R.color.textBlackDim)
                    setTextColor(ContextCompat.getColorStateList(context,R.color.textBlackDim))
                }
                cardView.setBackgroundResource(R.color.cardview)
            }

            with(favButton){
                setOnClickListener { }
            }

            with(shareButton){
                // Set again on every bind, so a recycled holder always reports the item it
                // currently shows.
                setOnClickListener {
                    callback?.onFazaelItemClick(data)
                }
            }
        }
    }
}
