/*
 * Shows hadith preview cards, each with a numbered label, the translated text, the Arabic text in
 * a Quran font, a favourite toggle and a share button. Both texts are parsed from HTML to plain
 * text, escaped and wrapped in a justify-styled body, then parsed again so the views receive a
 * `Spanned`. The item's `IsFavorite` flag selects the heart icon, its tint and the card
 * background. Favourite and share clicks are handed to `AdapterClickListener` and
 * `ClickDispatcher` with codes 6 and 15, each given the item and this adapter. The
 * `HadithPreviewCallback` is held publicly as `callback`.
 */
package com.dalvolin.views.adapters.hadith

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.hadith.preview.Data
import com.dalvolin.utils.formatNumber
import com.dalvolin.utils.getLocalContext
import com.dalvolin.views.adapters.allah99names.AdapterClickListener
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.button.MaterialButton
import app.ui.click.ClickDispatcher

class HadithPreviewAdapter(
    val callback: HadithPreviewCallback
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * View-type codes; `onCreateViewHolder` picks the layout from them and throws for any other
     * value.
     */
    private val headerViewType = 1
    private val previewViewType = 2
    /**
     * The reference is fixed but its contents are mutable; `bind` indexes it with the position it
     * is given.
     */
    val dataList = ArrayList<Data>()

    /**
     * Every row reports the preview type, whatever its position.
     */
    override fun getItemViewType(position: Int): Int {

        return previewViewType
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Passes the preview type constant; `bind` matches it against the literal 2, which is the
        // same value.
        holder.bind(position, previewViewType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // Both layouts are inflated with the context from `getLocalContext`, not the parent's
            // context directly.
            headerViewType -> ViewHolder(LayoutInflater.from(parent.context.getLocalContext()).inflate(R.layout.item_hadith_preview_header, parent, false))
            previewViewType -> ViewHolder(LayoutInflater.from(parent.context.getLocalContext()).inflate(R.layout.item_hadith_preview, parent, false))

            else -> throw IllegalArgumentException("View cannot null")
        }
    }

    inner class ViewHolder(
        itemView: View
    ) : BaseViewHolder(itemView) {


        private val categoryButton: MaterialButton = itemView.findViewById(R.id.duaCat)
        private val subtitleView: AppCompatTextView = itemView.findViewById(R.id.duaSub)
        private val arabicView: AppCompatTextView = itemView.findViewById(R.id.arabicName)
        private val favButton: MaterialButton = itemView.findViewById(R.id.favBtn)
        /**
         * Looked up on first use in `bind` and reused after that.
         */
        private val container = lazy { itemView.findViewById<ConstraintLayout>(R.id.constraintLayout79) }
        private val shareButton: MaterialButton = itemView.findViewById(R.id.favshareBtn)

        override fun bind(position: Int, viewType: Int) {
            when (viewType) {
                2 -> {
                    // Unlike `HadithFavAdapter`, the item is read by the position given to `bind`.
                    val data = dataList[position]
                    // The font is set on every bind, so a recycled view always gets the Quran
                    // font.
                    val light = ResourcesCompat.getFont(
                        itemView.context,
                        (R.font.quran_text)
                    )
                    arabicView.typeface = light
                    // The number is formatted by `formatNumber` before being placed in the
                    // `hadith_number_txt` format string.
                    categoryButton.text =
                        categoryButton.context.getString(R.string.hadith_number_txt, formatNumber(data.hadithNumber))

                    // The first parse removes the markup that came with the data and keeps only
                    // plain text.
                    val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(data.hadithText, Html.FROM_HTML_MODE_LEGACY).toString()
                    } else {
                        Html.fromHtml(data.hadithText).toString()
                    }

                    val spannedArabic = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(data.hadithArabicText, Html.FROM_HTML_MODE_LEGACY).toString()
                    } else {
                        Html.fromHtml(data.hadithArabicText).toString()
                    }

                    // The plain text is wrapped in a justify-styled body and parsed again, so the
                    // views get a Spanned rather than a String. The text is escaped first so this
                    // pass keeps it as text rather than markup.
                    val formattedSpanned = "<html><body style='text-align:justify;'>${Html.escapeHtml(spanned)}</body></html>"
                    val formattedSpannedArabic = "<html><body style='text-align:justify;'>${Html.escapeHtml(spannedArabic)}</body></html>"

                    // The second parse uses the same API 24 split as the first.
                    subtitleView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(formattedSpanned, Html.FROM_HTML_MODE_LEGACY)
                    }else {
                        Html.fromHtml(formattedSpanned)
                    }

                    arabicView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(formattedSpannedArabic, Html.FROM_HTML_MODE_LEGACY)
                    }else{
                        Html.fromHtml(formattedSpannedArabic)
                    }

                    // Both branches set the icon, the tint, the text colour and the background, so
                    // a recycled card never keeps the previous row's favourite look.
                    if (data.IsFavorite){
                        favButton.setIconResource(R.drawable.ic_fill_hart)
                        favButton.iconTint = ContextCompat.getColorStateList(favButton.context, R.color.red_900)
                        favButton.setTextColor(ContextCompat.getColorStateList(favButton.context, R.color.white))
                        container.value.setBackgroundResource(R.drawable.background_dark)
                    }else{
                        favButton.setIconResource(R.drawable.ic_hart)
                        favButton.iconTint = ContextCompat.getColorStateList(favButton.context, R.color.white)
                        favButton.setTextColor(ContextCompat.getColorStateList(favButton.context, R.color.white))
                        container.value.setBackgroundResource(R.color.c_arabic_bk)
                    }


                    // Code 6 goes with the adapter, the bound item and this holder.
                    favButton.setOnClickListener(AdapterClickListener(6,this@HadithPreviewAdapter,data,this))
                    // Code 15 goes with the bound item and this adapter.
                    shareButton.setOnClickListener(ClickDispatcher(15,data,this@HadithPreviewAdapter))
                }
            }

        }

    }
}
