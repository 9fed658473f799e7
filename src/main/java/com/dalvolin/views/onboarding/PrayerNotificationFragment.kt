/*
 * Runs an onboarding step that lets the user turn prayer notifications on or off and pick a prayer
 * time method and an Asr method, writing each choice into the prayerNotificationSetting of the
 * parent OnboardingFragment. onCreateView binds every view and fills the five prayer cards.
 * onViewCreated then builds the two choice lists and gives each card and switch a
 * PrayerNotificationClickListener tagged with a fixed index. Selections come back through
 * onItemSelected, which marks the chosen row, records the setting through
 * applyNotificationSetting, refreshes the labels and closes the dialog. The views are lateinit
 * fields, so both callbacks rely on onCreateView having run first.
 */
package com.dalvolin.views.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import coil.load
import com.dalvolin.R
import com.dalvolin.service.models.quran.quranplayer.PlayerCommonSelectionData
import com.dalvolin.utils.applyRipple
import com.dalvolin.utils.formatPrayerInfo
import com.dalvolin.utils.setVisible
import com.dalvolin.views.adapters.quran.quranplayer.PlayerCommonSelectionList
import com.dalvolin.views.base.BaseRegularFragment
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.materialswitch.MaterialSwitch

/**
 * Implements the selection-list callback so that one handler serves both the prayer method list
 * and the Asr method list.
 */
