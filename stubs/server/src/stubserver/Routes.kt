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
            prayerTimes(at[0].asDouble, at[1].asDouble, r.params["requiredDate"], key.replaceFirstChar { it.uppercase() })
        }
        StubServer.route("$BASE/PrayerTime/TodaysGlobalPrayerTimeDatewise") { r ->
            prayerTimes(r.params["latitude"]!!.toDouble(), r.params["longitude"]!!.toDouble(), r.params["requiredDate"], null)
        }
        accounts()
        push()
        quran()
        prayerTimes()
        allah99names()
        share()
        boyan()
        khatam()
        educationVideos()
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
     * Accounts: stored by user name (country code and number) in StubServer.store("accounts");
     * the OTP sent to a number in store("otps"); tokens in store("tokens") and store("refresh").
     */
    private fun accounts() {
        val auth = "$BASE/Account"
        StubServer.route("$auth/Login") { r ->
            val user = accountKey(r.params["username"])
            if (accountOf(user)?.get("Password") != r.params["password"]) accountFail("Invalid mobile number or password")
            else accountTokens(user)
        }
        StubServer.route("$auth/Signup") { r ->
            val user = accountKey(r.params["username"])
            val password = r.params["password"].orEmpty()
            when {
                user.isBlank() || password.isBlank() -> accountFail("Mobile number and password are required")
                password != r.params["confirmPassword"] -> accountFail("Passwords do not match")
                accountOf(user) != null -> accountFail("This number already has an account")
                else -> { StubServer.store("accounts")[user] = hashMapOf("Password" to password); StubServer.ok("Success") }
            }
        }
        StubServer.route("$auth/ResetPassword") { r ->
            val account = accountOf(accountKey(r.params["username"]))
            val password = r.params["password"].orEmpty()
            when {
                account == null -> accountFail("No account for this number")
                password.isBlank() || password != r.params["confirmPassword"] -> accountFail("Passwords do not match")
                else -> { account["Password"] = password; StubServer.ok("Success") }
            }
        }
        StubServer.route("$auth/SendOtp") { r ->
            val phone = accountKey(r.params["phoneNumber"])
            if (!phone.matches(Regex("\\d{8,15}"))) accountFail("Invalid mobile number")
            else { StubServer.store("otps")[phone] = (1000..9999).random().toString(); StubServer.ok("Success") }
        }
        StubServer.route("$auth/VerifyOtp") { r ->
            val phone = accountKey(r.params["phoneNumber"])
            if (StubServer.store("otps")[phone] != r.params["otp"]) accountFail("Wrong OTP")
            else { StubServer.store("otps").remove(phone); StubServer.ok("Success") }
        }
        StubServer.route("$auth/SocialLogin") { r ->
            val social = StubServer.store("social")
            val key = r.params["type"] + ":" + r.params["userId"]
            val phone = r.params["phoneNumber"].orEmpty()
            val user = social[key] as String? ?: if (phone.isBlank()) null else accountKey(r.params["countryCode"] + phone)
            if (r.params["userId"].isNullOrBlank()) accountFail("Social login failed")
            else if (user == null) accountFail("Please enter your mobile number")
            else {
                social[key] = user
                val account = accountOf(user) ?: hashMapOf<String, String>().also { StubServer.store("accounts")[user] = it }
                account.putIfAbsent("FirstName", r.params["name"].orEmpty())
                accountTokens(user)
            }
        }
        StubServer.route("$auth/RefreshToken") { r ->
            val user = StubServer.store("refresh").remove(r.params["refreshToken"].orEmpty()) as String?
            if (user == null) 401 to "Unauthorized" else accountTokens(user)
        }
        StubServer.route("$auth/GetProfile") { r -> accountUser(r)?.let { accountProfile(it) } ?: (401 to "Unauthorized") }
        StubServer.route("$auth/UpdateProfile") { r ->
            val user = accountUser(r) ?: return@route 401 to "Unauthorized"
            val account = accountOf(user)!!
            listOf("FirstName", "LastName", "BirthDate", "Gender").forEach { k -> r.params[k]?.let { account[k] = it } }
            if (r.params["Image"] != null) account["ImagePath"] = "profile/$user.jpg"
            accountProfile(user)
        }
        StubServer.route("$auth/DeleteAccount") { r ->
            val user = accountUser(r) ?: return@route 401 to "Unauthorized"
            StubServer.store("accounts").remove(user)
            StubServer.store("social").values.removeIf { it == user }
            StubServer.ok("Success")
        }
    }

    /** The user name an account is stored under: the number with its country code, without "+". */
    private fun accountKey(number: String?) = number.orEmpty().trim().removePrefix("+")

    @Suppress("UNCHECKED_CAST")
    private fun accountOf(user: String) = StubServer.store("accounts")[user] as MutableMap<String, String>?

    /** The user of the request's token, when the token is one the stand-in gave out. */
    private fun accountUser(r: StubServer.Request) = r.token?.let { StubServer.store("tokens")[it] as String? }?.takeIf { accountOf(it) != null }

    private fun accountFail(message: String) = 200 to mapOf("Success" to false, "Message" to message)

    private fun accountTokens(user: String): Pair<Int, Any> {
        val jwt = "jwt-" + java.util.UUID.randomUUID()
        val refresh = "rt-" + java.util.UUID.randomUUID()
        StubServer.store("tokens")[jwt] = user
        StubServer.store("refresh")[refresh] = user
        return StubServer.ok(mapOf("JWT" to jwt, "RefreshToken" to mapOf("Token" to refresh, "Expires" to LocalDate.now().plusDays(30).toString())))
    }

    private fun accountProfile(user: String): Pair<Int, Any> {
        val a = accountOf(user)!!
        return StubServer.ok(mapOf("MSISDN" to user, "FirstName" to a["FirstName"], "LastName" to a["LastName"], "BirthDate" to a["BirthDate"],
            "Gender" to a["Gender"], "ImagePath" to a["ImagePath"], "baseUrl" to "https://cdn-files.example/"))
    }
    /** Push tokens the app uploaded, in order. */
    val pushTokens = mutableListOf<String>()

    /** The push token upload, and the notification images of the file host (data/cdn-files.example/push_*.png). */
    private fun push() {
        StubServer.route("$BASE/Account/UpdateFcmToken") { r ->
            val token = r.params["token"].orEmpty()
            if (token.isBlank()) return@route 400 to "Missing token"
            pushTokens.add(token)
            StubServer.ok("")
        }
        for (name in listOf("push_banner.png", "push_icon.png")) {
            StubServer.route("cdn-files.example/$name") {
                200 to StubServer::class.java.getResourceAsStream("/stubserver/cdn-files.example/$name")!!.readBytes()
            }
        }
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
        StubServer.route("$BASE/Quran/FavSurahListV2") { r ->
            StubServer.ok(surahs().map { quranSurahRow(it, r.params["language"] ?: "bn") }.filter { it["IsFavorite"] == true })
        }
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

    /**
     * Boyan (lectures): the home patch, categories and scholars (names by "language", scholars
     * with their video counts), and the videos of a category or scholar ("id"), a page at a time
     * ("page" from 1, "limit") with the paging state. Images and videos are on the media host.
     */
    private fun boyan() {
        val data = StubServer.data(API, "boyan_data")!!.asJsonObject
        val videos = data.getAsJsonArray("videos").map { it.asJsonArray }
        fun named(kind: String, r: StubServer.Request) = data.getAsJsonArray(kind).map { it.asJsonObject }.map { o ->
            o.get("Id").asInt to o.get(if (r.params["language"] == "en") "en" else "bn").asString
        }
        StubServer.route("$BASE/Boyan/GetBoyanPatch") { r -> StubServer.ok(data.getAsJsonObject("patch").get(r.params["language"] ?: "bn")) }
        StubServer.route("$BASE/Boyan/BoyanCategory") { r ->
            boyanPage(r, named("categories", r).map { (id, name) ->
                mapOf("Id" to id, "category" to name, "ImageUrl" to "boyan/c$id.png", "contentBaseUrl" to "https://media.example")
            })
        }
        StubServer.route("$BASE/Boyan/BoyanScholars") { r ->
            boyanPage(r, named("scholars", r).map { (id, name) ->
                mapOf("Id" to id, "Name" to name, "ImageUrl" to "boyan/s$id.png", "contentBaseUrl" to "https://media.example",
                    "ECount" to videos.count { it[2].asInt == id })
            })
        }
        val scholars = data.getAsJsonArray("scholars").associate { it.asJsonObject.get("Id").asInt to it.asJsonObject.get("bn").asString }
        fun list(r: StubServer.Request, column: Int): Pair<Int, Any> {
            val id = r.params["id"]?.toIntOrNull() ?: return 400 to "id required"
            return boyanPage(r, videos.filter { it[column].asInt == id }.map { v ->
                mapOf("Id" to v[0].asInt, "CategoryId" to v[1].asInt, "ScholarId" to v[2].asInt, "Title" to v[3].asString,
                    "ScholarName" to scholars[v[2].asInt], "imageurl" to "boyan/v${v[0].asInt}.png",
                    "videourl" to "boyan/v${v[0].asInt}.mp4", "contentBaseUrl" to "https://media.example/Content/Videos", "DurationInSec" to 600)
            })
        }
        StubServer.route("$BASE/Boyan/BoyanListByCategory") { r -> list(r, 1) }
        StubServer.route("$BASE/Boyan/BoyanListByScholars") { r -> list(r, 2) }
    }

    /** One page ("page" from 1, "limit") of [rows], with the paging state the app reads. */
    private fun boyanPage(r: StubServer.Request, rows: List<Any>): Pair<Int, Any> {
        val page = r.params["page"]!!.toInt()
        val limit = r.params["limit"]!!.toInt()
        require(page >= 1 && limit >= 1) { "page and limit start at 1" }
        val total = (rows.size + limit - 1) / limit
        val (code, body) = StubServer.ok(rows.drop((page - 1) * limit).take(limit))
        (body as com.google.gson.JsonObject).add("Pagination", com.google.gson.Gson().toJsonTree(mapOf(
            "CurrentPage" to page, "PageSize" to limit, "TotalPage" to total, "TotalData" to rows.size, "IsNext" to (page < total))))
        return code to body
    }

    /**
     * Khatam-e-Quran: the videos with titles by "language"; the signed-in user's watch history
     * ("khatamId", "videoId", "duration") and, from it, the recent videos, latest first.
     */
    private fun khatam() {
        val videos = StubServer.data(API, "khatam_videos")!!.asJsonArray.map { it.asJsonArray }
        fun card(v: com.google.gson.JsonArray, language: String?, watched: Int) = mapOf(
            "id" to v[0].asInt, "title" to v[if (language == "en") 2 else 1].asString, "imageurl" to "https://media.example/khatam/k${v[0].asInt}.png",
            "videourl" to "https://media.example/Content/Videos/khatam/k${v[0].asInt}.mp4", "durationInSec" to v[3].asInt, "durationWatched" to watched)
        fun history(user: String) = StubServer.store("khatam_history").getOrPut(user) { java.util.concurrent.CopyOnWriteArrayList<Pair<Int, Int>>() } as MutableList<Pair<Int, Int>>
        StubServer.route("$BASE/Quran/KhotomeQuran") { r -> StubServer.ok(videos.map { card(it, r.params["language"], 0) }) }
        StubServer.route("$BASE/Quran/RecentKhotomeQuran") { r ->
            val user = accountUser(r) ?: return@route 401 to "Sign in required"
            StubServer.ok(history(user).reversed().distinctBy { it.first }.map { (id, watched) -> card(videos.first { it[0].asInt == id }, r.params["language"], watched) })
        }
        StubServer.route("$BASE/Quran/AddKhotomeQuranHistory") { r ->
            val user = accountUser(r) ?: return@route 401 to "Sign in required"
            val id = r.params["videoId"]?.toIntOrNull()?.takeIf { id -> videos.any { it[0].asInt == id } } ?: return@route 400 to "Unknown video"
            history(user).add(id to (r.params["duration"]?.toIntOrNull() ?: 0))
            StubServer.ok("")
        }
    }

    /**
     * Islamic education stories: the lessons with titles by "language" and, for a signed-in user,
     * how far each was watched; the watched time ("contentId", "duration") is kept per user.
     */
    private fun educationVideos() {
        val lessons = StubServer.data(API, "education_videos")!!.asJsonArray.map { it.asJsonArray }
        val watched = StubServer.store("education_history")
        StubServer.route("$BASE/IslamicVideos/Islamiceducationstories") { r ->
            val user = accountUser(r)
            StubServer.ok(lessons.map { v ->
                mapOf("Id" to v[0].asInt, "Title" to v[if (r.params["language"] == "en") 2 else 1].asString, "imageurl" to "https://media.example/education/e${v[0].asInt}.png",
                    "videourl" to "https://media.example/Content/Videos/education/e${v[0].asInt}.mp4", "DurationInSec" to v[3].asInt,
                    "DurationWatched" to (watched["$user/${v[0].asInt}"] ?: 0))
            })
        }
        StubServer.route("$BASE/IslamicVideos/AddIslamicContentHistory") { r ->
            val id = r.params["contentId"]?.toIntOrNull()?.takeIf { id -> lessons.any { it[0].asInt == id } } ?: return@route 400 to "Unknown content"
            watched["${accountUser(r)}/$id"] = r.params["duration"]?.toIntOrNull() ?: 0
            StubServer.ok("")
        }
    }
}
