package com.dalvolin.views.common.patch

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.click.ClickDispatcher
import com.dalvolin.R
import com.dalvolin.service.callback.common.CommonCardCallback
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.singleton.CallBackProvider

/**
 * One content card with an image, title, text and an action button; the button goes to the
 * current fragment's CommonCardCallback (ClickDispatcher kind 12).
 */
class SingleCardItemPatch(itemView: View, item: Item) {

    val commonCardActionCallback: CommonCardCallback? =
        CallBackProvider.fragment as? CommonCardCallback

    init {
        itemView.findViewById<AppCompatImageView?>(R.id.icon)
            ?.loadImage("${item.contentBaseUrl}/${item.imageurl1}", false, true)
        itemView.findViewById<AppCompatTextView?>(R.id.title)?.text = item.title
        itemView.findViewById<AppCompatTextView?>(R.id.subTitle)?.text = item.text
        itemView.findViewById<View?>(R.id.mainBtn)?.setOnClickListener(ClickDispatcher(this, 12))
    }
}
