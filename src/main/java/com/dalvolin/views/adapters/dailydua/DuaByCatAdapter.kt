/*
 * Displays a list of duas as expandable RecyclerView rows backed by duaList, which is filled from
 * outside. Each bind fills every view from the Data at that position, sizes and fonts the text
 * from contentSetting, and sets visibility from the item's isExpanded flag. Tapping a row flips
 * isExpanded on the Data object itself, reports it to the callback and rebinds that row, so
 * expansion state lives in the list items and not in the holders. The bookmark and menu buttons
 * appear only on expanded rows and forward to DuaByCatCallback.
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
import com.dalvolin.service.network.response.dailydua.duabycategory.Data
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
 * The adapter never adds or removes items itself; it only reads duaList by index and flips flags
 * on its items.
 */
class DuaByCatAdapter(val callback: DuaByCatCallback) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Whoever changes the contents of this list must also call a notify method, because the
     * adapter does not watch it.
     */
    val duaList = arrayListOf<Data>()
    /**
     * Read once when the adapter is built. Since bind reads it every time, a replacement value
     * reaches a row only when that row is bound again.
     */
    var contentSetting: ContentSetting = AppPreference.getContentSetting()

    override fun getItemCount(): Int {
        return duaList.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // There is one layout for every row. attachToRoot is false because RecyclerView attaches
        // the view itself.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_dua_content,parent,false))
    }

    /**
     * Inner so bind can read duaList and contentSetting and call notifyItemChanged. The view
     * lookups run once per holder, not once per bind.
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView){
        val titleView: AppCompatTextView = itemView.findViewById(R.id.title)
        val subTextView: AppCompatTextView = itemView.findViewById(R.id.subText)
        /**
         * Taken at construction, before any bind can zero it, so it keeps the layout's own padding
         * in setPadding order: left, top, right, bottom.
         */
        private val subTextPadding = listOf(subTextView.paddingLeft, subTextView.paddingTop, subTextView.paddingRight, subTextView.paddingBottom)
        val seeButton: MaterialButton = itemView.findViewById(R.id.seeBtn)
        val contentLayout: ConstraintLayout = itemView.findViewById(R.id.content)
        val arabicTextView: AppCompatTextView = itemView.findViewById(R.id.arabicText)
        val referenceView: AppCompatTextView = itemView.findViewById(R.id.referance)
        val mainContentView: AppCompatTextView = itemView.findViewById(R.id.mainContent)
        val bookmarkButton: AppCompatImageView = itemView.findViewById(R.id.bookmarkBtn)
        val dotMenuButton: AppCompatImageView = itemView.findViewById(R.id.dotMenu)

        /**
         * Icons, tint and visibility are set for both states because a recycled holder still
         * carries whatever its previous item left.
         */
        override fun bind(i: Int) {
            val context = itemView.context
            val data = duaList[i]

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
            // Each present part gets a trailing newline except benefit. For example,
            // transliteration "ab", empty text and benefit "cd" give label+"ab\ncd", with the
            // meaning part and its label dropped entirely.
            if (transliteration.isNotEmpty()) {
                spannable.append(transliteration).append("\n")
            }

            // Meaning reuses data.text, the same text the collapsed subtext preview shows, but
            // with the important_dua_desc label in front.
            if (meaning.isNotEmpty()) {
                spannable.append(meaning).append("\n")
            }

            if (benefit.isNotEmpty()) {
                spannable.append(benefit)
            }

            // Styling and spacing run on the whole builder after all parts are appended, so they
            // see the combined text. The result is set once.
            spannable.applyTextStyles(context)
            spannable.normalizeSpacing()

            mainContentView.text = spannable

            //apply font size for bangla text
            titleView.textSize =
                scaledFontSize(contentSetting.banglaFontSize, 18f)
            // Title uses base 18, while subtext and main content use base 16. All three are scaled
            // by the same banglaFontSize setting.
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

            // Expanded shows the full content plus the bookmark and menu buttons and hides the
            // preview; collapsed does the reverse, so those two buttons can only be tapped on an
            // expanded row.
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

            // Reads absoluteAdapterPosition at click time, not i, so it follows moves made since
            // the bind. notifyItemChanged re-runs bind, which redraws the row through the branch
            // above.
            itemView.setOnClickListener {
                data.isExpanded = !data.isExpanded
                callback.onItemExpanded(absoluteAdapterPosition,data.isExpanded)
                notifyItemChanged(absoluteAdapterPosition)
            }

            // Runs after the expand block. The padding is cleared when there is no title above the
            // subtext, and a reused row gets both back for a dua with a title.
            if(data.title.isEmpty()){
                titleView.hide()
                subTextView.setPadding(0, 0, 0, 0)
            } else {
                titleView.show()
                subTextView.setPadding(subTextPadding[0], subTextPadding[1], subTextPadding[2], subTextPadding[3])
            }

            // Comes after the collapsed branch shows the subtext, so a dua with no text keeps it
            // hidden in both states.
            if(data.text.isEmpty()){
                subTextView.hide()
            }

            // Flips isFavorite on the shared item and passes the index i captured at bind time
            // together with the item's id. This listener does not redraw the icon.
            bookmarkButton.setOnClickListener {
                data.isFavorite = !data.isFavorite
                callback.onFavoriteToggled(i,data.id, isFavorite = data.isFavorite)
            }

            // Passes the whole Data item, not an index, to the callback.
            dotMenuButton.setOnClickListener {
                callback.onDotMenuClicked(data)
            }

        }
    }

}
