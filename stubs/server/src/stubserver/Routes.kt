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
        quran()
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

    /** The ayat a user marked favourite ("surah:verse"), kept until the server restarts. */
    private val quranFavourites = LinkedHashSet<String>()

    private fun quranSurahs() = StubServer.data(API, "quran_surahs")!!.asJsonObject

    /** A surah row of the lists, named in the request's language. */
    private fun quranSurahRow(s: com.google.gson.JsonObject, language: String): Map<String, Any> {
        val id = s.get("SurahId").asInt
        val names = s.getAsJsonArray(if (language == "en") "en" else "bn")
        return mapOf("Id" to id, "SurahId" to id, "SurahName" to names[0].asString, "SurahNameMeaning" to names[1].asString,
            "SurahNameInArabic" to s.get("ar").asString, "Origin" to s.get("Origin").asString,
            "TotalAyat" to s.getAsJsonArray("ayat").size().toString(),
            "IsFavorite" to quranFavourites.any { it.startsWith("$id:") })
    }

    /** The ayat of [s] with the translation of [language] and an audio URL each. */
    private fun quranAyats(s: com.google.gson.JsonObject, language: String) = s.getAsJsonArray("ayat").mapIndexed { i, a ->
        val id = s.get("SurahId").asInt
        val v = a.asJsonArray
        mapOf("Id" to id * 1000 + i + 1, "SurahId" to id, "VerseId" to i + 1, "VerseKey" to "$id:${i + 1}", "JuzId" to s.get("JuzId").asInt,
            "ArabicText" to v[0].asString, "Transliteration" to v[1].asString, "Translation" to v[if (language == "en") 2 else 3].asString,
            "AudioUrl" to "https://$API/audio/quran/%03d%03d.mp3".format(Locale.ROOT, id, i + 1), "IsFavorite" to ("$id:${i + 1}" in quranFavourites))
    }

    /** One page (start inclusive, end exclusive) of [ayats]. */
    private fun quranPage(ayats: List<Map<String, Any>>, r: StubServer.Request, surahId: Int, name: String): Pair<Int, Any> {
        val start = r.params["start"]!!.toInt()
        val end = r.params["end"]!!.toInt().coerceAtMost(ayats.size)
        if (start < 0 || start >= end) return 400 to "Page out of range"
        return StubServer.ok(mapOf("Ayaths" to ayats.subList(start, end), "SurahId" to surahId, "SurahName" to name, "TotalAyat" to ayats.size))
    }

    private fun quran() {
        quranFavourites.clear()
        val surahs = { quranSurahs().getAsJsonArray("surahs").map { it.asJsonObject } }
        StubServer.route("$BASE/Quran/SurahV2") { r -> StubServer.ok(surahs().map { quranSurahRow(it, r.params["language"] ?: "bn") }) }
        StubServer.route("$BASE/Quran/ParaQC") { r ->
            StubServer.ok(quranSurahs().getAsJsonArray("juz").map { it.asJsonObject }.map { j ->
                val id = j.get("JuzId").asInt
                mapOf("Id" to id, "JuzId" to id, "JuzName_en" to j.get("en").asString, "JuzName_bn" to j.get("bn").asString,
                    "TotalAyat" to surahs().filter { it.get("JuzId").asInt == id }.sumOf { it.getAsJsonArray("ayat").size() })
            })
        }
        StubServer.route("$BASE/Quran/ReadAyathfromSurahQC") { r ->
            val language = r.params["language"] ?: "bn"
            val s = surahs().firstOrNull { it.get("SurahId").asString == r.params["surahId"] } ?: return@route 404 to "Unknown surah"
            quranPage(quranAyats(s, language), r, s.get("SurahId").asInt, quranSurahRow(s, language)["SurahName"] as String)
        }
        StubServer.route("$BASE/Quran/ReadAyathfromParaQC") { r ->
            val language = r.params["language"] ?: "bn"
            val juz = quranSurahs().getAsJsonArray("juz").map { it.asJsonObject }.firstOrNull { it.get("JuzId").asString == r.params["juzId"] }
                ?: return@route 404 to "Unknown juz"
            val inJuz = surahs().filter { it.get("JuzId") == juz.get("JuzId") }
            quranPage(inJuz.flatMap { quranAyats(it, language) }, r, inJuz.first().get("SurahId").asInt, juz.get(if (language == "en") "en" else "bn").asString)
        }
        StubServer.route("$BASE/Quran/addFavoriteAyathQC") { r ->
            val key = "${r.params["surahId"]!!.toInt()}:${r.params["verseId"]!!.toInt()}"
            if (!quranFavourites.remove(key)) quranFavourites.add(key)
            StubServer.ok(key)
        }
        StubServer.route("$BASE/Quran/getTafsir") { r ->
            val language = if (r.params["language"] == "en") "en" else "bn"
            val key = "${r.params["surahId"]!!.toInt()}:${r.params["verseId"]!!.toInt()}"
            StubServer.ok(quranSurahs().getAsJsonObject("tafsir").getAsJsonArray(key)?.map { it.asJsonObject }.orEmpty().map {
                mapOf("SurahId" to key.substringBefore(':').toInt(), "VerseId" to key.substringAfter(':').toInt(),
                    "Author" to it.get("Author").asString, "Text" to it.get(language).asString)
            })
        }
        StubServer.route("$BASE/Quran/FavSurahListV2") { r ->
            StubServer.ok(surahs().map { quranSurahRow(it, r.params["language"] ?: "bn") }.filter { it["IsFavorite"] == true })
        }
    }
}
