/*
 * Shows and edits the prayer-time settings: a notification switch, a calculation-method picker and
 * an Asr-method picker, all backed by one PrayerNotificationSetting read from and written to
 * AppPreference. onCreateView binds the views, and onViewCreated loads the setting, builds the
 * option lists and wires the click listeners. Each card opens a list dialog through
 * showSelectionDialog, and the adapter reports the pick back to onItemSelected. That method finds
 * the list that was used by comparing adapter instances, then saves the setting, reschedules
 * notifications through PrayerTimeNotification and refreshes the home-screen widgets.
 */
package com.dalvolin.views.prayertimes

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.prayer_time.PrayerNotificationSetting
import com.dalvolin.service.models.quran.quranplayer.PlayerCommonSelectionData
import com.dalvolin.service.network.response.prayertimes.LocationwisePrayerTimes
import com.dalvolin.utils.hide
import com.dalvolin.utils.localizeNumbers
import com.dalvolin.utils.setVisible
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.quran.quranplayer.PlayerCommonSelectionList
import com.dalvolin.views.base.BaseRegularFragment
import com.dalvolin.views.widget.DeenPrayerTimeWidgetLarge
import com.dalvolin.views.widget.DeenPrayerTimeWidgetLargeDark
import com.dalvolin.views.widget.DeenPrayerTimeWidgetSmall
import com.dalvolin.views.widget.DeenPrayerTimeWidgetSmallDark
import com.dalvolin.views.widget.WidgetUpdater
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.materialswitch.MaterialSwitch

import kotlinx.coroutines.launch

/**
 * Implements the selection callback so that both adapters built here send their picks to
 * onItemSelected.
 */
class PrayerTimeSettingFragment :  BaseRegularFragment(), PlayerCommonSelectionList.PlayerCommonSelectionListCallback {


    private lateinit var timeCalcCard : ConstraintLayout
    lateinit var notificationSwitch : MaterialSwitch
    private lateinit var methodNameTv : AppCompatTextView
    /**
     * Holds the dialog that is showing now, so onItemSelected can dismiss it; each
     * showSelectionDialog call replaces it.
     */
    var dialog: AlertDialog?= null
    lateinit var materialAlertDialogBuilder : MaterialAlertDialogBuilder


    /*dialog stuff*/
    lateinit var customAlertDialogView : View
    lateinit var methodListAdapter : PlayerCommonSelectionList
    /**
     * Ids match the values stored in PrayerNotificationSetting.method, and id 1 is auto location;
     * the list is built once in onViewCreated and holds no selection state of its own.
     */
    var methodList : ArrayList<PlayerCommonSelectionData> = arrayListOf()
    /**
     * Loaded in onViewCreated before any listener can fire; onItemSelected changes this same
     * object and saves it.
     */
    lateinit var prayerNotificationSetting: PrayerNotificationSetting

    private lateinit var asrAdjustCard : ConstraintLayout
    private lateinit var asrMethodTv : AppCompatTextView
    lateinit var asrMethodListAdapter : PlayerCommonSelectionList
    /**
     * Ids 1 and 2 are compared against PrayerNotificationSetting.asrMethod.
     */
    var asrMethodList : ArrayList<PlayerCommonSelectionData> = arrayListOf()

    /**
     * Divider that is shown and hidden together with asrAdjustCard.
     */
    private lateinit var border1 : View


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = localInflater.inflate(R.layout.fragment_pt_settings,container, false)

        timeCalcCard = view.findViewById(R.id.timeCalcCard)
        notificationSwitch = view.findViewById(R.id.notificationSwitch)
        methodNameTv = view.findViewById(R.id.methodNameTv)
        val sampleText: AppCompatTextView = view.findViewById(R.id.sampleText)

        asrAdjustCard = view.findViewById(R.id.asrAdjustCard)
        asrMethodTv = view.findViewById(R.id.asrMethodTv)
        border1 = view.findViewById(R.id.border1)


