/*
 * Helpers for a prayer-times screen that share one tag set (pt1 to pt6 and opt1 to opt4). They
 * style AM/PM markers, map tags to fard status and display names, and compute milliseconds until a
 * tag's time from a PrayerTimesResponse. They also build a localized Hijri date string and turn
 * the saved location into a state value. Each function reads only its arguments and global app
 * state, so they can be called in any order.
 */
package com.dalvolin.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import androidx.core.content.res.ResourcesCompat
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.github.eltohamy.materialhijricalendarview.CalendarDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// Shrinks the AM/PM markers and sets their font when the app language is Bangla
fun String.applyAmPmStyle(context: Context): SpannableStringBuilder {
    val font = ResourcesCompat.getFont(context, R.font.suse_extra_bold)
    val spannable = SpannableStringBuilder(this)

    val amPm = listOf("AM", "PM")

    if (BaseApplication.language == "bn"){
        for (ampm in amPm) {
            // The search runs on the source string, but the builder holds the same characters, so
            // the offsets line up. Each search resumes at the previous match's end, so every
            // occurrence is styled once.
            var start = indexOf(ampm)
            while (start != -1) {
                val end = start + ampm.length
                spannable.setSpan(RelativeSizeSpan(0.82f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(font?.let { CustomTypefaceSpan(it) }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = indexOf(ampm, end)
            }
        }
    }

    return spannable
}

/**
 * True only for pt1 and pt3 to pt6; pt2 (sunrise in getTimeUntilPrayer) and all opt tags give
 * false.
 */
fun String.isFardPrayerTag():Boolean{
    return when (this) {
        "pt1","pt3", "pt4", "pt5", "pt6" -> true
        else -> false
    }
}

fun Context.getHijriDateString(timeInMillis: Long):String{

    val timeNow = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(
        Date()
    )
    // The current time of day is compared with timeInMillis below, so the caller must pass a time
    // of day on the same millisecond scale.
    val timeNowMilis = timeNow.parseTimeOfDayToMillis()
    val monthsArray = resources.getStringArray(R.array.arabic_month)
    // In these three zones the date is moved back one day before the Hijri conversion.
    val isSouthAsia = setOf("Asia/Kolkata", "Asia/Dhaka", "Asia/Karachi").contains(Calendar.getInstance().timeZone.id)

    // Past the given time of day the Hijri day moves on by one. The shift is applied to the date
    // before converting, so it carries across month and year ends.
    val offsetDays = (if (isSouthAsia) -1 else 0) + (if (timeNowMilis <= timeInMillis) 0 else 1)
    // Example: in Asia/Dhaka after the cutoff, the offset is -1 + 1 = 0, and before it -1; in any
    // other zone it is 0 before the cutoff and +1 after.
    val today = CalendarDay.from(Date(System.currentTimeMillis() + offsetDays * 24 * 60 * 60 * 1000L))
    val day = today.day.toString().localizeDigits()

    // The month value is used directly as an array index, so arabic_month must have an entry for
    // every month value CalendarDay returns.
    val month = monthsArray[today.month]
    val year = today.year.toString().localizeDigits()

    return "$day $month $year"
}

/**
 * Returns the signed milliseconds from now until the tag's time on date (dd/MM/yyyy), which goes
 * negative once that time has passed. Example: date 10/03/2024, fajr 04:50:00 and now 04:30:00
 * that day give 1,200,000.
 */
fun getTimeUntilPrayer(prayer_tag: String,date:String,data: PrayerTimesResponse): Long {
    val nowTime = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(Date())
    val now = parseToMillis(nowTime, "dd/MM/yyyy HH:mm:ss")
    // The optional tags read their time with parseDateTimeMillis while now is before 23:59:59
    // today, and with parseToMillis on the explicit pattern otherwise.
    val endOfDay = parseToMillis(SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date())+" 23:59:59", "dd/MM/yyyy HH:mm:ss")

    // pt2 reads the sunrise time, and opt4 reuses the maghrib time.
    val timeLeft = when (prayer_tag) {

        //prayers
        "pt1" -> {
            val time = parseToMillis("$date ${data.data.fajr}", "dd/MM/yyyy HH:mm:ss") - now
            time
        }
        "pt2" -> parseToMillis("$date ${data.data.sunrise}", "dd/MM/yyyy HH:mm:ss") - now
        "pt3" -> parseToMillis("$date ${data.data.juhr}", "dd/MM/yyyy HH:mm:ss") - now
        "pt4" -> parseToMillis("$date ${data.data.asr}", "dd/M/yyyy HH:mm:ss") - now
        "pt5" -> parseToMillis("$date ${data.data.magrib}", "dd/MM/yyyy HH:mm:ss") - now
        "pt6" -> parseToMillis("$date ${data.data.isha}", "dd/MM/yyyy HH:mm:ss") - now

        //optionals
        "opt1" -> ((if (now < endOfDay) parseDateTimeMillis("$date ${data.data.tahajjut}") else parseToMillis("$date ${data.data.tahajjut}", "dd/MM/yyyy HH:mm:ss")) - now)
        "opt2" -> ((if (now < endOfDay) parseDateTimeMillis("$date ${data.data.sehri}") else parseToMillis("$date ${data.data.sehri}", "dd/MM/yyyy HH:mm:ss")) - now)
        "opt3" -> ((if (now < endOfDay) parseDateTimeMillis("$date ${data.data.ishrak}") else parseToMillis("$date ${data.data.ishrak}", "dd/MM/yyyy HH:mm:ss")) - now)
        "opt4" -> parseToMillis("$date ${data.data.magrib}", "dd/MM/yyyy HH:mm:ss") - now

        else -> {
            0L // Unknown tag
        }
    }

    return timeLeft
}

/**
 * With nothing saved it falls back to "Dhaka". It takes the first states entry whose English or
 * Bangla name appears, ignoring case, inside the saved text and returns that entry's stateValue.
 * If none matches, it returns the saved text unchanged. Example: "Mirpur, Dhaka" matches an entry
 * whose state is "Dhaka".
 */
fun getSavedStateValue():String{
    val savedLocation = AppPreference.getSavedLocation() ?: "Dhaka"
    return states.firstOrNull{
        savedLocation.lowercase().contains(it.state.lowercase()) || savedLocation.lowercase().contains(it.statebn.lowercase())
    }?.stateValue?:savedLocation
}

/**
 * Only the five fard tags get a name; pt2, the opt tags and anything else give an empty string.
 */
fun String.getPrayerDisplayName():String{

    return when(this){
        "pt1"->"Fajr"
        "pt3"->"Zuhr"
        "pt4"->"Asar"
        "pt5"->"Maghrib"
        "pt6"->"Isha"
        else->""
    }
}
