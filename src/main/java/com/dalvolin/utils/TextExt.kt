package com.dalvolin.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AlignmentSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.dalvolin.BaseApplication
import com.dalvolin.R
import java.text.DateFormatSymbols
import java.util.Locale

private const val BANGLA_DIGITS = "০১২৩৪৫৬৭৮৯"

private val isBangla: Boolean get() = BaseApplication.language == "bn"

// Digits. localizeDigits is the one the others stand for: ASCII digits become Bangla digits when
// the app language is Bangla.

/** ASCII digits to Bangla digits, whatever the app language. */
fun String.toBanglaDigits(): String =
    map { if (it in '0'..'9') BANGLA_DIGITS[it - '0'] else it }.joinToString("")

fun toBengaliDigits(text: String): String = text.toBanglaDigits()

/** Bangla digits back to ASCII digits. */
fun String.normalizeDigits(): String =
    map { val i = BANGLA_DIGITS.indexOf(it); if (i >= 0) '0' + i else it }.joinToString("")

fun String.localizeDigits(): String = if (isBangla) toBanglaDigits() else this

fun String.toLocalDigits(): String = localizeDigits()
fun String.toLocalizedDigits(): String = localizeDigits()
@JvmName("toLocalizedDigitsOf")
fun toLocalizedDigits(text: String): String = text.localizeDigits()
fun String.formatDigits(): String = localizeDigits()
fun String.formatNumber(): String = localizeDigits()
fun formatNumber(value: Any?): String = value.toString().localizeDigits()
fun String.localize(): String = localizeDigits()
@JvmName("localizeOf")
fun localize(text: String): String = text.localizeDigits()
fun String.localizeNumber(): String = localizeDigits()
fun String.localizeNumbers(): String = localizeDigits()
fun String.numberLocale(): String = localizeDigits()
@JvmName("numberLocaleOf")
fun numberLocale(text: String): String = text.localizeDigits()
fun String.formatForLocale(): String = localizeDigits()
fun String.formatPercent(): String = localizeDigits()
@JvmName("formatPercentOf")
fun formatPercent(text: String): String = text.localizeDigits()
fun formatProgressText(text: String): String = text.localizeDigits()
fun String.normalizeDisplay(): String = localizeDigits()

// Words. English day, month, prayer and time words shown in Bangla when the app language is
// Bangla; day and month names come from the JDK's Bangla locale data.

private val prayerWords = linkedMapOf(
    "Tahajjud" to "তাহাজ্জুদ",
    "Sehri" to "সেহরি",
    "Fajr" to "ফজর",
    "Sunrise" to "সূর্যোদয়",
    "Ishraq" to "ইশরাক",
    "Chasht" to "চাশত",
    "Midday" to "দ্বিপ্রহর",
    "Dhuhr" to "যোহর",
    "Zuhr" to "যোহর",
    "Juhr" to "যোহর",
    "Jummah" to "জুম্মা",
    "Asr" to "আসর",
    "Asar" to "আসর",
    "Sunset" to "সূর্যাস্ত",
    "Iftar" to "ইফতার",
    "Maghrib" to "মাগরিব",
    "Isha" to "এশা",
    "Min" to "মিনিট",
)

private val dateWords: Map<String, String> by lazy {
    val en = DateFormatSymbols(Locale.ENGLISH)
    val bn = DateFormatSymbols(Locale("bn"))
    val map = LinkedHashMap<String, String>()
    // Full names before short ones, so "January" is not read as "Jan" + "uary".
    en.months.indices.forEach { if (en.months[it].isNotEmpty()) map[en.months[it]] = bn.months[it] }
    en.weekdays.indices.forEach { if (en.weekdays[it].isNotEmpty()) map[en.weekdays[it]] = bn.weekdays[it] }
    en.shortMonths.indices.forEach { if (en.shortMonths[it].isNotEmpty()) map[en.shortMonths[it]] = bn.shortMonths[it] }
    map
}

private fun String.replaceWords(words: Map<String, String>): String {
    var result = this
    for ((english, bangla) in words) {
        result = result.replace(Regex("\\b$english\\b"), bangla)
    }
    return result
}

/** English date and prayer words to Bangla when the app language is Bangla. */
fun String.localizeText(): String = if (isBangla) replaceWords(dateWords).replaceWords(prayerWords) else this

