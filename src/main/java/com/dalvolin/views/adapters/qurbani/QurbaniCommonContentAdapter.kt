/*
 * Shows a list of cards, one per Data item, each with a title, a one-line summary and a nested
 * list of its details drawn by QurbaniContentAdapter. Whether a card is open is kept on the item's
 * isExpanded flag, so the state survives view recycling. A tap flips the flag, rebinds that card
 * through notifyItemChanged and reports the new state to the fragment callback. Each card's holder
 * is passed to its nested adapter as the SubCntentCallback, so taps on detail rows come back
 * through toggleExpanded on the same card.
 */
package com.dalvolin.views.adapters.qurbani

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dalvolin.R
import com.dalvolin.service.callback.QurbaniCallback
import com.dalvolin.service.callback.common.SubCntentCallback
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.common.ContentSetting
import com.dalvolin.service.network.response.common.subcatcardlist.Data
import com.dalvolin.utils.hide
import com.dalvolin.utils.show
import com.dalvolin.utils.qurbani.scaledFontSize
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import org.jsoup.Jsoup

class QurbaniCommonContentAdapter(val items: List<Data>) :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Read once when the adapter is built, so font size changes made later show only in a new
     * adapter.
     */
    private var settings: ContentSetting = AppPreference.getContentSetting()

    /**
     * Null when the current fragment is not a QurbaniCallback; taps then still toggle and rebind
     * the card, but nothing is reported.
     */
    val callback = CallBackProvider.fragment as? QurbaniCallback

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView =
            inflater.inflate(R.layout.item_qurbani_common_content, parent, false)

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(position)

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView), SubCntentCallback {

        private val titleView: AppCompatTextView = itemView.findViewById(R.id.title)
        private val subTextView: AppCompatTextView = itemView.findViewById(R.id.subText)
        // Layout padding, kept so a reused holder gets it back after an empty title set it to
        // zero.
        private val subTextPadding = listOf(subTextView.paddingLeft, subTextView.paddingTop, subTextView.paddingRight, subTextView.paddingBottom)
        private val seeButton: MaterialButton = itemView.findViewById(R.id.seeBtn)
        private val contentList: RecyclerView = itemView.findViewById(R.id.contentList)
        private val dotMenuView: AppCompatImageView = itemView.findViewById(R.id.dotMenu)
        val cardView: MaterialCardView = itemView.findViewById(R.id.container)

        override fun bind(position: Int) {
            val item = items[position]

            // Short lists are always shown expanded and cannot be collapsed
            val shouldAutoExpand = items.size < 4

            // With three or fewer items, every bind forces the flag true, so a 3-item list is all
            // open, while a 4-item list keeps each item's own flag.
            if (shouldAutoExpand) {
                item.isExpanded = true
                itemView.isClickable = false
                itemView.isFocusable = false
                seeButton.hide()
            }

            // Only the first detail feeds the summary: its text if non-empty, else its
            // pronunciation. The value is null when details is null or empty, which leaves a blank
            // summary on a collapsed card.
            val subtextString = item.details?.firstOrNull()
                ?.let {
                    if (!it.text.isNullOrEmpty()) it.text else it.pronunciation
                }

            titleView.text = item.title
            subTextView.text = subtextString?.let { Jsoup.parse(it).text() }

            titleView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                settings.banglaFontSize.scaledFontSize(18f)
            )
            subTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                settings.banglaFontSize.scaledFontSize(16f)
            )

            // A new nested adapter is built on every bind. It gets this holder as its callback and
            // the card's current position, so detail taps come back to toggleExpanded.
            val adapter = item.details?.let { QurbaniContentAdapter(it, this, bindingAdapterPosition) }
            contentList.adapter = adapter

            if (item.isExpanded) {
                seeButton.text = seeButton.context.getString(R.string.hide_details)
                seeButton.icon = ContextCompat.getDrawable(seeButton.context, R.drawable.ic_arrow_up)
                contentList.show()
                subTextView.hide()
                dotMenuView.show()
            } else {
                seeButton.text = seeButton.context.getString(R.string.details_short)
                seeButton.icon = ContextCompat.getDrawable(seeButton.context, R.drawable.ic_arrow_down)
                contentList.hide()
                subTextView.show()
                dotMenuView.hide()
            }

            // notifyItemChanged makes the card bind again, so the branch above redraws it in the
            // flipped state.
            itemView.setOnClickListener {
                item.isExpanded = !item.isExpanded
                notifyItemChanged(bindingAdapterPosition)
                callback?.onQuantityChanged(bindingAdapterPosition, item.isExpanded)
            }

            if(item.title.toString().isEmpty()){
                titleView.hide()
                subTextView.setPadding(0, 0, 0, 0)
            } else {
                titleView.show()
                subTextView.setPadding(subTextPadding[0], subTextPadding[1], subTextPadding[2], subTextPadding[3])
            }

            // Runs after the expand branch, so an empty but non-null summary stays hidden even on
            // a collapsed card.
            if (subtextString != null && subtextString.isEmpty()){
                subTextView.hide()
            }

            dotMenuView.setOnClickListener {
                callback?.onAnimalSelected(item)
            }

            cardView.cardElevation = 1f

        }

        // Reached from a detail row with the position its adapter was given. Short lists return at
        // once so their cards cannot close. The rebind and the report use this holder's current
        // position.
        override fun toggleExpanded(position: Int) {
            if (items.size < 4) return
            val item = items[position]
            val isExpanded = !item.isExpanded
            item.isExpanded = isExpanded

            cardView.cardElevation = 1f

            notifyItemChanged(bindingAdapterPosition)
            callback?.onQuantityChanged(bindingAdapterPosition, isExpanded)
        }


    }
}
