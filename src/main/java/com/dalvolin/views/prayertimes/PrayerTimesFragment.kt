package com.dalvolin.views.prayertimes

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DispatchRunnable
import com.dalvolin.R
import com.dalvolin.service.callback.PrayerTimeAdapterCallback
import com.dalvolin.service.callback.RamadanCallback
import com.dalvolin.service.models.ramadan.StateModel
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.models.prayer_time.PrayerNotificationSetting
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.service.network.response.prayertimes.PrayerTimesTime
import com.dalvolin.utils.prayertimes.PrayerTimeCalculator
import com.dalvolin.views.base.OtherFagmentActionCallback
import kotlinx.coroutines.launch
import com.dalvolin.utils.visible
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.PrayerTimesViewModel
import com.dalvolin.views.adapters.prayer_times.MuezzinAdapter
import com.dalvolin.views.adapters.prayer_times.PrayerTimesAdapter
import com.dalvolin.views.main.DialogCancelListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Prayer times of one day (today first, ◀ ▶ change the day): banner, date header, prayer times,
 * other and forbidden times. Tapping a prayer opens its notification choice (off / notification
 * only / with sound).
 */
@AndroidEntryPoint
class PrayerTimesFragment : Hilt_PrayerTimesFragment(), PrayerTimeAdapterCallback, OtherFagmentActionCallback, RamadanCallback {

    private val viewModel: PrayerTimesViewModel by viewModels()

    lateinit var prayerNotificationSetting: PrayerNotificationSetting
    var prayerTimesLocationDialog: Dialog? = null

    private lateinit var listView: RecyclerView
    private lateinit var prayerTimesAdapter: PrayerTimesAdapter
    private val selectedDate: Calendar = Calendar.getInstance()

    private var notificationDialog: Dialog? = null
    private var muezzinText: AppCompatTextView? = null
    private var muezzinList: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = localInflater.inflate(R.layout.fragment_prayer_times, container, false)
        listView = view.findViewById(R.id.listview)
        setupToolbar(R.drawable.ic_prayer_settings, R.drawable.ic_menu_calendar_ramadan, this, localContext.getString(R.string.prayer_times), true, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        prayerNotificationSetting = AppPreference.getPrayerNotificationSetting()

        // The adapter and its rows look the callback up through CallBackProvider when they are
        // built, so the fragment registers first.
        CallBackProvider.register(this)
        prayerTimesAdapter = PrayerTimesAdapter()
        listView.layoutManager = LinearLayoutManager(requireContext())
        listView.adapter = prayerTimesAdapter

        viewModel.prayerTimes.observe(viewLifecycleOwner) {
            when (it) {
                is PrayerTimesResponse -> prayerTimesAdapter.setData(it, deviceTimes())
                CommonResource.API_CALL_FAILED -> apiFailedState()
            }
        }
    }

    /** The day loads each time the tab is shown, so a district picked elsewhere shows here too. */
    override fun onResume() {
        super.onResume()
        view?.post(DispatchRunnable(this, 13))
    }

    /**
     * Loads the prayer times of the selected day.
     */
    fun refreshPage() {
        viewModel.loadPrayerTimes(SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(selectedDate.time))
    }

    /**
     * The day's times worked out on the device with the saved method and Asr method; null for
     * method 1 (by location), whose times are the server's.
     */
    private fun deviceTimes(): ArrayList<PrayerTimesTime>? {
        val times = PrayerTimeCalculator.byChosenMethod(selectedDate.time) ?: return null
        return arrayListOf(
            PrayerTimesTime("Fajr", times.fajr), PrayerTimesTime("Sunrise", times.sunrise),
            PrayerTimesTime("Dhuhr", times.dhuhr), PrayerTimesTime("Asr", times.asr),
            PrayerTimesTime("Sunset", times.sunset), PrayerTimesTime("Maghrib", times.maghrib),
            PrayerTimesTime("Isha", times.isha)
        )
    }

    /** A district picked in the banner's list is saved, its times load and the alarms follow them. */
    override fun onStateChanged(state: StateModel) {
        AppPreference.saveLocation(AppPreference.getLocation().copy(city = state.state))
        lifecycleScope.launch { PrayerTimeNotification.rescheduleSaved() }
        prayerTimesAdapter.onStateSelected(state)
        refreshPage()
    }

