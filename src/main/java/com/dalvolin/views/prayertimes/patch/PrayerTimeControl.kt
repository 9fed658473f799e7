/*
 * Fills the date header from a PrayerTimesResponse and wires the two arrow buttons to the fragment
 * callback. bind reformats data.date, normalizes and localizes its digits, then converts the
 * result with toBanglaDate. The Islamic and Bangla dates are joined with a bullet on a second
 * line. The callback is looked up on each bind, so a fragment set in CallBackProvider after
 * construction is still used.
 */
package com.dalvolin.views.prayertimes.patch

import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dalvolin.R
import com.dalvolin.service.callback.PrayerTimeAdapterCallback
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.utils.normalizeDigits
import com.dalvolin.utils.reformatDate
import com.dalvolin.utils.toBanglaDate
import com.dalvolin.utils.toLocalDigits
import com.dalvolin.utils.singleton.CallBackProvider
import com.google.gson.Gson

class PrayerTimeControl(itemView: View) {

    private val dateTimeText: AppCompatTextView = itemView.findViewById(R.id.dateTime)
    private val banglaDateTimeText: AppCompatTextView = itemView.findViewById(R.id.banglaDate)
    private val dateTimeArabicText: AppCompatTextView = itemView.findViewById(R.id.dateTimeArabic)

    private val leftButton: AppCompatImageView = itemView.findViewById(R.id.leftBtn)
    private val rightButton: AppCompatImageView = itemView.findViewById(R.id.rightBtn)

    fun bind(response: PrayerTimesResponse) {
        Log.e("prayerData",Gson().toJson(response))

        val callback =
            CallBackProvider.fragment as? PrayerTimeAdapterCallback

        // The date arrives as yyyy-MM-dd'T'HH:mm:ss. It is rewritten as weekday, day, full month
        // name and year before the digits are converted.
        val england = response.data.date.reformatDate("yyyy-MM-dd'T'HH:mm:ss","EEEE, dd MMMM yyyy").normalizeDigits().toLocalDigits()

        dateTimeText.text = england.toBanglaDate()
        dateTimeArabicText.text = "${response.data.islamicDate} • ${response.data.banglaDate}"

        // setOnClickListener replaces any earlier listener, so repeated binds do not stack clicks.
        // With a null callback, the taps do nothing.
        leftButton.setOnClickListener { callback?.leftBtnClick() }
        rightButton.setOnClickListener { callback?.rightBtnClick() }
    }
}
