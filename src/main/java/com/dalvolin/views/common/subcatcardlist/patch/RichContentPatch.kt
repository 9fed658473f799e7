/*
 * Binds one expandable card for a list item. It fills a title and a plain-text summary from the
 * item's data, sizes the text from the stored font setting, and switches between that summary and
 * a nested list of all details. The card binds itself on construction and again after every
 * toggle, reading the expanded flag kept on the data object. Card or image clicks flip that flag,
 * rebind, and report the new state to the current fragment when it is a QurbaniCallback.
 */
package com.dalvolin.views.common.subcatcardlist.patch

import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.QurbaniCallback
import com.dalvolin.service.callback.common.SubCntentCallback
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.network.response.common.subcatcardlist.Data
import com.dalvolin.utils.dp
import com.dalvolin.utils.hideView
import com.dalvolin.utils.qurbani.resolveFontSize
import com.dalvolin.utils.showView
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.qurbani.QurbaniContentAdapter
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import org.jsoup.Jsoup
import org.jsoup.parser.Parser

class RichContentPatch(
    val itemView: View,
    val data: Data?,
    val position: Int
) : SubCntentCallback {

    val contentSetting = AppPreference.getContentSetting()
    /**
     * Null when the current fragment is not a QurbaniCallback; toggling then still rebinds but
     * notifies nobody.
     */
    val callback = CallBackProvider.fragment as? QurbaniCallback

    val titleView = itemView.findViewById<AppCompatTextView?>(R.id.patchContentTitle)
    val detailTextView = itemView.findViewById<AppCompatTextView?>(R.id.detailsTextView)
    val toggleButton = itemView.findViewById<MaterialButton?>(R.id.toggleButton)

    val recyclerView = itemView.findViewById<RecyclerView?>(R.id.patchRecyclerView)

    val expandimage = itemView.findViewById<AppCompatImageView?>(R.id.expandimage)

    val cardView =
        itemView.findViewById<MaterialCardView?>(R.id.patchCardView)

    /**
     * Does nothing when data is null. The argument is not read; the position reported is the one
     * given at construction.
     */
    override fun toggleExpanded(position: Int) {
        data?.let {
            it.isExpanded = !it.isExpanded
            cardView?.cardElevation = 1f
            bind()
            callback?.onQuantityChanged(this.position, it.isExpanded)
        }
    }

    init {
        itemView.setPadding(16.dp, 0, 16.dp, 0)
        bind()
    }


    fun bind() {
        val detail = data?.details?.firstOrNull()
        // Prefer the detail text, fall back to its pronunciation
        val body = detail?.let { if (!it.text.isNullOrEmpty()) it.text else it.pronunciation }

        titleView?.text = data?.title
        // Jsoup drops markup, so a body of "<b>Niyat</b>" shows as "Niyat".
        detailTextView?.text = body?.let { Jsoup.parse(it).text() }



        titleView?.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            resolveFontSize(contentSetting.banglaFontSize, 18f)
        )

        detailTextView?.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            resolveFontSize(contentSetting.banglaFontSize, 16f)
        )

        recyclerView?.apply {
            animation = null
            // A new adapter is built on each bind with this card as its callback, so rows can
            // toggle the card; null details leave no adapter.
            adapter = data?.details?.let { QurbaniContentAdapter(it, this@RichContentPatch, this@RichContentPatch.position) }
        }

        val context = toggleButton?.context
        // Expanded shows the list and expand image and hides the summary; collapsed does the
        // reverse.
        if (data?.isExpanded == true) {
            toggleButton?.text = context?.getString(R.string.less)
            toggleButton?.icon = context?.let { ContextCompat.getDrawable(it, R.drawable.qurbani_up_icon) }
            recyclerView?.let { showView(it) }
            detailTextView?.let { hideView(it) }
            expandimage?.let { showView(it) }
        } else {
            toggleButton?.text = context?.getString(R.string.more)
            toggleButton?.icon = context?.let { ContextCompat.getDrawable(it, R.drawable.qurbani_down_icon) }
            recyclerView?.let { hideView(it) }
            detailTextView?.let { showView(it) }
            expandimage?.let { hideView(it) }
        }

        itemView.setOnClickListener {
            cardView?.cardElevation = 0f
            toggleExpanded(position)
        }


        // With no title the summary loses its padding so it sits at the card's top.
        if (data?.title.isNullOrEmpty()) {
            titleView?.let { hideView(it) }
            detailTextView?.setPadding(0, 0, 0, 0)
        } else {
            titleView?.let { showView(it) }
        }

        // Runs after the collapsed branch has shown the summary, so an empty body stays hidden; a
        // null body does not match here.
        if (body?.length == 0) {
            detailTextView?.let { hideView(it) }
        }

        expandimage?.setOnClickListener {
            cardView?.cardElevation = 0f
            toggleExpanded(0)
        }

        cardView?.cardElevation = 1f


    }


}
