/*
 * Shows favorite duas as expandable RecyclerView rows read from favList, built the same way as the
 * daily dua rows. Each bind fills the views from the item, sizes and fonts the text from
 * contentSetting, and sets visibility from the item's isExpanded flag. A row tap flips that flag
 * on the item, reports it and rebinds the row. The bookmark button appears only on expanded rows
 * and asks the callback to remove the favorite instead of toggling it. The menu button passes the
 * item out.
 */
package com.dalvolin.views.adapters.dailydua

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.common.ContentSetting
import com.dalvolin.service.network.response.dailydua.favdua.Data
import com.dalvolin.utils.applyArabicLineSpacing
import com.dalvolin.utils.applyTextStyles
import com.dalvolin.utils.hide
import com.dalvolin.utils.normalizeSpacing
import com.dalvolin.utils.show
import com.dalvolin.utils.toSpannable
import com.dalvolin.utils.qurbani.scaledFontSize
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.button.MaterialButton

/**
 * The adapter never removes rows itself; removal is left to the callback.
 */
class FavoriteDuaAdapter(val callback: FavDuaAdapterCallback) : RecyclerView.Adapter<BaseViewHolder>() {


    /**
     * Filled and shrunk from outside. The bookmark listener indexes it by the holder's current
     * position, so it must match what the RecyclerView was last notified of.
     */
    val favList = arrayListOf<Data>()
    /**
     * Read once at construction. A new value shows on a row only after that row is bound again.
     */
    var contentSetting: ContentSetting = AppPreference.getContentSetting()

    override fun getItemCount(): Int {
        return favList.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // Uses a single view type with the item_favorite layout. RecyclerView attaches the view,
        // hence attachToRoot false.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_favorite,parent,false))
    }

    /**
     * Inner so bind and the listeners can reach favList, contentSetting and notifyItemChanged. The
     * view lookups happen once per holder.
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView){
        val titleView: AppCompatTextView = itemView.findViewById(R.id.title)
        val subTextView: AppCompatTextView = itemView.findViewById(R.id.subText)
        val seeButton: MaterialButton = itemView.findViewById(R.id.seeBtn)
        val contentLayout: ConstraintLayout = itemView.findViewById(R.id.content)
        val arabicTextView: AppCompatTextView = itemView.findViewById(R.id.arabicText)
        val referenceView: AppCompatTextView = itemView.findViewById(R.id.referance)
        val mainContentView: AppCompatTextView = itemView.findViewById(R.id.mainContent)
        val bookmarkButton: AppCompatImageView = itemView.findViewById(R.id.bookmarkBtn)
        val dotMenuButton: AppCompatImageView = itemView.findViewById(R.id.dotMenu)
        /**
         * These four values are captured before any bind zeroes the padding, so they always hold
         * the layout's original subtext padding.
         */
        private val subTextPaddingLeft = subTextView.paddingLeft
        private val subTextPaddingTop = subTextView.paddingTop
        private val subTextPaddingRight = subTextView.paddingRight
        private val subTextPaddingBottom = subTextView.paddingBottom

