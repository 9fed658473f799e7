/*
 * Looks up the date texts and the left and right arrow images by id when an instance is
 * constructed, and sets no text or listeners on them.
 */
package com.dalvolin.views.prayertimes.patch

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dalvolin.R

class PrayerTimeControlLocationwise(itemView: View) {

    /**
     * Throws at construction if itemView lacks any of these ids.
     */
    private val dateTimeText: AppCompatTextView = itemView.findViewById(R.id.dateTime)
    private val banglaDateTimeText: AppCompatTextView = itemView.findViewById(R.id.banglaDate)
    private val dateTimeArabicText: AppCompatTextView = itemView.findViewById(R.id.dateTimeArabic)

    private val leftButton: AppCompatImageView = itemView.findViewById(R.id.leftBtn)
    private val rightButton: AppCompatImageView = itemView.findViewById(R.id.rightBtn)
}
