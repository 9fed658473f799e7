/*
 * Fills a fixed six-row prayer list, one row per tag pt1 to pt6, where the row position plus one
 * gives the tag. The constructor captures the current fragment as the click callback and loads the
 * saved notification state once. setPrayerIcon reads that saved state to pick each row's sound
 * icon. Each bind resets the recycled row, sets radio and icon visibility, and writes a name,
 * Arabic name, icon and time text. Radio and sound-icon taps go back to the callback with the row
 * position.
 */
package com.dalvolin.views.adapters.prayer_times

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.PrayerTimeAdapterCallback
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.prayer_time.PrayerNotificationState
import com.dalvolin.utils.applyAmPmStyle
import com.dalvolin.utils.getLocalContext
import com.dalvolin.utils.isFardPrayerTag
import com.dalvolin.utils.localizeDigits
import com.dalvolin.utils.setVisible
import com.dalvolin.utils.show
import com.dalvolin.utils.translateText
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WidgetPrayerTimesLocationwise :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Cast once at construction from whatever fragment CallBackProvider holds; if that fragment is
     * not a PrayerTimeAdapterCallback this is null and every row tap does nothing.
     */
    val callback = CallBackProvider.currentFragment as? PrayerTimeAdapterCallback
    private val todayDate: String
    /**
     * Loaded in the init block and never reloaded, so a state saved after the adapter is built
     * shows only in a new adapter.
     */
    private val notificationState: PrayerNotificationState

    // Sets the notification mode icon for the given prayer tag
    private fun setPrayerIcon(tag: String, rightIcon: AppCompatImageView) {
        // Every call first resets to the muted drawable, because a recycled row keeps whatever
        // icon it showed before.
        rightIcon.setImageDrawable(AppCompatResources.getDrawable(rightIcon.context, R.drawable.ic_volume_off))
        // Maps the tag to its saved state; pt2 has no entry, so setPrayerIcon("pt2", icon) gets 0
        // and the icon stays muted.
        val state = when (tag) {
            "pt1" -> notificationState.fajr
            "pt3" -> notificationState.dhuhr
            "pt4" -> notificationState.asr
            "pt5" -> notificationState.maghrib
            "pt6" -> notificationState.isha
            else -> 0
        }
        when (tag) {
            "pt1" -> "Fajr"
            "pt3" -> "Dhuhr"
            "pt4" -> "Asr"
            "pt5" -> "Maghrib"
            "pt6" -> "Isha"
            else -> ""
        }
        // State 1 gives the azan icon and 2 the sound-without-azan icon; any other value leaves
        // the muted icon from above.
        when (state) {
            1 -> {
                rightIcon.setImageDrawable(AppCompatResources.getDrawable(rightIcon.context, R.drawable.ic_azan_on))
            }
            2 -> {
                rightIcon.setImageDrawable(AppCompatResources.getDrawable(rightIcon.context, R.drawable.ic_sound_on_no_azan))
            }
        }
    }

    /**
     * Runs after callback is set, since Kotlin initialises properties and init blocks in
     * declaration order; both values stay fixed for the adapter's lifetime.
     */
    init {
        // Today's date as day/month/year with an English locale, so the digits do not depend on
        // the device language.
        todayDate = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date())
        notificationState =  AppPreference.loadPrayerNotificationState()
    }

    override fun getItemCount(): Int {
        // Fixed count: positions 0 to 5 become tags pt1 to pt6 in bind.
        return 6
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context.getLocalContext()).inflate(R.layout.item_prayer_time_main, parent, false)
        )
    }

    inner class ViewHolder(itemView: View): BaseViewHolder(itemView) {
        override fun bind(position: Int) {
            val prayerRadio: RadioButton = itemView.findViewById(R.id.prayerCheck)
            val prayerRadioDisable: AppCompatImageView = itemView.findViewById(R.id.disableRadio)
            val prayerTimeIcon: AppCompatImageView = itemView.findViewById(R.id.icSun)
            val prayerName: AppCompatTextView = itemView.findViewById(R.id.prayerName)
            val prayerArabicName: TextView = itemView.findViewById(R.id.prayerNameArabic)
            val prayerTime: TextView = itemView.findViewById(R.id.timeTxt)

            val rightIcon: AppCompatImageView = itemView.findViewById(R.id.rightBtn)
            // Example: position 0 gives pt1, and position 1 gives pt2, the sunrise row.
            val prayerKey = "pt${position + 1}"
            // Exactly one of the two is visible: the radio for tags that isFardPrayerTag accepts,
            // the disabled image for the rest.
            prayerRadioDisable.setVisible(!prayerKey.isFardPrayerTag())
            prayerRadio.setVisible(prayerKey.isFardPrayerTag())
            // A new listener is set on each bind, so it sends this bind's position and not one
            // from an earlier use of the recycled view.
            rightIcon.setOnClickListener {
                callback?.prayerNotificationClicked(position)
            }

            setPrayerIcon(prayerKey, rightIcon)

            // Clears any checked state left from a recycled row; bind never restores a checked
            // radio itself.
            prayerRadio.isChecked = false

            // Position 1 is the sunrise row and gets the disabled drawable. isClickable is reset
            // here because attaching a click listener above makes the view clickable.
            when (position) {
                1 -> {
                    rightIcon.isClickable = false
                    rightIcon.setImageDrawable(AppCompatResources.getDrawable(rightIcon.context, R.drawable.ic_volume_disable))
                }
                else -> {
                    // Other rows turn clickability and visibility back on, since the recycled view
                    // may last have been the disabled sunrise row.
                    rightIcon.isClickable = true
                    rightIcon.show()
                    setPrayerIcon(prayerKey, rightIcon)
                }
            }

            // Matches on position + 1 so each case number equals the digit in its pt tag.
            when (position + 1) {
                1 -> {
                    Log.d("prayerTime", "fajr: null ")
                    prayerName.text = "Fajr".translateText()
                    prayerArabicName.text = "صلاة الفجْر"
                    prayerTimeIcon.setImageDrawable(AppCompatResources.getDrawable(prayerTimeIcon.context, R.drawable.ic_fajr))
                    // Each row's time text is a fixed string run first through localizeDigits,
                    // then applyAmPmStyle with the row's context.
                    prayerTime.text = "0:00 - 0:00".localizeDigits().applyAmPmStyle(prayerName.context)

                }
                2 -> {
                    prayerName.text = "Sunrise".translateText()
                    prayerArabicName.text = "الشروق"
                    // Overrides the visibility chosen from isFardPrayerTag, so the sunrise row
                    // shows the disabled image whatever that check returns for pt2.
                    prayerRadio.setVisible(false)
                    prayerRadioDisable.setVisible(true)
                    prayerTimeIcon.setImageDrawable(AppCompatResources.getDrawable(prayerTimeIcon.context, R.drawable.ic_sunrise))
                    // Sunrise shows a single time, while the other rows show a range.
                    prayerTime.text = "0:00".localizeDigits().applyAmPmStyle(prayerName.context)
                }
                3 -> {
                    prayerName.text = "Dhuhr".translateText()
                    prayerArabicName.text = "صلاة الظُّهْر"
                    prayerTimeIcon.setImageDrawable(AppCompatResources.getDrawable(prayerTimeIcon.context, R.drawable.ic_zohar))
                    prayerTime.text = "0:00 - 0:00".localizeDigits().applyAmPmStyle(prayerName.context)
                }
                4 -> {
                    prayerName.text = "Asr".translateText()
                    prayerArabicName.text = "صلاة العَصر"
                    prayerTimeIcon.setImageDrawable(AppCompatResources.getDrawable(prayerTimeIcon.context, R.drawable.ic_asr))
                    prayerTime.text = "0:00 - 0:00".localizeDigits().applyAmPmStyle(prayerName.context)
                }
                5 -> {
                    prayerName.text = "Maghrib".translateText()
                    prayerArabicName.text = "صلاة المَغرب"
                    prayerTimeIcon.setImageDrawable(AppCompatResources.getDrawable(prayerTimeIcon.context, R.drawable.ic_maghrib))
                    prayerTime.text = "0:00 - 0:00".localizeDigits().applyAmPmStyle(prayerName.context)
                }
                6 -> {
                    prayerName.text = "Isha".translateText()
                    prayerArabicName.text = "صلاة العِشاء"
                    prayerTimeIcon.setImageDrawable(AppCompatResources.getDrawable(prayerTimeIcon.context, R.drawable.ic_isha_all))
                    prayerTime.text = "0:00 - 0:00".localizeDigits().applyAmPmStyle(prayerName.context)
                }
            }

            // A RadioButton flips its checked state before its click listener runs, so the
            // callback gets the state after the tap. It also gets the button itself.
            prayerRadio.setOnClickListener {
                callback?.prayerCheckClicked(position, prayerRadio, prayerRadio.isChecked)
            }
        }
    }
}
