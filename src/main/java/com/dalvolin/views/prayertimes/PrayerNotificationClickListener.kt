/*
 * Handles a tap on one of a prayer's notification options and records the choice. A type of 0 sets
 * that prayer's state to 1, and any other type sets it to 2. In both cases it first clears all
 * three radio buttons and hides the muezzin views, then checks the chosen button. It then writes
 * the prayer's state and the fragment's on/off setting, recomputes allNotify, and saves both
 * objects through AppPreference. A dialog opens only when the stored value actually changed.
 */
package com.dalvolin.views.prayertimes

import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.prayer_time.PrayerNotificationState
import com.dalvolin.utils.visible
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * oldState is a shared Ref.IntRef, so the value it held before the tap stays visible outside this
 * listener after onClick returns; onClick overwrites it before changing the state.
 */
class PrayerNotificationClickListener(
    val fragment: PrayerTimesFragment,
    val offButton: AppCompatRadioButton,
    val onlyButton: AppCompatRadioButton,
    val soundButton: AppCompatRadioButton,
    val muezzinText: AppCompatTextView,
    val muezzinList: RecyclerView,
    val prayerTag: String,
    val oldState: Ref.IntRef,
    val notificationState: PrayerNotificationState,
    val type: Int // 0 = notification only, otherwise with sound
) : View.OnClickListener {

    /**
     * The clicked view p0 is ignored; only the fields given at construction decide what happens.
     */
    override fun onClick(p0: View?) {
        when (type) {
            0 -> {
                // All three buttons are unchecked before the chosen one is set, so only one of
                // them ends up checked whatever was shown before.
                offButton.isChecked = false
                onlyButton.isChecked = false
                soundButton.isChecked = false
                muezzinText.visible(false)
                muezzinList.visible(false)
                onlyButton.isChecked = true

                // The tags map pt1 to fajr, pt3 to dhuhr, pt4 to asr, pt5 to maghrib and pt6 to
                // isha. For any other tag no field changes and oldState keeps its earlier value,
                // but both objects are still saved and the dialog check below runs on that earlier
                // value.
                when (prayerTag) {
                    "pt1" -> {
                        oldState.element = notificationState.fajr
                        notificationState.fajr = 1

                        fragment.prayerNotificationSetting.fajr = true
                    }

                    "pt3" -> {
                        oldState.element = notificationState.dhuhr
                        notificationState.dhuhr = 1

                        fragment.prayerNotificationSetting.dhuhr = true
                    }

                    "pt4" -> {
                        oldState.element = notificationState.asr
                        notificationState.asr = 1

                        fragment.prayerNotificationSetting.asr = true
                    }

                    "pt5" -> {
                        oldState.element = notificationState.maghrib
                        notificationState.maghrib = 1

                        fragment.prayerNotificationSetting.maghrib = true
                    }

                    "pt6" -> {
                        oldState.element = notificationState.isha
                        notificationState.isha = 1

                        fragment.prayerNotificationSetting.isha = true
                    }
                }

                // allNotify is true only when all five flags are true, so if isha is still false,
                // enabling the other four leaves it false.
                fragment.prayerNotificationSetting.allNotify =
                    (fragment.prayerNotificationSetting.fajr && fragment.prayerNotificationSetting.dhuhr && fragment.prayerNotificationSetting.asr && fragment.prayerNotificationSetting.maghrib && fragment.prayerNotificationSetting.isha)

                // Both objects are saved on every tap, even when the value did not change.
                AppPreference.savePrayerNotificationState(notificationState)
                AppPreference.savePrayerNotificationSetting(fragment.prayerNotificationSetting)

                // Example: if fajr was 2 and "only" is tapped, oldState becomes 2, fajr becomes 1
                // and showNotificationDialog2 runs. A second tap finds oldState at 1 and shows
                // nothing.
                if (oldState.element != 1) {

                    // The call runs in a coroutine on the fragment's lifecycleScope, so it is
                    // cancelled if that lifecycle is destroyed.
                    fragment.lifecycleScope.launch {
                        fragment.showNotificationDialog2()
                    }
                }
            }

            else -> {
                // This branch mirrors type 0 but checks soundButton and stores 2; the muezzin
                // views are hidden here as well.
                offButton.isChecked = false
                onlyButton.isChecked = false
                soundButton.isChecked = false
                muezzinText.visible(false)
                muezzinList.visible(false)
                soundButton.isChecked = true

                when (prayerTag) {
                    "pt1" -> {
                        oldState.element = notificationState.fajr
                        notificationState.fajr = 2

                        fragment.prayerNotificationSetting.fajr = true
                    }

                    "pt3" -> {
                        oldState.element = notificationState.dhuhr
                        notificationState.dhuhr = 2

                        fragment.prayerNotificationSetting.dhuhr = true
                    }

                    "pt4" -> {
                        oldState.element = notificationState.asr
                        notificationState.asr = 2

                        fragment.prayerNotificationSetting.asr = true
                    }

                    "pt5" -> {
                        oldState.element = notificationState.maghrib
                        notificationState.maghrib = 2

                        fragment.prayerNotificationSetting.maghrib = true
                    }

                    "pt6" -> {
                        oldState.element = notificationState.isha
                        notificationState.isha = 2

                        fragment.prayerNotificationSetting.isha = true
                    }
                }

                fragment.prayerNotificationSetting.allNotify =
                    (fragment.prayerNotificationSetting.fajr && fragment.prayerNotificationSetting.dhuhr && fragment.prayerNotificationSetting.asr && fragment.prayerNotificationSetting.maghrib && fragment.prayerNotificationSetting.isha)

                AppPreference.savePrayerNotificationState(notificationState)
                AppPreference.savePrayerNotificationSetting(fragment.prayerNotificationSetting)

                // The dialog shows only when the old value was not 2, for example when moving from
                // 0 or 1 to sound.
                if (oldState.element != 2) {
                    fragment.lifecycleScope.launch {
                        fragment.showNotificationDialog3()
                    }
                }
            }
        }

    }

}