        // The also block runs after the toolbar is set up, so the fragment registers itself with
        // CallBackProvider on every onCreateView call.
        setupToolbar(
            0,
            0,
            null,
            localContext.getString(R.string.prayer_settings),
            true,
            view
        ).also {
            CallBackProvider.register(this)
            setupCommonLayout(view)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val country = AppPreference.country

        prayerNotificationSetting = AppPreference.getPrayerNotificationSetting()

        // The empty check keeps the list from being rebuilt when the fragment instance outlives
        // its view and onViewCreated runs again.
        if (methodList.isEmpty()){
            methodList = arrayListOf(
                PlayerCommonSelectionData(id = 1,title = localContext.getString(R.string.auto_location), isSelected = false),
                PlayerCommonSelectionData(id = 2,title = localContext.getString(R.string.muslim_world_league), isSelected = false,description = getString(R.string.fajr_isha_angle, "18.5°", "90 Min").localizeNumbers()),
                PlayerCommonSelectionData(id = 3,title = localContext.getString(R.string.islamic_society_north_america), isSelected = false,description = getString(R.string.fajr_isha_angle, "18°", "17°").localizeNumbers()),
                PlayerCommonSelectionData(id = 4,title = localContext.getString(R.string.egyptian_general_authority), isSelected = false,description = getString(R.string.fajr_isha_angle, "19.5°", "17.5°").localizeNumbers()),
                PlayerCommonSelectionData(id = 5,title = localContext.getString(R.string.umm_al_qura), isSelected = false,description = getString(R.string.fajr_isha_angle, "18°", "18°").localizeNumbers()),
                PlayerCommonSelectionData(id = 6,title = localContext.getString(R.string.karachi), isSelected = false,description = getString(R.string.fajr_isha_angle, "15°", "15°").localizeNumbers()),
                PlayerCommonSelectionData(id = 7,title = localContext.getString(R.string.dubai), isSelected = false,description = getString(R.string.fajr_isha_angle, "16°", "14°").localizeNumbers()),
                PlayerCommonSelectionData(id = 8,title = localContext.getString(R.string.moon_sighting_committee), isSelected = false,description = getString(R.string.fajr_isha_angle, "17.7°", "14°").localizeNumbers()),
                PlayerCommonSelectionData(id = 9,title = localContext.getString(R.string.kuwait), isSelected = false,description = getString(R.string.fajr_isha_angle, "12°", "12°").localizeNumbers()),
                PlayerCommonSelectionData(id = 10,title = localContext.getString(R.string.qatar), isSelected = false,description = getString(R.string.fajr_isha_angle, "18°", "17.5°").localizeNumbers()),


                )
        }

        // Outside Bangladesh, auto location (id 1) is not offered. A stored method of 1 becomes 5
        // only in memory, and it reaches storage the next time onItemSelected saves the setting.
        if (country != "Bangladesh") {

            val oldMethodId = prayerNotificationSetting.method

            if (oldMethodId == 1) {
                prayerNotificationSetting.method = 5
            }

            // Dropping id 1 here also removes it from the dialog and from the title lookup below,
            // because both read methodList.
            methodList = methodList
                .filter { it.id != 1 } as ArrayList<PlayerCommonSelectionData>
        }

        if (asrMethodList.isEmpty()){
            asrMethodList = arrayListOf(
                PlayerCommonSelectionData(id = 1,title = localContext.getString(R.string.sh_f) , isSelected = false, description = ""),
                PlayerCommonSelectionData(id = 2,title = localContext.getString(R.string.h_f) , isSelected = false, description = ""),

                )
        }


        // firstOrNull leaves the text null when no id matches. For example, a stored 1 outside
        // Bangladesh has already been turned into 5 above, so the title of the id 5 entry is
        // shown.
        methodNameTv.text = methodList.firstOrNull { it.id == prayerNotificationSetting.method }?.title
        asrMethodTv.text = asrMethodList.firstOrNull { it.id == prayerNotificationSetting.asrMethod }?.title

        // Auto location has no Asr adjustment, so the card and its divider are hidden.
        // onItemSelected applies the same rule.
        if (prayerNotificationSetting.method == 1){
            asrAdjustCard.hide()
            border1.hide()
        }

        notificationSwitch.isChecked = prayerNotificationSetting.allNotify

        //click listener: off turns the five prayers off, on turns them on (PrayerTimeSettingClickListener)
        notificationSwitch.setOnClickListener(PrayerTimeSettingClickListener(this, 0))
        timeCalcCard.setOnClickListener {
            // A new adapter is built on every click from copies of methodList, with only the
            // current method marked. For example, a method of 3 marks only entry 3, and methodList
            // itself stays unchanged.
            methodListAdapter = PlayerCommonSelectionList(
                ArrayList(methodList.map { it.copy(isSelected = it.id == prayerNotificationSetting.method) }),
                this
            )
            showSelectionDialog(methodListAdapter)
        }
        asrAdjustCard.setOnClickListener {
            // Same pattern for Asr: copies marked by the stored asrMethod, with a new adapter on
            // every click.
            asrMethodListAdapter = PlayerCommonSelectionList(
                ArrayList(asrMethodList.map { it.copy(isSelected = it.id == prayerNotificationSetting.asrMethod) }),
                this
            )
            showSelectionDialog(asrMethodListAdapter)
        }
    }

    // Shows the given selection list in a dialog; a pick comes back through onItemSelected
    private fun showSelectionDialog(selectionAdapter: PlayerCommonSelectionList) {
        // The dialog content is a RecyclerView built in code, with no layout file.
        val listView = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = selectionAdapter
        }
        customAlertDialogView = listView

