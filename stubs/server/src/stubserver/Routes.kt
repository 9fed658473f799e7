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
        share()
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
     * The share screen's backgrounds: the categories in the request's language, the images of a
     * category, and each image as a PNG of the colour its data entry gives (content host).
     */
    private fun share() {
        val data = StubServer.data(API, "share_wallpapers")!!.asJsonObject
        StubServer.route("$BASE/IslamicShare/getIslamicShareImageCategory") { r ->
            val all = data.getAsJsonObject("categories")
            StubServer.ok(all.get(r.params["language"] ?: "bn") ?: all.get("bn"))
        }
        StubServer.route("$BASE/IslamicShare/getIslamicShareImageByCategory") { r ->
            val category = r.params["category"]?.toIntOrNull() ?: return@route 400 to "category required"
            StubServer.ok(data.getAsJsonArray("images").filter { it.asJsonObject.get("CategoryId").asInt == category })
        }
        data.getAsJsonArray("images").map { it.asJsonObject }.forEach { image ->
            StubServer.route("content.example/" + image.get("imageurl").asString) {
                val png = java.awt.image.BufferedImage(90, 160, java.awt.image.BufferedImage.TYPE_INT_RGB)
                val rgb = Integer.parseInt(image.get("color").asString.removePrefix("#"), 16)
                for (x in 0 until png.width) for (y in 0 until png.height) png.setRGB(x, y, rgb)
                200 to java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(png, "png", it) }.toByteArray()
            }
        }
    }
}
