/*
 * Holds a page item's title, its list and its caution button, looking each up from itemView as the
 * object is built, so the layout must contain those ids. bind must run to set the title text,
 * attach the WidgetForbiddenTimes adapter to the list and register the button's click handler.
 */
package com.dalvolin.views.prayertimes.patch

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.dalvolin.R
import com.dalvolin.service.callback.PrayerTimeAdapterCallback
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.prayer_times.WidgetForbiddenTimes

class ForbiddenTimes(val itemView: View) {

    val adapter = WidgetForbiddenTimes()

    val title: AppCompatTextView = itemView.findViewById(R.id.pageTitle)
    val prayerTimeList: RecyclerView = itemView.findViewById(R.id.prayertime)
    val cautionButton: AppCompatTextView = itemView.findViewById(R.id.cautionBtn)

    /**
     * The safe cast leaves this null when the provider's fragment does not implement the callback.
     */
    var callback: PrayerTimeAdapterCallback? = CallBackProvider.fragment as? PrayerTimeAdapterCallback

    fun bind() {

        val prayerTitle =
            itemView.context.getString(R.string.forbidden_times)

        title.text = prayerTitle
        prayerTimeList.adapter = adapter

        // The click is handed to a ClickDispatcher that receives this holder and the code 29.
        cautionButton.setOnClickListener(
            ClickDispatcher(this, 29)
        )
    }
}
