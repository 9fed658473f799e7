package com.dalvolin.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// Dates and times. Patterns are read and written with Locale.ENGLISH so digits stay ASCII; the
// localize* functions turn them into the app language afterwards.

private fun formatter(pattern: String) = SimpleDateFormat(pattern, Locale.ENGLISH)

/** Millis for [time] read with [pattern]; 0 when it cannot be read. */
fun parseToMillis(time: String?, pattern: String): Long =
    try { time?.let { formatter(pattern).parse(it)?.time } ?: 0L } catch (e: Exception) { 0L }

fun parseTime(time: String?, pattern: String): Long = parseToMillis(time, pattern)
@JvmName("parseTimeToMillisOf")
fun parseTimeToMillis(time: String?, pattern: String): Long = parseToMillis(time, pattern)
fun String.parseTimeToMillis(pattern: String): Long = parseToMillis(this, pattern)
fun formatTimeOfDay(time: String?, pattern: String): Long = parseToMillis(time, pattern)
fun formatTimeString(time: String?, pattern: String): Long = parseToMillis(time, pattern)

/** [millis] written with [pattern]. */
fun Long.formatTime(pattern: String): String = formatter(pattern).format(Date(this))
fun formatTime(pattern: String, millis: Long): String = millis.formatTime(pattern)
fun formatDateTime(formatType: String, inputDate: Long): String = inputDate.formatTime(formatType)

/** [millis] moved by [offsetMinutes] and written with [pattern]. */
fun formatTimeMillis(offsetMinutes: Int, pattern: String, millis: Long): String =
    (millis + offsetMinutes * 60_000L).formatTime(pattern)

fun reformatTime(offsetMinutes: Int, pattern: String, millis: Long): String = formatTimeMillis(offsetMinutes, pattern, millis)
fun Long.reformatTime(offsetMinutes: Int, pattern: String): String = formatTimeMillis(offsetMinutes, pattern, this)

/** A time string shown for the app language ("05:12 AM" → "০৫:১২ এএম" in Bangla). */
fun String.formatTime(): String = localizeAmPm()

/** The date in this text read with [pattern], or null. */
fun String?.parseDate(pattern: String): Date? =
    try { this?.let { formatter(pattern).parse(it) } } catch (e: Exception) { null }

fun String?.reformatTime(pattern: String): Date? = parseDate(pattern)

fun Date?.formatDate(pattern: String): String = this?.let { formatter(pattern).format(it) } ?: ""

/** This date moved by [days] days and written with [pattern]. */
fun Date?.adjustDate(days: Int, pattern: String): String {
    val date = this ?: return ""
    val calendar = Calendar.getInstance().apply {
        time = date
        add(Calendar.DAY_OF_YEAR, days)
    }
    return formatter(pattern).format(calendar.time)
}

/** [date] read with [from] and written with [to]; the input itself when it cannot be read. */
fun formatDate(date: String?, from: String, to: String): String =
    date.parseDate(from)?.let { formatter(to).format(it) } ?: (date ?: "")

@JvmName("convertDateFormatOf")
fun convertDateFormat(date: String?, from: String, to: String): String = formatDate(date, from, to)
fun String.convertDateFormat(from: String, to: String): String = formatDate(this, from, to)
fun String.reformatDate(from: String, to: String): String = formatDate(this, from, to)

/** A date or time text shown for the app language. */
fun String.formatDate(): String = localizeText().localizeAmPm()
fun String.parseDateString(): String = localizeText()
@JvmName("parseDateStringOf")
fun parseDateString(date: String): String = date.localizeText()
fun String.parseFormattedDate(): String = localizeText()
fun String.formatDateTextForDisplay(): String = localizeText().localizeDigits()
fun String.formatDateForWidget(): String = capitalizeWords()

/** An ISO "yyyy-MM-dd'T'HH:mm:ss" time stamp (fractions and zone ignored), or null. */
fun parseTimeStamp(timeStamp: String): Date? = timeStamp.take(19).parseDate("yyyy-MM-dd'T'HH:mm:ss")

fun formatRegistrationDate(date: Date): String = formatter("dd/MM/yyyy").format(date)

fun String?.timeStampToDate(): String? = this?.let { parseTimeStamp(it) }?.let { formatRegistrationDate(it) }

/** A remaining time as "HH:mm:ss"; hours run past 24. */
fun Long.formatCountdown(): String {
    val totalSeconds = (this / 1000).coerceAtLeast(0)
    return String.format(Locale.ENGLISH, "%02d:%02d:%02d", totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60)
}

@JvmName("formatCountdownOf")
fun formatCountdown(millis: Long): String = millis.formatCountdown()
fun formatDurationText(millis: Long): String = millis.formatCountdown()
fun Long.formatMillisAsDuration(): String = formatCountdown()

fun Long.toLocalMillis(): Long = toLocalMillis(this)
fun parseTimeOfDayToMillis(time: String): Long = time.parseTimeOfDayToMillis()
fun parseDateTimeMillis(dateTime: String): Long = dateTime.parseDateTimeMillis()
fun getHijriDateString(context: android.content.Context, timeInMillis: Long): String = context.getHijriDateString(timeInMillis)
fun String.formatTimeAgo(language: String): String = formatTimeAgo(this, language)
