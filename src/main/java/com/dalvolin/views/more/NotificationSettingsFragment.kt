/*
 * Builds the switches in code: one master switch, then one per prayer, added in order below the
 * title. Any click goes to save. save writes the five flags and the master flag derived from them,
 * then persists the setting. It then redraws every switch from the stored setting and reschedules
 * the prayer notifications in a coroutine tied to the fragment's lifecycle.
 */
package com.dalvolin.views.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.dalvolin.R
import com.dalvolin.service.database.AppPreference
import com.dalvolin.views.base.BaseRegularFragment
import com.dalvolin.views.prayertimes.PrayerTimeNotification
import com.google.android.material.materialswitch.MaterialSwitch
import kotlinx.coroutines.launch

/**
 * Notification settings, opened from Settings: the saved prayer notification switches. The master
 * switch turns all five prayers on or off and is on only while all five are; each change is saved
 * and the prayer alarms are scheduled again.
 */
class NotificationSettingsFragment : BaseRegularFragment() {

    /**
     * Read once when the fragment is created; save changes this same object in place, so show
     * always draws the last saved values.
     */
    private val setting = AppPreference.getPrayerNotificationSetting()
    private lateinit var all: MaterialSwitch
    private lateinit var prayers: List<MaterialSwitch>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = localInflater.inflate(R.layout.fragment_titled_page, container, false) as LinearLayout
        setupToolbar(title = localContext.getString(R.string.notification_settings), isTextVisible = true, thisView = view)
        // Each call labels a new switch and appends it to the layout, so the order of calls is the
        // order on screen.
        fun switch(text: Int) = MaterialSwitch(localContext).apply {
            this.text = localContext.getString(text)
            view.addView(this)
        }
        all = switch(R.string.all_prayers)
        // Index order fajr, dhuhr, asr, maghrib, isha is the order show and save use for the five
        // flags.
        prayers = listOf(R.string.fajr, R.string.dhuhr, R.string.asr, R.string.maghrib, R.string.isha).map { switch(it) }
        // The master switch copies its new state to all five; turning it on saves [true, true,
        // true, true, true].
        all.setOnClickListener { save(List(5) { all.isChecked }) }
        // A prayer click saves the current state of all five; turning asr off gives allNotify
        // false, so show then unchecks the master.
        prayers.forEach { it.setOnClickListener { save(prayers.map { p -> p.isChecked }) } }
        show()
        return view
    }

    private fun show() {
        all.isChecked = setting.allNotify
        listOf(setting.fajr, setting.dhuhr, setting.asr, setting.maghrib, setting.isha).forEachIndexed { i, on -> prayers[i].isChecked = on }
    }

    private fun save(on: List<Boolean>) {
        setting.fajr = on[0]
        setting.dhuhr = on[1]
        setting.asr = on[2]
        setting.maghrib = on[3]
        setting.isha = on[4]
        setting.allNotify = on.all { it }
        AppPreference.savePrayerNotificationSetting(setting)
        // Redrawing after saving brings the master switch in line with the derived allNotify.
        show()
        lifecycleScope.launch { PrayerTimeNotification.instance().updateSettings(on[0], on[1], on[2], on[3], on[4], setting) }
    }
}