        /**
         * Both states set icons, tint and visibility explicitly because a recycled holder keeps
         * its previous item's settings.
         */
        override fun bind(i: Int) {
            val context = itemView.context
            val data = favList[i]

            titleView.text = data.title
            subTextView.text = data.text.toSpannable()
            arabicTextView.text = data.textInArabic
            referenceView.text = data.source.toSpannable()

            // Transliteration
            val transliteration: CharSequence = if (data.transliteration.isNotEmpty()) {
                (context.getString(R.string.dua_transliteration)+data.transliteration).toSpannable()
            } else ""

            // Meaning
            val meaning: CharSequence = if (data.text.isNotEmpty()) {
                (context.getString(R.string.important_dua_desc)+data.text).toSpannable()
            } else ""

            // Benefit
            val benefit: CharSequence = if (data.benefit.isNotEmpty()) {
                (data.benefit).toSpannable()
            } else ""

            // Combine into main content
            val spannable = SpannableStringBuilder()
            // Only present parts are appended, and benefit gets no trailing newline. For example,
            // empty transliteration, text "x" and benefit "y" give label+"x\ny".
            if (transliteration.isNotEmpty()) {
                spannable.append(transliteration).append("\n")
            }

            // The meaning part repeats data.text from the collapsed preview, with the
            // important_dua_desc label in front.
            if (meaning.isNotEmpty()) {
                spannable.append(meaning).append("\n")
            }

            if (benefit.isNotEmpty()) {
                spannable.append(benefit)
            }

            // Styling and spacing run on the combined text after all parts are appended.
            spannable.applyTextStyles(context)
            spannable.normalizeSpacing()

            mainContentView.text = spannable

            //apply font size for bangla text
            titleView.textSize =
                scaledFontSize(contentSetting.banglaFontSize, 18f)
            // Title uses base 18, while subtext and main content use base 16. All three scale with
            // banglaFontSize; the Arabic text scales separately.
            subTextView.textSize =
                scaledFontSize(contentSetting.banglaFontSize, 16f)
            mainContentView.textSize =
                scaledFontSize(contentSetting.banglaFontSize, 16f)

            //apply font size for arabic text
            arabicTextView.textSize =
                scaledFontSize(contentSetting.arabicFontSize, 24f)

            //apply arabic font based on user's choice
            // Other values keep the layout's default font.
            when(contentSetting.arabicFont){
                1-> arabicTextView.typeface = ResourcesCompat.getFont(itemView.context,R.font.al_mushaf)
                2-> arabicTextView.typeface = ResourcesCompat.getFont(itemView.context,R.font.indopak)
                3-> arabicTextView.typeface = ResourcesCompat.getFont(itemView.context, R.font.qpc_hafs)
            }

            //apply arabic line spacing
            arabicTextView.applyArabicLineSpacing()

            //apply bookmark button color
            if(data.isFavorite){
                // Shows a solid pink icon for a favorite and an outlined gray one otherwise.
                bookmarkButton.setImageDrawable(ContextCompat.getDrawable(itemView.context,R.drawable.ic_bookmark_solid))
                bookmarkButton.setColorFilter(ContextCompat.getColor(itemView.context,R.color.pink))
            }
            else{
                bookmarkButton.setImageDrawable(ContextCompat.getDrawable(itemView.context,R.drawable.ic_bookmark_outlined))
                bookmarkButton.setColorFilter(ContextCompat.getColor(itemView.context,R.color.hintGray))
            }

            // Only expanded rows show the content, the menu and the bookmark, so a favorite can be
            // removed only from an expanded row.
            if(data.isExpanded){
                seeButton.text = seeButton.context.getString(R.string.see_less)
                seeButton.icon = ContextCompat.getDrawable(seeButton.context,R.drawable.eye_slash)
                contentLayout.show()
                subTextView.hide()
                dotMenuButton.show()
                bookmarkButton.show()
            }
            else{
                seeButton.text = seeButton.context.getString(R.string.see)
                seeButton.icon = ContextCompat.getDrawable(seeButton.context,R.drawable.eye)
                contentLayout.hide()
                subTextView.show()
                dotMenuButton.hide()
                bookmarkButton.hide()
            }

            // Storing the flag on the item keeps the state across recycling. notifyItemChanged
            // re-runs bind at the current position to apply it.
            itemView.setOnClickListener {
                data.isExpanded = !data.isExpanded
                callback.onItemExpanded(absoluteAdapterPosition,data.isExpanded)
                notifyItemChanged(absoluteAdapterPosition)
            }

            // Runs after the expand block. A dua without a title loses the subtext padding, and a
            // reused row gets the saved padding back for a titled dua.
            if(data.title.isEmpty()){
                titleView.hide()
                subTextView.setPadding(0, 0, 0, 0)
            }
            else{
                titleView.show()
                subTextView.setPadding(subTextPaddingLeft, subTextPaddingTop, subTextPaddingRight, subTextPaddingBottom)
            }

            // Placed after the collapsed branch shows the subtext, so a dua with no text keeps it
            // hidden in both states.
            if(data.text.isEmpty()){
                subTextView.hide()
            }

            // Does not change isFavorite. It reports the holder's position at click time and reads
            // the id from favList at that position, so the caller must remove the row.
            bookmarkButton.setOnClickListener {
                val pos = absoluteAdapterPosition
                // NO_POSITION is -1, returned when the holder no longer maps to an item, for
                // example after its removal. Skipping it keeps favList from being indexed with -1.
                if (pos != RecyclerView.NO_POSITION) {
                    callback.onFavoriteRemoved(pos,favList[pos].id)
                }
            }

            // Passes the whole favorite Data item, not an index, to the callback.
            dotMenuButton.setOnClickListener {
                callback.onDotMenuClicked(data)
            }

        }
    }

}