        materialAlertDialogBuilder = MaterialAlertDialogBuilder(requireContext()).setView(listView)
        // show() builds and displays the dialog and returns it, so it can be dismissed later.
        dialog = materialAlertDialogBuilder.show()
    }

    /**
     * The isInitialized checks are needed because reading a lateinit adapter before its card was
     * ever clicked would throw. The comparison is by instance, so only the adapter of the latest
     * dialog matches. The item id is used as the stored value.
     */
    override fun onItemSelected(data: PlayerCommonSelectionData, adapter: PlayerCommonSelectionList) {

        val title = data.title
        val position = data.id

        //TimeCalculationDialog
        if (::methodListAdapter.isInitialized && adapter == methodListAdapter) {

            // Any method except auto location (id 1) shows the Asr card again; picking 1 hides it,
            // the same as the check in onViewCreated.
            border1.setVisible(position!=1)
            asrAdjustCard.setVisible(position!=1)

            // Moves the check mark in the open dialog to the picked id before the dialog is
            // dismissed.
            val updated= methodListAdapter.items.map {
                it.copy(isSelected = it.id == position)
            }
            methodListAdapter.updateItems(updated)

            methodNameTv.text = title

            // Notifications are reconfigured and widgets refreshed only when the method really
            // changes.
            if (prayerNotificationSetting.method != position){
                prayerNotificationSetting.method = position
                AppPreference.savePrayerNotificationSetting(prayerNotificationSetting)
                // The coroutine is tied to the fragment's lifecycle. configure runs with fixed
                // flags first, then updateSettings passes the five per-prayer flags from the
                // setting just saved.
                lifecycleScope.launch {
                    PrayerTimeNotification.instance().configure(true, true, true, true, true, false)

                    PrayerTimeNotification.instance().updateSettings(
                        fajrEnabled = prayerNotificationSetting.fajr,
                        dhuhrEnabled = prayerNotificationSetting.dhuhr,
                        asrEnabled = prayerNotificationSetting.asr,
                        maghribEnabled = prayerNotificationSetting.maghrib,
                        ishaEnabled = prayerNotificationSetting.isha,
                        prayerNotificationSetting
                    )
                }

                // Runs right away and does not wait for the coroutine above.
                refreshPrayerWidgets()
            }
            // Picking the current method again only saves it.
            prayerNotificationSetting.method = position
            AppPreference.savePrayerNotificationSetting(prayerNotificationSetting)

        }
        else if (::asrMethodListAdapter.isInitialized && adapter == asrMethodListAdapter) {
            // Unlike the method branch, this branch saves, reschedules and refreshes the widgets
            // even when the current Asr method is picked again.
            asrMethodListAdapter.items.map {
                it.copy(isSelected = it.id == position)
            }.also {
                asrMethodListAdapter.updateItems(it)
                asrMethodTv.text = title

                prayerNotificationSetting.asrMethod = position
                AppPreference.savePrayerNotificationSetting(prayerNotificationSetting)
                // rescheduleSaved reads the saved setting, which is why the save comes first.
                lifecycleScope.launch { PrayerTimeNotification.rescheduleSaved() }

                refreshPrayerWidgets()
            }
        }

        // Reached after either branch, or after neither, so the four widget broadcasts go out on
        // every pick. The safe calls skip sending when BaseApplication.instance is null.
        val context = BaseApplication.instance
        /*Small*/
        val smallWidgetIntent =
            Intent(context, WidgetUpdater::class.java).apply { action = "ACTION_PRAYER_TIME_SMALL_WIDGET_START" }
        // Each broadcast targets WidgetUpdater explicitly, and its action string selects one
        // widget style.
        context?.sendBroadcast(smallWidgetIntent)

        /*Small Dark*/
        val smallDarkWidgetIntent = Intent(
            context,
            WidgetUpdater::class.java
        ).apply { action = "ACTION_PRAYER_TIME_SMALL_DARK_WIDGET_START" }
        context?.sendBroadcast(smallDarkWidgetIntent)

        /*Large*/
        val largeWidgetIntent =
            Intent(context, WidgetUpdater::class.java).apply { action = "ACTION_PRAYER_TIME_LARGE_WIDGET_START" }
        context?.sendBroadcast(largeWidgetIntent)

        /*Large Dark*/
        val largeDarkWidgetIntent = Intent(
            context,
            WidgetUpdater::class.java
        ).apply { action = "ACTION_PRAYER_TIME_LARGE_DARK_WIDGET_START" }
        context?.sendBroadcast(largeDarkWidgetIntent)

        // The dialog closes only after the setting and the widgets have been handled.
        dialog?.dismiss()
    }


    /**
     * Replaces the stored prayer times with a default LocationwisePrayerTimes, then asks every
     * widget style to redraw.
     */
    private fun refreshPrayerWidgets() {
        // Runs before the context check, so the stored times are replaced even when the fragment
        // is detached and no widget gets updated.
        AppPreference.savePrayerTimes(LocationwisePrayerTimes())

        // context is null once the fragment is detached from its activity.
        val ctx = context ?: return

        // SMALL
        DeenPrayerTimeWidgetSmall.updateAllWidgets(ctx)
        DeenPrayerTimeWidgetSmallDark.updateAllWidgets(ctx)

        // LARGE
        DeenPrayerTimeWidgetLarge.updateAll(ctx)
        DeenPrayerTimeWidgetLargeDark.updateAllWidgets(ctx)
    }

    companion object{
        const val INITIAL_VALUE = 0
    }
}