class PrayerNotificationFragment : BaseRegularFragment(),
    PlayerCommonSelectionList.PlayerCommonSelectionListCallback {
    companion object {
        const val DEFAULT_SELECTION = 0
    }

    /**
     * Master switch; applyNotificationSetting sets it from the five per-prayer buttons in the
     * "prayerNotify" case.
     */
    lateinit var notificationSwitch: MaterialSwitch

    lateinit var fajrCard: MaterialCardView
    lateinit var dhuhrCard: MaterialCardView
    lateinit var asrCard: MaterialCardView
    lateinit var maghribCard: MaterialCardView
    lateinit var ishaCard: MaterialCardView

    /**
     * Per-prayer toggles, one per card; the "allNotify" and "allNotifyOff" cases write them, and
     * the "prayerNotify" case reads them back.
     */
    lateinit var fajrSwitch: RadioButton
    lateinit var dhuhrSwitch: RadioButton
    lateinit var asrSwitch: RadioButton
    lateinit var maghribSwitch: RadioButton
    lateinit var ishaSwitch: RadioButton


    /**
     * onItemSelected compares the reporting list against this adapter to decide that a selection
     * sets "method".
     */
    var methodListAdapter: PlayerCommonSelectionList? = null
    /**
     * Rebuilt on every onViewCreated call, with ids 1 to 10, where id 1 is the prompt row.
     */
    var methodList: ArrayList<PlayerCommonSelectionData> =
        arrayListOf()
    /**
     * Dismissed through a safe call after every selection, so a null dialog is skipped.
     */
    var dialog: AlertDialog? = null
    lateinit var materialAlertDialogBuilder: MaterialAlertDialogBuilder
    lateinit var customAlertDialogView: View
    var anchorView: View? = null
    lateinit var methodNameTv: AppCompatTextView
    lateinit var methodDetailsTv: AppCompatTextView
    lateinit var prayerMethodCard: MaterialCardView
    lateinit var asrMethodCard: MaterialCardView
    var asrMethodListAdapter: PlayerCommonSelectionList? = null
    /**
     * Filled only while it is empty, so unlike methodList it keeps its rows, and any selection
     * marks on them, across view recreation for as long as this fragment instance lives.
     */
    var asrMethodList: ArrayList<PlayerCommonSelectionData> =
        arrayListOf()
    lateinit var asrMethodNameTv: AppCompatTextView
    /**
     * Routes a selection by which adapter reported it, then rewrites that list so exactly the
     * chosen id is marked, stores the id as a setting and updates the matching label; a list
     * matching neither adapter only dismisses the dialog.
     */
    override fun onItemSelected(
        data: PlayerCommonSelectionData,
        list: PlayerCommonSelectionList
    ) {

        // The row id serves both as the selection key in the list and as the stored setting value.
        val selectedId = data.id
        val selectedTitle = data.title

        // An adapter is null until its dialog is first opened, and then matches no list.
        if (list == methodListAdapter) {

            // show/hide asr card based on selection
            setVisible(asrMethodCard, selectedId != 1)

            // update methodList
            val updatedMethodList =
                list.items.map {
                    // Marks by id, not by position: picking id 3 yields a list in which only the
                    // row with id 3 has isSelected true, and rows sharing an id would all be
                    // marked.
                    it.copy(
                        isSelected = it.id == selectedId
                    )
                }
            // Hands the re-marked copies back to the adapter, so the dialog shows the new choice
            // the next time it opens.
            list.updateItems(updatedMethodList)

            // apply setting
            applyNotificationSetting(selectedId, "method")

            // update UI
            methodNameTv.text = selectedTitle

            // Shows the chosen method's formatted details under its name.
            val formattedInfo = data.details
            methodDetailsTv.text = formattedInfo
            // Rows whose details are an empty string hide the details text instead of leaving a
            // blank line.
            setVisible(methodDetailsTv, formattedInfo.isNotEmpty())

        }

        else if (list == asrMethodListAdapter) {

            // update asr list
            val updatedAsrList =
                list.items.map {
                    // Same single-selection marking as the method list, applied to the Asr rows.
                    it.copy(
                        isSelected = it.id == selectedId
                    )
                }

            // Replaces the Asr rows with the re-marked copies.
            list.updateItems(updatedAsrList)

            // apply setting
            applyNotificationSetting(selectedId, "asrMethod")

            // update UI
            asrMethodNameTv.text = selectedTitle
        }

        // dismiss dialog at end
        dialog?.dismiss()
    }

    /**
     * Applies a change named by type; value is read only for "method" and "asrMethod", and an
     * unknown type does nothing. The nullable cast skips the settings writes when there is no
     * parent fragment, but a parent of another type makes the cast throw, so this fragment must be
     * hosted in OnboardingFragment. The radio buttons are still updated when there is no parent.
     */
    fun applyNotificationSetting(value: Int, type: String) {
        when (type) {
            "allNotifyOff" -> {
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.allNotify = false
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.fajr = false
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.dhuhr = false
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.asr = false
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.maghrib = false
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.isha = false
                // Mirrors the turned-off setting on the five buttons; this branch leaves the
                // master switch itself unchanged.
                fajrSwitch.isChecked = false
                dhuhrSwitch.isChecked = false
                asrSwitch.isChecked = false
                maghribSwitch.isChecked = false
                ishaSwitch.isChecked = false
            }
            "allNotify" -> {
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.allNotify = true
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.fajr = true
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.dhuhr = true
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.asr = true
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.maghrib = true
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.isha = true
                // Mirrors the turned-on setting on the five buttons; as in the off case, the
                // master switch is not touched here.
                fajrSwitch.isChecked = true
                dhuhrSwitch.isChecked = true
                asrSwitch.isChecked = true
                maghribSwitch.isChecked = true
                ishaSwitch.isChecked = true
            }

            "prayerNotify" -> {
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.fajr = fajrSwitch.isChecked
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.dhuhr = dhuhrSwitch.isChecked
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.asr = asrSwitch.isChecked
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.maghrib = maghribSwitch.isChecked
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.isha = ishaSwitch.isChecked
                // the master switch is on only when every prayer is enabled
                val allNotify =
                    fajrSwitch.isChecked
                            && dhuhrSwitch.isChecked
                            && asrSwitch.isChecked
                            && maghribSwitch.isChecked
                            && ishaSwitch.isChecked
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.allNotify =
                    allNotify
                // Keeps the switch in step with the computed flag: with four prayers checked and
                // Isha unchecked, allNotify is false and the switch is cleared.
                notificationSwitch.isChecked = allNotify
            }

            "method" -> {
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.method = value
            }
            "asrMethod" -> {
                (parentFragment as OnboardingFragment?)?.prayerNotificationSetting?.asrMethod = value
            }

        }
    }


    /**
     * Inflates the layout and binds every lateinit view field; any field read before this runs
     * would throw.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Passing false leaves attaching the view to the fragment framework, with the container
        // used only for layout parameters.
        val rootView = layoutInflater.inflate(
            R.layout.fragment_prayer_notification,
            container,
            false
        )


        notificationSwitch = rootView.findViewById(R.id.notificationSwitch)

        fajrCard = rootView.findViewById(R.id.fajrCard)
        dhuhrCard = rootView.findViewById(R.id.dhuhrCard)
        asrCard = rootView.findViewById(R.id.asrCard)
        maghribCard = rootView.findViewById(R.id.maghribCard)
        ishaCard = rootView.findViewById(R.id.ishaCard)


        // Each prayer card contains views with the same ids, so each lookup is scoped to its card
        // to reach that card's own icon, name and toggle; Coil loads the drawable resource into
        // the icon.
        fajrCard.findViewById<ImageView>(R.id.icPrayer).load(R.drawable.ic_fajr)
        fajrCard.findViewById<AppCompatTextView>(R.id.prayerNameTv).text =
            requireContext().getString(R.string.fajr)

        dhuhrCard.findViewById<ImageView>(R.id.icPrayer)
            .load(R.drawable.ic_prayer_dhuhr)
        dhuhrCard.findViewById<AppCompatTextView>(R.id.prayerNameTv).text =
            requireContext().getString(R.string.dhuhr)

        asrCard.findViewById<ImageView>(R.id.icPrayer).load(R.drawable.ic_prayer_asr)
        asrCard.findViewById<AppCompatTextView>(R.id.prayerNameTv).text =
            requireContext().getString(R.string.asr)

        maghribCard.findViewById<ImageView>(R.id.icPrayer).load(R.drawable.ic_prayer_maghrib)
        maghribCard.findViewById<AppCompatTextView>(R.id.prayerNameTv).text =
            requireContext().getString(R.string.maghrib)

        ishaCard.findViewById<ImageView>(R.id.icPrayer).load(R.drawable.ic_prayer_isha)
        ishaCard.findViewById<AppCompatTextView>(R.id.prayerNameTv).text =
            requireContext().getString(R.string.isha)

        // The toggles are found inside each card for the same reason, because every card uses the
        // prayerSwitch id.
        fajrSwitch = fajrCard.findViewById<RadioButton>(R.id.prayerSwitch)
        dhuhrSwitch = dhuhrCard.findViewById<RadioButton>(R.id.prayerSwitch)
        asrSwitch = asrCard.findViewById<RadioButton>(R.id.prayerSwitch)
        maghribSwitch = maghribCard.findViewById<RadioButton>(R.id.prayerSwitch)
        ishaSwitch = ishaCard.findViewById<RadioButton>(R.id.prayerSwitch)

        methodNameTv = rootView.findViewById(R.id.methodNameTv)
        methodDetailsTv = rootView.findViewById(R.id.methodDetailsTv)
        prayerMethodCard = rootView.findViewById(R.id.prayerMethodCard)
        asrMethodCard = rootView.findViewById(R.id.asrMethodCard)

        // Both method cards get a ripple through the project's applyRipple extension, since they
        // act as tappable rows.
        prayerMethodCard.applyRipple()

        asrMethodNameTv = rootView.findViewById(R.id.asrMethodNameTv)

        asrMethodCard.applyRipple()

        return rootView
    }

    /**
     * Builds the choice lists, which need a context for their strings, and wires the click
     * handling once the views exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each method row fills two format arguments of prayer_method_info and passes the result
        // through formatPrayerInfo to get its details text; the first row carries no details
        // argument.
        methodList = arrayListOf(

            PlayerCommonSelectionData(
                id = 1,
                title = requireContext().getString(R.string.please_select_a_prayer_time_setting),
                isSelected = false
            ),

            PlayerCommonSelectionData(
                id = 2,
                title = requireContext().getString(R.string.isna_north_america),
                isSelected = false,
                details = getString(R.string.prayer_method_info, "18.5°", "90 Min").formatPrayerInfo()
            ),

            PlayerCommonSelectionData(
                id = 3,
                title = requireContext().getString(R.string.mwl),
                isSelected = false,
                details = getString(R.string.prayer_method_info, "18°", "17°").formatPrayerInfo()
            ),

            PlayerCommonSelectionData(
                id = 4,
                title = requireContext().getString(R.string.egyptian_africa_asia),
                isSelected = false,
                details = getString(R.string.prayer_method_info, "19.5°", "17.5°").formatPrayerInfo()
            ),

            PlayerCommonSelectionData(
                id = 5,
                title = requireContext().getString(R.string.tehran_persia),
                isSelected = false,
                details = getString(R.string.prayer_method_info, "18°", "18°").formatPrayerInfo()
            ),

            PlayerCommonSelectionData(
                id = 6,
                title = requireContext().getString(R.string.makkah_makkah_hijaz),
                isSelected = false,
                details = getString(R.string.prayer_method_info, "15°", "15°").formatPrayerInfo()
            ),

            PlayerCommonSelectionData(
                id = 7,
                title = requireContext().getString(R.string.karachi_indo_pak),
                isSelected = false,
                details = getString(R.string.prayer_method_info, "16°", "14°").formatPrayerInfo()
            ),

            PlayerCommonSelectionData(
                id = 8,
                title = requireContext().getString(R.string.institute_of_geophysics),
                isSelected = false,
                details = getString(R.string.prayer_method_info, "17.7°", "14°").formatPrayerInfo()
            ),

            PlayerCommonSelectionData(
                id = 9,
                title = requireContext().getString(R.string.turkey_turkey),
                isSelected = false,
                details = getString(R.string.prayer_method_info, "12°", "12°").formatPrayerInfo()
            ),

            PlayerCommonSelectionData(
                id = 10,
                title = requireContext().getString(R.string.moonsighting_committee_worldwide),
                isSelected = false,
                details = getString(R.string.prayer_method_info, "18°", "17.5°").formatPrayerInfo()
            ),

            )



        // Guarded so that an existing Asr list, with any selection marks already on it, is not
        // replaced when the view is created again.
        if (asrMethodList.isEmpty()) {
            asrMethodList = arrayListOf(
                PlayerCommonSelectionData(
                    id = 1,
                    title = requireContext().getString(R.string.servile_standard),
                    isSelected = false,
                    details = ""
                ),

                PlayerCommonSelectionData(
                    id = 2,
                    title = requireContext().getString(R.string.unionist),
                    isSelected = false,
                    details = ""
                )

            )
        }


        // Every control gets its own listener built from this fragment and an index: 0 is the
        // master switch, 1 to 5 are the prayer cards in order from Fajr to Isha, and 6 and 7 are
        // the prayer method and Asr method cards.
        notificationSwitch.setOnClickListener(
            PrayerNotificationClickListener(
                this,
                0
            )
        )

        // Clicks go to the whole card rather than only to its radio button, and the card's index
        // (1 here) names the prayer.
        fajrCard.setOnClickListener(
            PrayerNotificationClickListener(
                this,
                1
            )
        )

        dhuhrCard.setOnClickListener(
            PrayerNotificationClickListener(
                this,
                2
            )
        )

        asrCard.setOnClickListener(
            PrayerNotificationClickListener(
                this,
                3
            )
        )

        maghribCard.setOnClickListener(
            PrayerNotificationClickListener(
                this,
                4
            )
        )

        ishaCard.setOnClickListener(
            PrayerNotificationClickListener(
                this,
                5
            )
        )

        // Indexes 6 and 7 keep the two method cards apart from the prayer toggles in the shared
        // listener type.
        prayerMethodCard.setOnClickListener(
            PrayerNotificationClickListener(
                this,
                6
            )
        )

        asrMethodCard.setOnClickListener(
            PrayerNotificationClickListener(
                this,
                7
            )
        )

    }



}
