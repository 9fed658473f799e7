/*
 * Holds the banner's views and the fragment callback, all looked up when an instance is
 * constructed. It has no methods, so that lookup is its only work.
 */
package com.dalvolin.views.prayertimes.patch

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dalvolin.R
import com.dalvolin.service.callback.PrayerTimeAdapterCallback
import com.dalvolin.utils.singleton.CallBackProvider

class PrayerBannerLocationwise(itemView: View) {

    /**
     * Each lookup throws at construction if itemView lacks the id, because findViewById's result
     * is stored in a non-null type.
     */
    private val timeForText: AppCompatTextView = itemView.findViewById(R.id.timefor)
    private val prayerMomentText: AppCompatTextView = itemView.findViewById(R.id.prayerMoment)
    private val rangeText: AppCompatTextView = itemView.findViewById(R.id.appCompatTextView)

    private val nextPrayerNameText: AppCompatTextView = itemView.findViewById(R.id.nextPrayerName)
    private val nextPrayerTimeText: AppCompatTextView = itemView.findViewById(R.id.nextPrayerTime)
    private val backgroundImage: AppCompatImageView = itemView.findViewById(R.id.prayerBG)

    private val allPrayerLayout: LinearLayout = itemView.findViewById(R.id.allPrayer)

    private val stateButton: LinearLayout = itemView.findViewById(R.id.stateBtn)
    private val stateText: AppCompatTextView = itemView.findViewById(R.id.stateTxt)

    /**
     * The safe cast stores null instead of throwing when CallBackProvider.fragment is not a
     * PrayerTimeAdapterCallback.
     */
    private val callback =
        CallBackProvider.fragment as? PrayerTimeAdapterCallback
}
