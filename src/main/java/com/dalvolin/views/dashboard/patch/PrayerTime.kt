package com.dalvolin.views.dashboard.patch

import android.os.CountDownTimer
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import com.dalvolin.R
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.utils.formatDate
import com.dalvolin.utils.formatMillisAsDuration
import com.dalvolin.utils.getPrayerDisplayName
import com.dalvolin.utils.localizeDigits
import com.dalvolin.utils.localizeLabel
import com.dalvolin.utils.localizePrayerName
import com.dalvolin.utils.localizeText
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.dashboard.PrayerTimeCallback
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The prayer-time card of the dashboard billboard: the next prayer and its time, the day's dates,
 * the time left until it, a check box that marks the prayer in the tracker and a refresh button.
 */
class PrayerTime(itemView: View, var prayerTimes: PrayerTimesResponse?) {

    val callback: PrayerTimeCallback? = CallBackProvider.fragment as? PrayerTimeCallback

    val checkBox: CheckBox = itemView.findViewById(R.id.prayerCheck)
    private val prayerNameText: AppCompatTextView = itemView.findViewById(R.id.nextPrayerName)
    private val prayerTimeText: AppCompatTextView = itemView.findViewById(R.id.nextPrayerTime)
    private val dateText: AppCompatTextView? = itemView.findViewById(R.id.datetimeTxt)
    private val islamicDateText: AppCompatTextView? = itemView.findViewById(R.id.dateArabicTxt)
    private val timeLeftText: AppCompatTextView? = itemView.findViewById(R.id.tvTimeLeft)
    private var timer: CountDownTimer? = null
    private val refreshButton: View? = itemView.findViewById(R.id.btn_refresh)
    /** The row that toggles the check box; the box itself takes no taps. */
    private val prayerRow: View = itemView.findViewById(R.id.prayerTimeLayout)

    /** Stops the countdown while the card is off screen; each card view keeps only its newest binding's listener. */
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = update()
        override fun onViewDetachedFromWindow(v: View) {
            timer?.cancel()
            timer = null
        }
    }

    init {
        refreshButton?.setOnClickListener(PrayerTimeClickListener(this, 0))
        checkBox.isClickable = false
        (itemView.getTag(R.id.prayerCheck) as? PrayerTime)?.let {
            it.attachListener.onViewDetachedFromWindow(itemView)
            itemView.removeOnAttachStateChangeListener(it.attachListener)
        }
        itemView.setTag(R.id.prayerCheck, this)
        itemView.addOnAttachStateChangeListener(attachListener)
    }

    /** Shows the first of the day's five prayers that is still ahead, or Fajr after Isha. */
    fun update() {
        val data = prayerTimes?.data ?: return
        val prayers = listOf(
            "pt1" to data.fajr, "pt3" to data.juhr, "pt4" to data.asr,
            "pt5" to data.magrib, "pt6" to data.isha
        )
        val now = LocalTime.now()
        val next = prayers.firstOrNull { parseTime(it.second)?.isAfter(now) == true } ?: prayers.first()

        prayerNameText.text = next.first.getPrayerDisplayName().localizePrayerName()
        prayerTimeText.text = parseTime(next.second)
            ?.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH))?.localizeDigits()
            ?: next.second
        dateText?.text = formatDate(data.date, "yyyy-MM-dd'T'HH:mm:ss", "EEEE, dd MMMM yyyy").localizeLabel().localizeDigits().localizeText()
        islamicDateText?.text = data.islamicDate

        // The time left until the next prayer, counting down each second.
        val target = parseTime(next.second)?.let { t ->
            LocalDateTime.of(if (t.isAfter(now)) LocalDate.now() else LocalDate.now().plusDays(1), t)
        }
        timer?.cancel()
        val left = target?.let { Duration.between(LocalDateTime.now(), it).toMillis() } ?: 0L
        if (left > 0) {
            timer = object : CountDownTimer(left, 1000) {
                override fun onTick(millis: Long) {
                    timeLeftText?.text = "-" + millis.formatMillisAsDuration().localizeDigits()
                }
                override fun onFinish() = update()
            }.start()
        }

        checkBox.isChecked = callback?.isPrayed(next.first) == true
        prayerRow.setOnClickListener(PrayerTimeCheckListener(this, next.first, checkBox.isChecked))
    }

    private fun parseTime(time: String): LocalTime? =
        runCatching { LocalTime.parse(time) }.getOrNull()
}
