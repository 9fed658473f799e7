/*
 * Lists the details of one card, each row showing a title, Arabic text, pronunciation, reference
 * and a plain text block, each hidden when its field is blank. Every field is cleaned the same
 * way: the \p{C} regex removes Unicode control and format characters, then Jsoup parsing yields
 * the visible text without markup. Rows hold no expand state of their own. A tap is passed to the
 * owning card through callback.toggleExpanded with the parentPosition fixed at construction.
 */
package com.dalvolin.views.adapters.qurbani

import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.dalvolin.R
import com.dalvolin.service.callback.common.SubCntentCallback
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.common.ContentSetting
import com.dalvolin.service.network.response.common.subcatcardlist.Detail
import com.dalvolin.utils.JustifiedTextView
import com.dalvolin.utils.hide
import com.dalvolin.utils.show
import com.dalvolin.utils.qurbani.scaledFontSize
import com.dalvolin.utils.applyFont
import com.dalvolin.utils.setupTextStyle
import com.dalvolin.utils.justifyText
import com.dalvolin.utils.toSpannable
import com.dalvolin.views.base.BaseViewHolder

import org.jsoup.Jsoup

class QurbaniContentAdapter(private val details: List<Detail>, val callback: SubCntentCallback?, val parentPosition : Int) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Read at construction. Since the parent card builds a new adapter on each bind, rows pick up
     * changed font settings on the card's next rebind.
     */
    private var settings: ContentSetting = AppPreference.getContentSetting()

    override fun getItemCount(): Int  = details.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val itemView = inflater.inflate(R.layout.item_qurbani_content, parent, false)

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(position)

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView)  {

        private val titleView: AppCompatTextView = itemView.findViewById(R.id.title)
        private val arabicTextView : AppCompatTextView = itemView.findViewById(R.id.arabicText)
        private val contentView : JustifiedTextView = itemView.findViewById(R.id.content)
        private val referenceView : JustifiedTextView = itemView.findViewById(R.id.referance)
        private val subTextView : JustifiedTextView = itemView.findViewById(R.id.subText)
        // Layout padding, kept so a reused row gets it back after an empty title set it to zero.
        private val subTextPadding = listOf(subTextView.paddingLeft, subTextView.paddingTop, subTextView.paddingRight, subTextView.paddingBottom)

        override fun bind(position: Int) {

            // A tap on a detail row toggles the parent card
            itemView.setOnClickListener { callback?.toggleExpanded(parentPosition) }

            val item = details[position]
            // Built from the raw text; the cascade below decides whether it also gets the body
            // font and justification.
            val subText: SpannableStringBuilder = item.text.toSpannable()

            // text serves only as an emptiness probe, checking Arabic first, then pronunciation,
            // then reference. For example, "<p> </p>" parses to empty text, so the next field is
            // tried; applyFont and justifyText run only when all three come out empty.
            var text = "\\p{C}".toRegex()
                .replace(item.textInArabic, "")
                .let{Jsoup.parse(it).text()}

            // Only the plain text is present: style it as the main body
            if(text.isEmpty()){
                text = "\\p{C}".toRegex()
                    .replace(item.pronunciation, "")
                    .let{Jsoup.parse(it).text()}

                if(text.isEmpty()){
                    text = "\\p{C}".toRegex()
                        .replace(item.reference, "")
                        .let{Jsoup.parse(it).text()}

                    if(text.isEmpty()){
                        subText.applyFont(itemView.context)
                        subText.justifyText()
                    }
                }
            }

            subTextView.text =subText

            titleView.text = item.title
            // The shown Arabic is stripped of markup but keeps control characters, while its
            // visibility test below removes them first, so a field made only of such characters is
            // hidden.
            arabicTextView.text = Jsoup.parse(item.textInArabic).text()
            // Pronunciation and reference are set through toSpannable on the raw string rather
            // than through Jsoup.
            contentView.text = item.pronunciation.toSpannable()
            referenceView.text = item.reference.toSpannable()

            // Arabic scales its own size setting from a base of 24; the others scale the Bangla
            // size from 16, or from 14 for the reference.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.banglaFontSize.scaledFontSize(16f))
            subTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.banglaFontSize.scaledFontSize(16f))
            arabicTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.arabicFontSize.scaledFontSize(24f))
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.banglaFontSize.scaledFontSize(16f))
            referenceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.banglaFontSize.scaledFontSize(14f))

            // Values other than 1, 2 and 3 leave the typeface the view already has.
            when (settings.arabicFont) {
                1 -> {
                    arabicTextView.typeface = ResourcesCompat.getFont(itemView.context, R.font.adlam)
                }
                2 -> {
                    arabicTextView.typeface = ResourcesCompat.getFont(itemView.context, R.font.me_quran)
                }
                3 -> {
                    arabicTextView.typeface = ResourcesCompat.getFont(itemView.context, R.font.alkalam)
                }
            }

            setupTextStyle(arabicTextView)
            setupTextStyle(subTextView)


            // Each view is hidden when its field is empty after the same cleanup, and shown again
            // for a reused row whose field has content. Without a title, the subtext padding is
            // set to zero.
            if("\\p{C}".toRegex().replace(item.title, "").let{Jsoup.parse(it).text()}.isEmpty()){
                titleView.hide()
                subTextView.setPadding(0, 0, 0, 0)
            } else {
                titleView.show()
                subTextView.setPadding(subTextPadding[0], subTextPadding[1], subTextPadding[2], subTextPadding[3])
            }

            // Visibility of the text block follows item.text alone, apart from the cascade that
            // styled it.
            if ("\\p{C}".toRegex().replace(item.text, "").let{Jsoup.parse(it).text()}.isEmpty()){
                subTextView.hide()
            } else {
                subTextView.show()
            }

            if ("\\p{C}".toRegex().replace(item.textInArabic, "").let{Jsoup.parse(it).text()}.isEmpty()){
                arabicTextView.hide()
            } else {
                arabicTextView.show()
            }

            if ("\\p{C}".toRegex().replace(item.pronunciation, "").let{Jsoup.parse(it).text()}.isEmpty()){
                contentView.hide()
            } else {
                contentView.show()
            }

            if ("\\p{C}".toRegex().replace(item.reference, "").let{Jsoup.parse(it).text()}.isEmpty()){
                referenceView.hide()
            } else {
                referenceView.show()
            }
        }



    }
}
