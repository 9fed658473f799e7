package stubserver

import com.batoulapps.adhan.CalculationMethod
import com.batoulapps.adhan.Coordinates
import com.batoulapps.adhan.PrayerTimes
import com.batoulapps.adhan.data.DateComponents
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The endpoints of the stand-in backend that the app's jobs call (see StubServer). */
object Routes {
    private const val API = "api.service.example"
    private const val BASE = "$API/api"

    fun install() {
        StubServer.route("$BASE/Dashboard/GetDashboardPatch") { r ->
            val language = r.params["language"] ?: "bn"
            val all = StubServer.data(API, "dashboard")!!.asJsonObject
            StubServer.ok(all.get(language) ?: all.get("bn"))
        }
        StubServer.route("$BASE/PrayerTime/PrayerTimeDateWise") { r ->
            val place = r.params["location"].orEmpty().lowercase()
            val districts = StubServer.data(API, "districts")!!.asJsonObject
            val key = districts.keySet().firstOrNull { place.contains(it) } ?: return@route 400 to "Unknown location"
            val at = districts.getAsJsonArray(key)
            prayerTimes(at[0].asDouble, at[1].asDouble, r.params["requiredDate"], key)
        }
        StubServer.route("$BASE/PrayerTime/TodaysGlobalPrayerTimeDatewise") { r ->
            prayerTimes(r.params["latitude"]!!.toDouble(), r.params["longitude"]!!.toDouble(), r.params["requiredDate"], null)
        }
        allah99names()
    }

    /** The day's times at the place, worked out with the adhan library (Karachi method, Dhaka time). */
    private fun prayerTimes(lat: Double, lng: Double, requiredDate: String?, state: String?): Pair<Int, Any> {
        val date = requiredDate?.let { LocalDate.parse(it, DateTimeFormatter.ofPattern("dd/MM/yyyy")) } ?: LocalDate.now()
        val params = CalculationMethod.KARACHI.parameters
        val times = PrayerTimes(Coordinates(lat, lng), DateComponents(date.year, date.monthValue, date.dayOfMonth), params)
        val clock = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("Asia/Dhaka") }
        fun t(d: Date, minutes: Int = 0) = clock.format(Date(d.time + minutes * 60_000L))
        return StubServer.ok(mapOf(
            "Id" to date.toEpochDay(),
            "Date" to "${date}T00:00:00",
            "Day" to date.dayOfMonth,
            "IslamicDate" to HijrahDate.from(date).format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.ENGLISH)),
            "State" to state,
            "Tahajjut" to t(times.isha, 120),
            "Sehri" to t(times.fajr, -3),
            "Fajr" to t(times.fajr),
            "Sunrise" to t(times.sunrise),
            "Ishrak" to t(times.sunrise, 15),
            "Noon" to t(times.dhuhr, -7),
            "Juhr" to t(times.dhuhr),
            "Asr" to t(times.asr),
            "Sunset" to t(times.maghrib, -1),
            "Magrib" to t(times.maghrib),
            "Isha" to t(times.isha)
        ))
    }

    /**
     * The 99 names a page at a time ("page" from 1, "limit"), meaning by "language" (bn or en); a
     * page past the last is empty. Data rows: Arabic, transliteration, Bangla and English meaning.
     * The recitation's URL answers with about a second of silent MP3 frames.
     */
    private fun allah99names() {
        StubServer.route("$BASE/NameOfAllah") { r ->
            val page = r.params["page"]!!.toInt()
            val limit = r.params["limit"]!!.toInt()
            require(page >= 1 && limit >= 1) { "page and limit start at 1" }
            val meaning = if (r.params["language"] == "en") 3 else 2
            val names = StubServer.data(API, "allah99names_names")!!.asJsonArray
            StubServer.ok((0 until names.size()).drop((page - 1) * limit).take(limit).map { i ->
                val row = names[i].asJsonArray
                mapOf("Id" to i + 1, "Serial" to i + 1, "Arabic" to row[0].asString, "Name" to row[1].asString, "Meaning" to row[meaning].asString)
            })
        }
        StubServer.route("media.example/Content/Audios/allahnames/AsmaulHusna_The_99_Names.mp3") {
            // MPEG-1 layer III frames, 128 kbit/s, 44.1 kHz, mono: a header and zeroed (silent) data.
            200 to ByteArray(417 * 38).also { b -> for (f in b.indices step 417) byteArrayOf(-1, -5, -112, -60).copyInto(b, f) }
        }
    }
}
