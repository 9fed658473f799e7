/*
 * Handles every click on the prayer-notification onboarding screen, with the action code given at
 * construction choosing what happens. Codes 0 to 5 read or flip the fragment's notification
 * switches and then ask it to apply the setting. Codes 6 and 7 build a searchable single-choice
 * dialog over the fragment's method or asr-method list, and codes 8, 9 and any other code close
 * it. The fragment owns all shared state, including the open dialog, its builder and view and both
 * list adapters, so each new dialog replaces the one stored there.
 */
package com.dalvolin.views.onboarding

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.utils.setupSearchLayout
import com.dalvolin.views.adapters.quran.quranplayer.PlayerCommonSelectionList
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout

class PrayerNotificationClickListener(
    val fragment: PrayerNotificationFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> { // mainSwitch
                // The main switch's current state is read as it is, not flipped, and picks
                // "allNotify" or "allNotifyOff".
                if (fragment.notificationSwitch.isChecked) fragment.applyNotificationSetting(1, "allNotify")
                else fragment.applyNotificationSetting(1, "allNotifyOff")
            }

            // Each prayer row flips its own switch first, so the switch already holds the new
            // state when the shared "prayerNotify" setting is applied.
            1 -> { fragment.fajrSwitch.isChecked = !fragment.fajrSwitch.isChecked
                fragment.applyNotificationSetting(1, "prayerNotify")
            }
            2 -> { fragment.dhuhrSwitch.isChecked = !fragment.dhuhrSwitch.isChecked
                fragment.applyNotificationSetting(1, "prayerNotify")
            }
            3 -> { fragment.asrSwitch.isChecked = !fragment.asrSwitch.isChecked
                fragment.applyNotificationSetting(1, "prayerNotify")
            }
            4 -> { fragment.maghribSwitch.isChecked = !fragment.maghribSwitch.isChecked
                fragment.applyNotificationSetting(1, "prayerNotify")
            }
            5 -> { fragment.ishaSwitch.isChecked = !fragment.ishaSwitch.isChecked
                fragment.applyNotificationSetting(1, "prayerNotify")
            }

            6 -> { // click prayer method
                // Any dialog still open is closed before a new one is stored in fragment.dialog,
                // so the old one is not left on screen without a reference.
                fragment.dialog?.dismiss()
                fragment.materialAlertDialogBuilder = MaterialAlertDialogBuilder(
                    fragment.requireContext(),
                    R.style.CustomMaterialAlertDialog
                )

                // search list dialog layout
                fragment.customAlertDialogView =
                    fragment.localInflater.inflate(2131558495, null, false)

                val searchBar = fragment.customAlertDialogView.findViewById<TextInputLayout>(R.id.textInputLayout)
                val searchRV = fragment.customAlertDialogView.findViewById<RecyclerView>(R.id.searchRV)
            val ibclose = fragment.customAlertDialogView.findViewById<ImageButton>(R.id.ibclose)
            val tv = fragment.customAlertDialogView.findViewById<View>(R.id.pageTitle)
            (tv as AppCompatTextView).text = fragment.localContext.getString(R.string.select_country_number)

                searchBar.setupSearchLayout()

                // With no item animator, rows change without animation when the selection is
                // re-marked.
                searchRV.itemAnimator = null


                // The adapter is built on the first opening and kept on the fragment; later
                // openings reuse it and only refresh its items.
                fragment.methodListAdapter =
                    fragment.methodListAdapter ?: PlayerCommonSelectionList(
                        fragment.methodList,
                        fragment,
                        true
                    )
                searchRV.adapter = fragment.methodListAdapter!!

                fragment.methodListAdapter!!.updateItems(
                    fragment.methodList.map {
                        // The cast to a nullable type gives null when there is no parent fragment,
                        // which leaves every item unselected; a parent of another type would throw
                        // ClassCastException.
                        val setting = (fragment.parentFragment as OnboardingFragment?)?.prayerNotificationSetting
                        // Only the item whose id equals the saved method is marked, so a saved
                        // method of 3 marks the item with id 3 and clears the rest. map returns
                        // the same item objects, so the fragment's list changes in place.
                        it.isSelected = setting != null && it.id == setting.method
                        it
                    }
                )

                // The close button may be absent from the layout; its listener uses code 9, which
                // only dismisses.
                ibclose?.setOnClickListener(PrayerNotificationClickListener(fragment,9))

                // show() displays the dialog and returns it, so fragment.dialog refers to the
                // dialog now on screen.
                fragment.dialog = fragment.materialAlertDialogBuilder.setView(fragment.customAlertDialogView).setCancelable(true).show()
            }

            7 -> { // click asr method
                fragment.dialog?.dismiss()
                fragment.materialAlertDialogBuilder = MaterialAlertDialogBuilder(
                    fragment.requireContext(),
                    R.style.CustomMaterialAlertDialog
                )

                // search list dialog layout
                fragment.customAlertDialogView =
                    fragment.localInflater.inflate(2131558495, null, false)

                val searchBar = fragment.customAlertDialogView.findViewById<TextInputLayout>(R.id.textInputLayout)
                val searchRV = fragment.customAlertDialogView.findViewById<RecyclerView>(R.id.searchRV)
                val ibclose = fragment.customAlertDialogView.findViewById<ImageButton>(R.id.ibclose)
                val tv = fragment.customAlertDialogView.findViewById<View>(R.id.pageTitle)
                (tv as AppCompatTextView).text = fragment.localContext.getString(R.string.asr_method)

                searchBar.setupSearchLayout()

                searchRV.itemAnimator = null


                // Follows the same reuse rule as the method adapter, but in its own field over
                // asrMethodList.
                fragment.asrMethodListAdapter =
                    fragment.asrMethodListAdapter ?: PlayerCommonSelectionList(
                        fragment.asrMethodList,
                        fragment, false
                    )
                searchRV.adapter = fragment.asrMethodListAdapter!!

                fragment.asrMethodListAdapter!!.updateItems(
                    fragment.asrMethodList.map {
                        val setting = (fragment.parentFragment as OnboardingFragment?)?.prayerNotificationSetting
                        // Selection here is matched against the saved asrMethod instead of method.
                        it.isSelected = setting != null && it.id == setting.asrMethod
                        it
                    }
                )

                ibclose?.setOnClickListener(PrayerNotificationClickListener(fragment,8))

                fragment.dialog = fragment.materialAlertDialogBuilder.setView(fragment.customAlertDialogView).setCancelable(true).show()
            }
            8 -> { //dismiss
                fragment.dialog?.dismiss()

            }
            9 -> { //dismiss
                fragment.dialog?.dismiss()

            }
            else -> {
                // Unknown codes fall back to closing the dialog, as 8 and 9 do.
                fragment.dialog?.dismiss()
            }
        }
    }
}
