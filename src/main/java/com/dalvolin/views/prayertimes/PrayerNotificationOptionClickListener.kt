/*
 * Whichever view is clicked, this listener turns one prayer's notification off. It leaves only the
 * off radio button checked and hides the muezzin text and list. It then clears the prayer chosen
 * by prayerTag in both the shared state and the fragment's setting, and saves both through
 * AppPreference.
 */
package com.dalvolin.views.prayertimes

import android.view.View

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.prayer_time.PrayerNotificationState
import com.dalvolin.utils.visible

class PrayerNotificationOptionClickListener(
    private val fragment: PrayerTimesFragment,
    private val notificationOffButton: AppCompatRadioButton,
    private val notificationOnlyButton: AppCompatRadioButton,
    private val notificationSoundButton: AppCompatRadioButton,
    private val muezzinText: AppCompatTextView,
    private val muezzinList: RecyclerView,
    private val prayerTag: String,
    private val prayerNotificationState: PrayerNotificationState
) :
    View.OnClickListener {
    override fun onClick(v: View) {

        // Unchecking all three buttons before checking the off button leaves exactly one of them
        // checked.
        notificationOffButton.isChecked = false
        notificationOnlyButton.isChecked = false
        notificationSoundButton.isChecked = false

        muezzinText.visible(false)
        muezzinList.visible(false)

        notificationOffButton.isChecked = true

        // Only pt1, pt3, pt4, pt5 and pt6 map to a prayer; any other tag changes neither object,
        // but allNotify is still cleared and both are still saved below.
        when(prayerTag){
            "pt1"->{
                prayerNotificationState.fajr = 0
                fragment.prayerNotificationSetting.fajr = false
            }
            "pt3"->{
                prayerNotificationState.dhuhr = 0
                fragment.prayerNotificationSetting.dhuhr = false
            }
            "pt4"->{
                prayerNotificationState.asr = 0
                fragment.prayerNotificationSetting.asr = false
            }
            "pt5"->{
                prayerNotificationState.maghrib = 0
                fragment.prayerNotificationSetting.maghrib = false
            }
            "pt6"->{
                prayerNotificationState.isha = 0
                fragment.prayerNotificationSetting.isha = false
            }
        }

        // With any one prayer switched off, the all-prayers flag no longer holds, so it is cleared
        // whatever the tag was.
        fragment.prayerNotificationSetting.allNotify = false
        AppPreference.savePrayerNotificationState(prayerNotificationState)
        AppPreference.savePrayerNotificationSetting(fragment.prayerNotificationSetting)
    }
}
