/*
 * Converts between seconds, milliseconds and date-time text, and formats durations, clock times
 * and relative ages for display. Parsing helpers turn text into epoch or time-of-day millis.
 * millisUntil and isTimeInWindow compare times of day given as millis since midnight. Every
 * SimpleDateFormat here uses Locale.ENGLISH and the default time zone, and no state is shared
 * between the functions.
 */
package com.dalvolin.utils

import android.util.Log
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Splits millis into whole days, hours within the day and minutes within the hour, each padded to
 * two digits. For example, 90,061,000 gives 01:01:01. Days never wrap, so 100 days prints as 100.
 */
fun formatDuration(millis: Long): String {
    val days = millis / (1000 * 60 * 60 * 24)
    val hours = (millis / (1000 * 60 * 60)) % 24
    val minutes = (millis / (1000 * 60)) % 60

    val daysStr = if (days < 10) "0$days" else "$days"
    val hoursStr = if (hours < 10) "0$hours" else "$hours"
    val minutesStr = if (minutes < 10) "0$minutes" else "$minutes"

    return "$daysStr:$hoursStr:$minutesStr"
}


/**
 * Counts only whole days, truncated and padded, so 172,800,000 gives 02.
 */
fun formatDays(millis: Long): String {
    val days = (millis / (1000 * 60 * 60 * 24))
    val daysStr = if (days < 10) "0$days" else "$days"
    return "$daysStr"
}

/**
 * time is a count of seconds as text, and the largest unit reaching one wins, so "7200" gives 2
 * hours in English. A non-numeric time, or a language other than en or bn, ends in the catch and
 * returns --.
 */
fun formatTimeAgo(time: String, language: String): String {
    try {

        val timeValue = time.toDouble()
        val minute = timeValue / 60
        val hour = minute / 60
        val day = hour / 24

        if (language == "en") {
            return when {
                day >= 1 -> "${day.toInt()} ${if (day.toInt() == 1) "day" else "days"}"
                hour >= 1 -> "${hour.toInt()} ${if (hour.toInt() == 1) "hour" else "hours"}"
                minute >= 1 -> "${minute.toInt()} ${if (minute.toInt() == 1) "minute" else "minutes"}"
                else -> "${String.format("%.2f", timeValue)} ${if (timeValue == 1.0) "second" else "seconds"}"
            }
        } else if (language == "bn") {

            // Digit table for the bn branch; toBanglaNumber indexes it by each character's offset
            // from '0'.
            val banglaDigits = arrayOf("০", "১", "২", "৩", "৪", "৫", "৬", "৭", "৮", "৯")
            // Writes every digit of the number in Bangla numerals
            fun toBanglaNumber(value: Int) = value.toString().map { banglaDigits[it - '0'] }.joinToString("")
            return when {
                day >= 1 -> "\u09b8\u09ae\u09df ${toBanglaNumber(day.toInt())} দিন"
                hour >= 1 -> "\u09b8\u09ae\u09df ${toBanglaNumber(hour.toInt())} ঘন্টা"
                minute >= 1 -> "\u09b8\u09ae\u09df ${toBanglaNumber(minute.toInt())} মিনিট"
                else -> "\u09b8\u09ae\u09df ${String.format("%.2f", timeValue)} সেঃ"
            }
        } else {
            throw IllegalArgumentException("Unsupported language")
        }
    }catch (e:Exception){
        Log.e("QuizTime", e.toString())
        return "--"
    }
}

/**
 * Parses dd/MM/yyyy HH:mm:ss in the default time zone and returns the instant one day later. A
 * ParseException from parse is raised before the try and reaches the caller.
 */
fun String.parseDateTimeMillis(): Long {
    val inputFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH)

    val date = inputFormat.parse(this)

    return try {
        // Add 1 day
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        val resultTime = Date(calendar.timeInMillis).time
        resultTime
    } catch (e: Exception) {
        val resultTime = date.time
        resultTime
    }
}

/**
 * Treats the input as epoch seconds, converts it to millis and adds the default zone's offset at
 * that instant, daylight saving included. Under a +6 hour zone, 3600 becomes 25,200,000.
 */
fun toLocalMillis(millisFromApi: Long): Long {
    val timeZone = TimeZone.getDefault()

    val offset = timeZone.getOffset(millisFromApi * 1000)

    return millisFromApi * 1000 + offset
}

/**
 * Reads millis as a time of day and prints it in 12-hour form, so 52,205,000 gives 02:30 PM. Hours
 * are not wrapped, and the lenient Calendar rolls 25 hours over to 01 on the next day.
 */
fun formatTime12Hour(millis: Long): String {
    val hours = millis / 1000 / 3600
    val minutes = (millis % (1000 * 60 * 60)) / (1000 * 60)
    val seconds = (millis % (1000 * 60)) / 1000

    // Create a Calendar instance and set the time
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.HOUR_OF_DAY, hours.toInt())
    calendar.set(Calendar.MINUTE, minutes.toInt())
    calendar.set(Calendar.SECOND, seconds.toInt())

    val format = SimpleDateFormat("hh:mm a", Locale.ENGLISH)

    // Return the formatted time
    return format.format(calendar.time)
}

/**
 * Both values are millis since midnight. From 22:00 to 02:00 the result is (86,400,000 -
 * 79,200,000) + 7,200,000 = 14,400,000, which is four hours.
 */
fun millisUntil(currentMillis: Long, targetMillis: Long): Long {
    return if (targetMillis >= currentMillis) {
        // Case 1: target time is later today
        targetMillis - currentMillis
    } else {
        // Case 2: target is earlier today → next day (add 24h)
        val oneDayMillis = 24 * 60 * 60 * 1000L
        (oneDayMillis - currentMillis) + targetMillis
    }
}

fun calcRemainingTime(l: Long): Long {
    // l / 86,400,000 is whole days, and 30 or more returns 0. Otherwise the leftover part of a day
    // is added to the whole days remaining out of 30, so 216,000,000 gives 43,200,000 + 28 days =
    // 2,462,400,000.
    return if ((l / 86400000) >= (30)) {
        0
    } else {
        (l % 86400000) + ((30 - (l / 86400000)) * 24 * 60 * 60 * 1000)
    }
}

fun isTimeInWindow(current: Long, start: Long, end: Long): Boolean {
    // Both bounds move 2 seconds earlier and are inclusive. When the adjusted start equals the
    // end, the wrap-around branch runs and matches every current.
    val adjustedStart = start - 2000
    val adjustedEnd = end - 2000

    return if (adjustedStart < adjustedEnd) {
        // Normal case: start < end (e.g., 3PM → 5PM)
        current in adjustedStart..adjustedEnd
    } else {
        // Crossing midnight (e.g., 11PM → 2AM)
        current >= adjustedStart || current <= adjustedEnd
    }
}

/**
 * "14:30:05" gives 52,205,000, while text that fails to parse prints the stack trace and yields 0.
 */
fun String.parseTimeOfDayToMillis(): Long {
    val sdf = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
    return try {
        val date = sdf.parse(this)
        val calendar = Calendar.getInstance()
        calendar.time = date!!
        calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000L +
                calendar.get(Calendar.MINUTE) * 60 * 1000L +
                calendar.get(Calendar.SECOND) * 1000L
    } catch (e: ParseException) {
        e.printStackTrace()
        0L
    }
}

fun formatDateWithPattern(date: Long, pattern: String): String {

    val dateO = Date(date)
    
    // pattern is used as given, with English month and day names, in the default time zone.
    return SimpleDateFormat(pattern, Locale.ENGLISH).format(dateO)
}
