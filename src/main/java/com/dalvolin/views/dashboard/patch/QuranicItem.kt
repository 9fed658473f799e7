/*
 * Fills a card from the first item of a patch and looks its views up again on each load. Card and
 * button taps go to QuranicItemClickListener with this holder and the item, using 0 for the whole
 * card and 1 for the action button.
 */
package com.dalvolin.views.dashboard.patch

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dalvolin.R
import com.dalvolin.service.callback.DashboardPatchCallback
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.hide
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.show
import com.dalvolin.utils.singleton.CallBackProvider
import com.google.android.material.button.MaterialButton

/**
 * A single card with an image, title, subtitle and an action button. A tap anywhere on the card
 * hands the item to the current fragment's DashboardPatchCallback.
 */
class QuranicItem(val itemView: View) {

    val callback: DashboardPatchCallback? =
        CallBackProvider.fragment as? DashboardPatchCallback

    /**
     * Nullable because they are only set in initView, and each stays null if the layout lacks its
     * id.
     */
    var icon: AppCompatImageView? = null
    var secondaryIcon: AppCompatImageView? = null
    var titleText: AppCompatTextView? = null
    var subtitleText: AppCompatTextView? = null
    var secondaryText: AppCompatTextView? = null
    var actionButton: MaterialButton? = null

    fun initView() {
        icon = itemView.findViewById(R.id.icon)
        secondaryIcon = itemView.findViewById(R.id.iconRight)
        titleText = itemView.findViewById(R.id.title)
        subtitleText = itemView.findViewById(R.id.subTitle)
        secondaryText = itemView.findViewById(R.id.subText)
        actionButton = itemView.findViewById(R.id.mainBtn)
    }

    /** Shows the first item of the patch; an empty list leaves the card as inflated. */
    fun load(items: List<Item>) {
        // Views are looked up before the empty check, so the fields are set even when nothing is
        // shown.
        initView()
        val item = items.firstOrNull() ?: return

        // The image path is contentBaseUrl and imageurl1 joined with a single slash.
        icon?.loadImage("${item.contentBaseUrl}/${item.imageurl1}", false, true)
        secondaryIcon?.hide()
        titleText?.text = item.title
        subtitleText?.text = item.text
        if (item.reference.isEmpty()) secondaryText?.hide() else {
            secondaryText?.text = item.reference
            secondaryText?.show()
        }
        // A null or empty label hides the button and attaches no listener to it.
        if (item.featureButton.isNullOrEmpty()) actionButton?.hide() else {
            actionButton?.text = item.featureButton
            actionButton?.show()
            actionButton?.setOnClickListener(QuranicItemClickListener(this, item, 1))
        }
        itemView.setOnClickListener(QuranicItemClickListener(this, item, 0))
    }
}