fun String.translateText(): String = localizeText()
fun String.localizeLabel(): String = localizeText()
fun String.localizeDate(): String = localizeText()
fun String.toBanglaDate(): String = localizeText()
fun String.formatHijriDate(): String = localizeText()
fun String.formatDayMonth(): String = localizeText().localizeDigits()
fun String?.toBanglaText(): String = this?.localizeText() ?: ""
fun String.formatPrayerLabel(): String = localizeText()
fun getMomentLabel(name: String?): String = name?.localizeText() ?: ""
fun String.localizePrayerName(): String = localizeText()
@JvmName("localizePrayerNameOf")
fun localizePrayerName(name: String?): String = name?.localizeText() ?: ""
fun String.formatPrayerInfo(): String = localizeText().localizeDigits()

/** Times such as "5:12 AM": digits and AM/PM for the app language. */
fun String.localizeAmPm(): String =
    if (isBangla) localizeDigits().replace("AM", "এএম").replace("PM", "পিএম") else this

fun String.localizeTime(): String = localizeAmPm()
fun String.toLocalTime(): String = localizeAmPm()
fun formatTimeText(time: String): String = time.localizeAmPm()

/** Text that may hold HTML markup, as plain text for sharing. */
fun String.formatDisplayText(): String = androidx.core.text.HtmlCompat.fromHtml(this, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

fun String.capitalizeWords(): String =
    split(" ").joinToString(" ") { word -> word.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() } }

// Rich text.

fun String?.toSpannable(): SpannableStringBuilder = SpannableStringBuilder(this ?: "")

/** Bold for text set off with **…** markers; the markers are removed. */
fun SpannableStringBuilder.applyTextStyles(context: Context): SpannableStringBuilder {
    var start = indexOf("**")
    while (start >= 0) {
        val end = indexOf("**", start + 2)
        if (end < 0) break
        delete(end, end + 2)
        delete(start, start + 2)
        setSpan(StyleSpan(Typeface.BOLD), start, end - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = indexOf("**", end - 2)
    }
    return this
}

/** Collapses runs of blank lines and spaces, and trims the ends. */
fun SpannableStringBuilder.normalizeSpacing(): SpannableStringBuilder {
    var i = 0
    while (i < length - 1) {
        val c = this[i]
        val n = this[i + 1]
        if ((c == ' ' && n == ' ') || (c == '\n' && n == '\n' && i + 2 < length && this[i + 2] == '\n')) delete(i + 1, i + 2) else i++
    }
    while (isNotEmpty() && this[length - 1].isWhitespace()) delete(length - 1, length)
    while (isNotEmpty() && this[0].isWhitespace()) delete(0, 1)
    return this
}

/** The Bangla body font over the whole text. */
fun SpannableStringBuilder.applyFont(context: Context): SpannableStringBuilder {
    ResourcesCompat.getFont(context, R.font.solaiman)?.let {
        setSpan(CustomTypefaceSpan(it), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return this
}

fun SpannableStringBuilder.justifyText(): SpannableStringBuilder {
    setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    return this
}

/** Extra line spacing for Arabic script, whose marks sit above and below the line. */
fun TextView.applyArabicLineSpacing() = setLineSpacing(0f, 1.5f)

fun TextView.applyTypeface() {
    typeface = ResourcesCompat.getFont(context, if (isBangla) R.font.solaiman else R.font.poppins_regular)
}

/** Arabic and body text: justified where the platform supports it, with room between lines. */
fun setupTextStyle(textView: TextView) {
    textView.justificationMode = android.text.Layout.JUSTIFICATION_MODE_INTER_WORD
    textView.setLineSpacing(0f, 1.2f)
}

// Validation.

/** A Bangladeshi mobile number, with or without the 88 country code: 01[3-9] and 8 digits. */
fun String.isValidMobileNumber(): Boolean = Regex("^(\\+?88)?01[3-9]\\d{8}$").matches(trim())
@JvmName("isValidMobileNumberOf")
fun isValidMobileNumber(number: String): Boolean = number.isValidMobileNumber()
fun isValidMobile(number: String): Boolean = number.isValidMobileNumber()

/** The local part of a Bangladeshi number, without the country code and the leading 0. */
fun String.formatMobileNumber(): String = trim().removePrefix("+").removePrefix("88").removePrefix("0")

fun Int.formatNumber(): String = toString().localizeDigits()
fun Int.localizeNumber(): String = toString().localizeDigits()
fun Int.localize(): String = toString().localizeDigits()
