/*
 * This listener handles clicks on the prayer time settings screen, and the action code passed to
 * the constructor picks the behaviour. Codes 1 and 2 each build a bottom-sheet picker on the
 * fragment, reuse an adapter cached there, mark the saved choice as selected and show the picker.
 * Their close buttons get new listeners with codes 4 and 3, and both codes land in the dismiss
 * branch. Code 0 copies the notification switch onto every prayer flag, then schedules or cancels
 * and saves the setting.
 */
package com.dalvolin.views.prayertimes

import android.view.View
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.dalvolin.R
import com.dalvolin.service.database.AppPreference
import com.dalvolin.utils.hide
import com.dalvolin.views.adapters.quran.quranplayer.PlayerCommonSelectionList
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.launch

// action: 0 = notification switch, 1 = calculation method picker, 2 = asr method picker, anything else closes the picker
class PrayerTimeSettingClickListener(private val fragment: PrayerTimeSettingFragment,private val action: Int): View.OnClickListener {

    override fun onClick(v: View?) {

        when(action){

            1->{
                with(fragment){
                    // Any open dialog is dismissed first, and the new one is stored in the same
                    // fragment field at the end of this branch, so only one picker is shown at a
                    // time.
                    dialog?.dismiss()
                    materialAlertDialogBuilder = MaterialAlertDialogBuilder(requireContext(),R.style.ThemeOverlay_MaterialComponents_BottomSheetDialog)
                    customAlertDialogView = localInflater.inflate(R.layout.dialog_select_surah_list,null,false)
                    val searchLayout = customAlertDialogView.findViewById<TextInputLayout>(R.id.inputField)
                    val rList = customAlertDialogView.findViewById<RecyclerView>(R.id.rList)
                    val btnClose = customAlertDialogView.findViewById<ImageButton>(R.id.btnClose)

                    customAlertDialogView.findViewById<AppCompatTextView>(R.id.pageTitle).text = localContext.getString(
                        R.string.calculation_method)
                    searchLayout.hide()
                    // With no item animator, the selection changes pushed by updateItems redraw at
                    // once instead of animating.
                    rList.itemAnimator = null
                    // The adapter is created only on the first open and kept on the fragment, so
                    // later opens attach the same instance to the freshly inflated list.
                    if(methodListAdapter==null) methodListAdapter = PlayerCommonSelectionList(methodList,fragment,true)
                    rList?.adapter = methodListAdapter
                    // apply changes each item in methodList itself, so only items whose id equals
                    // the saved method end up selected. For example, with method 3 the item with
                    // id 3 is selected and every other item is cleared.
                    methodListAdapter?.updateItems(methodList.map { check ->
                        check.apply {
                            isSelected = id == prayerNotificationSetting.method
                        }
                    })

                    // Code 4 is outside 0..2, so tapping close only dismisses the dialog.
                    btnClose?.setOnClickListener(PrayerTimeSettingClickListener(fragment,4))
                    dialog = materialAlertDialogBuilder.setView(customAlertDialogView).setCancelable(true).show()

                }
            }
            2->{
                with(fragment){
                    dialog?.dismiss()
                    materialAlertDialogBuilder = MaterialAlertDialogBuilder(requireContext(),R.style.ThemeOverlay_MaterialComponents_BottomSheetDialog)
                    customAlertDialogView = localInflater.inflate(R.layout.dialog_select_surah_list,null,false)
                    val searchLayout = customAlertDialogView.findViewById<TextInputLayout>(R.id.inputField)
                    val rList = customAlertDialogView.findViewById<RecyclerView>(R.id.rList)
                    val btnClose = customAlertDialogView.findViewById<ImageButton>(R.id.btnClose)

                    customAlertDialogView.findViewById<AppCompatTextView>(R.id.pageTitle).text = localContext.getString(
                        R.string.jurishtic_method)
                    searchLayout.hide()
                    rList.itemAnimator = null
                    if(asrMethodListAdapter==null) asrMethodListAdapter = PlayerCommonSelectionList(methodList,fragment,false)
                    rList?.adapter = asrMethodListAdapter
                    asrMethodListAdapter?.updateItems(asrMethodList.map { check ->
                        check.apply {
                            isSelected = id == prayerNotificationSetting.asrMethod
                        }
                    })

                    btnClose?.setOnClickListener(PrayerTimeSettingClickListener(fragment,3))
                    dialog = materialAlertDialogBuilder.setView(customAlertDialogView).setCancelable(true).show()

                }
            }
            // This branch is reached for codes outside 0..2, such as the 3 and 4 given to the
            // close buttons.
            !in 0..2->{
                fragment.dialog?.dismiss()
            }
            0->{
                with(fragment){
                    // The master flag and all five per-prayer flags follow the switch's current
                    // checked state.
                    prayerNotificationSetting.allNotify = notificationSwitch.isChecked

                    if(notificationSwitch.isChecked){
                        prayerNotificationSetting.fajr = true
                        prayerNotificationSetting.dhuhr = true
                        prayerNotificationSetting.asr = true
                        prayerNotificationSetting.maghrib = true
                        prayerNotificationSetting.isha = true

                        // The launch returns at once, so the `AppPreference.savePrayerNotificationSetting` call below runs
                        // without waiting for this update.
                        lifecycleScope.launch {
                            updatePrayerTimeSettingState(fragment)
                        }
                    }else{
                        prayerNotificationSetting.fajr = false
                        prayerNotificationSetting.dhuhr = false
                        prayerNotificationSetting.asr = false
                        prayerNotificationSetting.maghrib = false
                        prayerNotificationSetting.isha = false
                        // Turning the switch off cancels scheduled alarms and notifications
                        // through PrayerTimeNotification, passing true for all six flags.
                        PrayerTimeNotification.cancelScheduledAlarms()
                        PrayerTimeNotification.cancelNotifications(true,true,true,true,true,true)
                    }
                    // The setting is saved in both branches, so the stored value matches the
                    // switch even before the launched update finishes.
                    AppPreference.savePrayerNotificationSetting(prayerNotificationSetting)
                }
            }

        }
    }


}
