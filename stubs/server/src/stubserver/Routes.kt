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
        prayerTimes()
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

    /** Prayer ticks of the tracker by date ("yyyy-MM-dd") and prayer tag; cleared by a new start. */
    private val prayerTimesTracker = HashMap<String, MutableMap<String, Boolean>>()

    /** The month's calendar of a district, and the prayer tracker's post and read. */
    private fun prayerTimes() {
        prayerTimesTracker.clear()
        StubServer.route("$BASE/PrayerTime/CurrentMonthPrayerTime") { r ->
            val place = r.params["location"].orEmpty().lowercase()
            val districts = StubServer.data(API, "districts")!!.asJsonObject
            val key = districts.keySet().firstOrNull { place.contains(it) } ?: return@route 400 to "Unknown location"
            val at = districts.getAsJsonArray(key)
            val first = LocalDate.now().withDayOfMonth(1)
            val days = (0 until first.lengthOfMonth()).map { d ->
                val day = first.plusDays(d.toLong()).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                (prayerTimes(at[0].asDouble, at[1].asDouble, day, key).second as com.google.gson.JsonObject).get("Data")
            }
            StubServer.ok(days)
        }
        StubServer.route("$BASE/PrayerTracker/AddTrackingInfo") { r ->
            val tag = r.params["prayerTag"] ?: return@route 400 to "No prayer"
            prayerTimesTracker.getOrPut(LocalDate.now().toString()) { HashMap() }[tag] = r.params["isPrayed"].toBoolean()
            StubServer.ok(null)
        }
        StubServer.route("$BASE/PrayerTracker/GetTrackingInfo") { _ ->
            val day = prayerTimesTracker[LocalDate.now().toString()].orEmpty()
            StubServer.ok(mapOf(
                "Fajr" to (day["pt1"] == true), "Zuhr" to (day["pt3"] == true), "Asar" to (day["pt4"] == true),
                "Maghrib" to (day["pt5"] == true), "Isha" to (day["pt6"] == true),
                "Msisdn" to "", "TrackingDate" to "${LocalDate.now()}T00:00:00"
            ))
        }
    }
}