    override fun showOptionsDialog() = onSettingsOpen()

    override fun onSecondaryAction() = onCalendarOpen()

    override fun leftBtnClick() {
        selectedDate.add(Calendar.DAY_OF_MONTH, -1)
        refreshPage()
    }

    override fun rightBtnClick() {
        selectedDate.add(Calendar.DAY_OF_MONTH, 1)
        refreshPage()
    }

    override fun onTimeRefresh() {
        refreshPage()
    }

    override fun onDateChange() {
        refreshPage()
    }

    override fun onSettingsOpen() {
        navigateTo(R.id.prayerTimeSettingFragment)
    }

    override fun onCalendarOpen() {
        navigateTo(R.id.prayerCalendarFragment)
    }

    /**
     * Opens the notification choice for one prayer; tag is "pt1" (Fajr) or "pt3" to "pt6" (Dhuhr
     * to Isha).
     */
    override fun onPrayerNameClick(prayerName: String) {
        val state = AppPreference.loadPrayerNotificationState()
        val current = when (prayerName) {
            "pt1" -> state.fajr
            "pt3" -> state.dhuhr
            "pt4" -> state.asr
            "pt5" -> state.maghrib
            "pt6" -> state.isha
            else -> return
        }

        val dialogView = localInflater.inflate(R.layout.dialog_prayer_notification, null, false)
        val offButton: AppCompatRadioButton = dialogView.findViewById(R.id.notificationOffBtn)
        val onlyButton: AppCompatRadioButton = dialogView.findViewById(R.id.notification_only_btn)
        val soundButton: AppCompatRadioButton = dialogView.findViewById(R.id.notificationSoundBtn)
        val text: AppCompatTextView = dialogView.findViewById(R.id.muezzinText)
        val list: RecyclerView = dialogView.findViewById(R.id.muezzinList)
        muezzinText = text
        muezzinList = list
        list.adapter = MuezzinAdapter()

        offButton.isChecked = current == 0
        onlyButton.isChecked = current == 1
        soundButton.isChecked = current == 2
        text.visible(current == 2)
        list.visible(current == 2)

        val oldState = Ref.IntRef().apply { element = current }
        offButton.setOnClickListener(PrayerNotificationOptionClickListener(this, offButton, onlyButton, soundButton, text, list, prayerName, state))
        onlyButton.setOnClickListener(PrayerNotificationClickListener(this, offButton, onlyButton, soundButton, text, list, prayerName, oldState, state, 0))
        soundButton.setOnClickListener(PrayerNotificationClickListener(this, offButton, onlyButton, soundButton, text, list, prayerName, oldState, state, 1))

        notificationDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogView)
            .setCancelable(true)
            .create()
            .apply {
                setOnDismissListener(PrayerTimesDismissListener(this@PrayerTimesFragment, 0))
                setOnCancelListener(DialogCancelListener(this@PrayerTimesFragment, 1))
                show()
            }
    }

    /**
     * Notification only was chosen: the alarms are scheduled again with the new setting.
     */
    suspend fun showNotificationDialog2() {
        rescheduleNotifications()
    }

    /**
     * With sound was chosen: the alarms are scheduled again and the muezzin choice is shown.
     */
    suspend fun showNotificationDialog3() {
        rescheduleNotifications()
        muezzinText?.visible(true)
        muezzinList?.visible(true)
    }

    private suspend fun rescheduleNotifications() {
        PrayerTimeNotification.instance().updateSettings(
            fajrEnabled = prayerNotificationSetting.fajr,
            dhuhrEnabled = prayerNotificationSetting.dhuhr,
            asrEnabled = prayerNotificationSetting.asr,
            maghribEnabled = prayerNotificationSetting.maghrib,
            ishaEnabled = prayerNotificationSetting.isha,
            prayerNotificationSetting
        )
    }

    fun onDialogCancelled() {
        notificationDialog?.dismiss()
    }

    /**
     * The prayer list is redrawn so its bell icons show the saved choice.
     */
    fun onDialogDismissed() {
        // An Off choice is saved by its listener alone: the alarms follow the saved choice here.
        lifecycleScope.launch { rescheduleNotifications() }
        notificationDialog = null
        muezzinText = null
        muezzinList = null
        prayerTimesAdapter.updatePrayerTimes()
    }
}
