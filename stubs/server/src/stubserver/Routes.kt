package stubserver

import com.batoulapps.adhan.CalculationMethod
import com.batoulapps.adhan.Coordinates
import com.batoulapps.adhan.Madhab
import com.batoulapps.adhan.PrayerTimes
import com.batoulapps.adhan.data.DateComponents
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
import java.time.format.DecimalStyle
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
            // The district by its name in the request's language (data/districts holds the Bangla).
            val state = if (r.params["language"] == "bn") at[2].asString else key.split(" ").joinToString(" ") { w -> w.replaceFirstChar { it.uppercase() } }
            prayerTimes(at[0].asDouble, at[1].asDouble, r.params["requiredDate"], state, r.params)
        }
        StubServer.route("$BASE/PrayerTime/TodaysGlobalPrayerTimeDatewise") { r ->
            prayerTimes(r.params["latitude"]!!.toDouble(), r.params["longitude"]!!.toDouble(), r.params["requiredDate"], null, r.params)
        }
        accounts()
        push()
        quran()
        prayerTimes()
        allah99names()
        share()
        payment()
        quranClass()
        hadith()
        islamicname()
        zakat()
        nearestMosque()
        islamicbook()
        hajj()
        dua()
        boyan()
        khatam()
        educationVideos()
        quiz()
        quranHome()
        masail()
        podcasts()
        learning()
        ramadan()
        qurbani()
    }

    /**
     * The day's times at the place, worked out with the adhan library (Dhaka time) by the request's
     * "method" and "asrMethod" (the app's ids: 2 to 10 a method, else Karachi; 2 Hanafi, else Shafi).
     * Only the month calendar's request carries them: the day's times of the dashboard, the
     * prayer-times screen and the widgets are by Karachi and Shafi. The Hijri date is in the
     * request's language and its digits (Bangla when it names none).
     */
    private fun prayerTimes(lat: Double, lng: Double, requiredDate: String?, state: String?, request: Map<String, String>): Pair<Int, Any> {
        val date = requiredDate?.let { LocalDate.parse(it, DateTimeFormatter.ofPattern("dd/MM/yyyy")) } ?: LocalDate.now()
        val params = when (request["method"]) {
            "2" -> CalculationMethod.MUSLIM_WORLD_LEAGUE; "3" -> CalculationMethod.NORTH_AMERICA
            "4" -> CalculationMethod.EGYPTIAN; "5" -> CalculationMethod.UMM_AL_QURA; "7" -> CalculationMethod.DUBAI
            "8" -> CalculationMethod.MOON_SIGHTING_COMMITTEE; "9" -> CalculationMethod.KUWAIT; "10" -> CalculationMethod.QATAR
            else -> CalculationMethod.KARACHI
        }.parameters.apply { madhab = if (request["asrMethod"] == "2") Madhab.HANAFI else Madhab.SHAFI }
        val times = PrayerTimes(Coordinates(lat, lng), DateComponents(date.year, date.monthValue, date.dayOfMonth), params)
        val clock = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("Asia/Dhaka") }
        fun t(d: Date, minutes: Int = 0) = clock.format(Date(d.time + minutes * 60_000L))
        return StubServer.ok(mapOf(
            "Id" to date.toEpochDay(),
            "Date" to "${date}T00:00:00",
            "Day" to date.dayOfMonth,
            "IslamicDate" to Locale.forLanguageTag(request["language"] ?: "bn").let { HijrahDate.from(date).format(DateTimeFormatter.ofPattern("d MMMM yyyy", it).withDecimalStyle(DecimalStyle.of(it))) },
            "BanglaDate" to banglaDate(date, request["language"]),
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
    val pushTokens = java.util.concurrent.CopyOnWriteArrayList<String>()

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
            "ArabicText" to v[0].asString, "Transliteration" to v[1].asString, "Translation" to v[if (language == "en") 2 else 3].asString, "Translations" to mapOf("1" to v[3].asString, "2" to v[2].asString),
            "AudioUrl" to "https://$API/audio/quran/%03d%03d.mp3".format(Locale.ROOT, id, i + 1), "IsFavorite" to ("$id:${i + 1}" in quranFavourites))
    }

    /** One page (start inclusive, end exclusive) of [ayats]. */
    private fun quranPage(ayats: List<Map<String, Any>>, r: StubServer.Request, surahId: Int, name: String): Pair<Int, Any> {
        val start = r.params["start"]!!.toInt()
        val end = r.params["end"]!!.toInt().coerceAtMost(ayats.size)
        if (start < 0 || start >= end) return 400 to "Page out of range"
        return StubServer.ok(mapOf("Ayaths" to ayats.subList(start, end), "SurahId" to surahId, "SurahName" to name, "TotalAyat" to ayats.size,
            "Translators" to listOf(mapOf("id" to 1, "title" to "বাংলা অনুবাদ", "language" to "bn"), mapOf("id" to 2, "title" to "English translation", "language" to "en"))))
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
            StubServer.store("quran_read")[s.get("SurahId").asString] = System.nanoTime()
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
                (prayerTimes(at[0].asDouble, at[1].asDouble, day, key, r.params).second as com.google.gson.JsonObject).get("Data")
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

    private const val PAY = "payment.app-two.example"

    /**
     * Payments: the subscription page by key, the recurring (auto-renew) state of a user, kept in
     * store("recurring") by MSISDN (only a test sets it), both naming the packages by "language",
     * and the gateways' "create payment" calls, each answering a local gateway page
     * (store("payments") by id). That page answers unpaid (cancel, code 100) unless a test put a
     * code for the payment in store("paymentResults"); paid, it marks the Hajj registration paid for.
     */
    private fun payment() {
        StubServer.route("$PAY/subscription/Page") { r ->
            val page = StubServer.data(PAY, "payment_pages")!!.asJsonObject.get(r.params["key"].orEmpty())
            page?.asJsonObject?.getAsJsonArray("PaymentTypes")?.forEach { p -> p.asJsonObject.addProperty("PackageHeader", packageHeader(p.asJsonObject, r)) }
            if (page == null) accountFail("Unknown page") else StubServer.ok(page)
        }
        StubServer.route("$PAY/payment/Reference") { _ ->
            val ref = "ref-" + java.util.UUID.randomUUID()
            StubServer.store("references")[ref] = ref
            StubServer.ok(ref)
        }
        StubServer.route("$PAY/recurring/Status") { r ->
            val user = paymentReferenceUser(r) ?: return@route accountFail("Invalid reference")
            val pack = StubServer.store("recurring")[user] as String?
            val header = pack?.let { id -> paymentPackages().firstOrNull { it.get("Id").asString == id }?.let { packageHeader(it, r) } }
            StubServer.ok(pack, when {
                r.params["language"] == "bn" -> if (header != null) "অটো-রিনিউ চালু: $header" else "কোনো অটো-রিনিউ সাবস্ক্রিপশন নেই"
                else -> if (header != null) "Auto-renew is on: $header" else "No auto-renewing subscription"
            })
        }
        StubServer.route("$PAY/recurring/Cancel") { r ->
            val user = paymentReferenceUser(r) ?: return@route accountFail("Invalid reference")
            if (StubServer.store("recurring").remove(user) == null) accountFail("No auto-renewing subscription")
            else StubServer.ok("", "Auto-renew cancelled")
        }
        StubServer.route("$PAY/ssl/Payment") { r ->
            val pack = paymentPackages().firstOrNull { it.get("ServiceIDSSL").asString == r.params["packageId"] }
            if (pack == null || r.params["msisdn"].isNullOrBlank()) 200 to mapOf("errorCode" to "400", "message" to "Invalid package or number")
            else 200 to mapOf("errorCode" to "200", "message" to "Success", "gatewayPageURL" to paymentPage("ssl", pack.get("PackageAmount").asString, r.params["msisdn"]))
        }
        StubServer.route("$PAY/ssl/Donation") { r ->
            val amount = r.params["amount"]?.toDoubleOrNull()
            if (amount == null || amount < 20) 200 to mapOf("errorCode" to "400", "message" to "Minimum amount 20")
            else 200 to mapOf("errorCode" to "200", "message" to "Success", "gatewayPageURL" to paymentPage("ssl", r.params["amount"], null))
        }
        StubServer.route("$PAY/bkash/PaymentRequest") { _ ->
            val request = "bk-" + java.util.UUID.randomUUID()
            StubServer.store("references")[request] = request
            StubServer.ok(request)
        }
        StubServer.route("$PAY/bkash/Donation") { r ->
            val amount = r.params["amount"]?.toDoubleOrNull()
            when {
                paymentReferenceUser(r, "requestData") == null -> accountFail("Invalid request")
                amount == null || amount < 20 -> accountFail("Minimum amount 20")
                else -> StubServer.ok(paymentPage("bkash", r.params["amount"], r.params["msisdn"]))
            }
        }
        StubServer.route("$PAY/bkash/Subscription") { r ->
            val pack = paymentPackages().firstOrNull { it.get("ServiceIDBkash").asString == r.params["subscriptionId"] }
            if (paymentReferenceUser(r, "requestData") == null || pack == null) accountFail("Invalid request")
            else StubServer.ok(paymentPage("bkash", pack.get("PackageAmount").asString, r.params["msisdn"]))
        }
        StubServer.route("nagadpayment.app-two.example/api/Nagad/Subscription") { r ->
            val pack = paymentPackages().firstOrNull { it.get("ServiceIDNagad")?.asString == r.params["planId"] }
            if (r.params["msisdn"].isNullOrBlank() || pack == null) accountFail("Invalid package or number")
            else StubServer.ok(paymentPage("nagad", pack.get("PackageAmount").asString, r.params["msisdn"]))
        }
        StubServer.route("nagadpayment.app-two.example/api/Nagad/Donation") { r ->
            val amount = r.params["amount"]?.toDoubleOrNull()
            if (r.params["msisdn"].isNullOrBlank() || amount == null || amount < 20) accountFail("Invalid amount or number")
            else StubServer.ok(paymentPage("nagad", r.params["amount"], r.params["msisdn"]))
        }
        StubServer.route("$PAY/gateway/Pay") { r ->
            val id = r.params["id"].orEmpty()
            if (StubServer.store("payments")[id] == null) return@route 404 to "Unknown payment"
            val code = StubServer.store("paymentResults")[id] ?: "100"
            if (code == "200") hajjPaid((StubServer.store("payments")[id] as Map<*, *>)["msisdn"])
            200 to "<html><head><meta http-equiv=\"refresh\" content=\"0; url=https://$PAY/gateway/ipn?code=$code\"></head></html>"
        }
    }

    /** A package's name in the request's language ("bn" reads PackageHeaderBn). */
    private fun packageHeader(pack: com.google.gson.JsonObject, r: StubServer.Request) =
        pack.get(if (r.params["language"] == "bn") "PackageHeaderBn" else "PackageHeader").asString

    private fun paymentPackages() =
        StubServer.data(PAY, "payment_pages")!!.asJsonObject.entrySet().flatMap { it.value.asJsonObject.getAsJsonArray("PaymentTypes").map { p -> p.asJsonObject } }

    /** The request's MSISDN, when it comes with a reference (or bKash request) the stand-in gave out. */
    private fun paymentReferenceUser(r: StubServer.Request, key: String = "reference") =
        r.params["msisdn"]?.takeIf { it.isNotBlank() && StubServer.store("references").containsKey(r.params[key].orEmpty()) }

    /** Records a payment and gives the URL of its gateway page. */
    private fun paymentPage(gateway: String, amount: String?, msisdn: String?): String {
        val id = java.util.UUID.randomUUID().toString()
        StubServer.store("payments")[id] = mapOf("gateway" to gateway, "amount" to amount.orEmpty(), "msisdn" to msisdn.orEmpty())
        return "https://$PAY/gateway/Pay?id=$id"
    }

    /**
     * Digital Quran class: the class patch by language, a course by id, a lesson's quiz, answers
     * scored from the quiz file's right options, watch history (store "quranclass_history"); the
     * learning partner's learner accounts by phone (store "quranclass_users") and course contents.
     */
    private fun quranClass() {
        val courses = "$BASE/Courses"
        StubServer.route("$courses/GetQuranClassPatch") { r ->
            val all = StubServer.data(API, "quranclass_patch")!!.asJsonObject
            StubServer.ok(all.get(r.params["language"]) ?: all.get("bn"))
        }
        StubServer.route("$courses/CoursesContentById") { r ->
            val course = StubServer.data(API, "quranclass_courses")!!.asJsonObject.get(r.params["courseId"])
            if (course == null) 200 to mapOf("Success" to false, "Message" to "No such course") else StubServer.ok(course)
        }
        StubServer.route("$courses/coursehistorycreateupdate") { r ->
            val content = r.params["contentId"]?.toIntOrNull() ?: return@route 400 to "Missing contentId"
            StubServer.store("quranclass_history")["${r.params["courseId"]}:$content"] = r.token ?: "guest"
            StubServer.ok("Success")
        }
        StubServer.route("$courses/coursequiz") { r -> StubServer.ok(quranClassQuiz(r.params["contentId"]) ?: emptyList<Any>()) }
        StubServer.route("$courses/coursequizanswersubmit") { r ->
            val quiz = quranClassQuiz(r.params["contentId"]) ?: return@route 400 to "No quiz for this content"
            val answers = com.google.gson.JsonParser.parseString(r.params["answers"] ?: "[]").asJsonArray
                .associate { it.asJsonObject["questionId"].asInt to it.asJsonObject["optionId"].asInt }
            val right = quiz.count { q ->
                val o = q.asJsonObject
                o.getAsJsonArray("Options").any { it.asJsonObject["IsCorrect"].asBoolean && it.asJsonObject["OptionId"].asInt == answers[o["QuestionId"].asInt] }
            }
            StubServer.ok(mapOf("TotalQuestion" to quiz.size(), "RightAnswer" to right, "WrongAnswer" to quiz.size() - right))
        }
        val partner = "api.learning-partner.example/api/v2"
        fun reply(code: Int, msg: String, data: Any?) = 200 to mapOf("code" to code, "msg" to msg, "status" to if (code == 200) "success" else "error", "data" to data)
        StubServer.route("$partner/user/get") { r ->
            val phone = r.params["phone"].orEmpty()
            if (StubServer.store("quranclass_users")[phone] == null) reply(404, "User not found", null)
            else {
                val token = "qs-" + java.util.UUID.randomUUID()
                StubServer.store("quranclass_tokens")[token] = phone
                reply(200, "Success", mapOf("name" to StubServer.store("quranclass_users")[phone], "phone" to phone, "email" to "",
                    "user_token" to mapOf("accesstoken" to token, "accesstoken_exp" to LocalDate.now().plusDays(1).toString())))
            }
        }
        StubServer.route("$partner/user/create") { r ->
            val phone = r.params["phone"].orEmpty()
            if (!phone.matches(Regex("\\d{8,15}"))) reply(422, "Invalid phone", null)
            else { StubServer.store("quranclass_users").putIfAbsent(phone, r.params["name"].orEmpty()); reply(200, "Success", mapOf("order_id" to "QS-$phone")) }
        }
        StubServer.route("$partner/course/content") { r ->
            if (StubServer.store("quranclass_tokens")[r.token.orEmpty()] == null) return@route 401 to reply(401, "Unauthorized", null).second
            val list = StubServer.data("api.learning-partner.example", "quranclass_contents")!!.asJsonObject.get(r.params["course_id"])
            reply(200, "Success", mapOf("result" to (list ?: com.google.gson.JsonArray())))
        }
    }

    private fun quranClassQuiz(contentId: String?) =
        StubServer.data(API, "quranclass_quiz")!!.asJsonObject.getAsJsonArray(contentId ?: "")

    /**
     * Hadith (api.app-one.example): the books, a book's chapters and a chapter's hadith, a page of
     * `limit` at a time, in the request's language; a user's favourite hadith ids in
     * StubServer.store("hadith_favs") by user name.
     */
    private fun hadith() {
        val base = "api.app-one.example/api/Hadith"
        StubServer.route("$base/HadithCollection") { r ->
            StubServer.ok(hadithPage(r, hadithBooks().map { b ->
                mapOf("Id" to b["Id"].asInt, "ArabicTitle" to b["ArabicTitle"].asString, "Title" to hadithText(b["Title"], r),
                    "ImageUrl" to b["ImageUrl"].asString, "TotalAvailableHadith" to b["TotalAvailableHadith"].asInt)
            }))
        }
        StubServer.route("$base/ChapterByCollection") { r ->
            val book = hadithBooks().firstOrNull { it["Id"].asString == r.params["bookId"] } ?: return@route 400 to "Unknown book"
            StubServer.ok(hadithPage(r, book["Chapters"].asJsonArray.map { it.asJsonObject }.map { c ->
                mapOf("BookId" to book["Id"].asInt, "ChapterNo" to c["ChapterNo"].asInt, "Name" to hadithText(c["Name"], r),
                    "HadithStartNumber" to c["HadithStartNumber"].asInt, "HadithEndNumber" to c["HadithEndNumber"].asInt)
            }))
        }
        StubServer.route("$base/HadithByChapter") { r ->
            val all = hadithAll(r)
            if (all.none { it["BookId"] == r.params["bookId"]?.toIntOrNull() }) return@route 400 to "Unknown book"
            StubServer.ok(hadithPage(r, all.filter { it["BookId"] == r.params["bookId"]?.toInt() && it["ChapterNo"] == r.params["chapterId"]?.toIntOrNull() }))
        }
        StubServer.route("$base/FavoriteHadith") { r ->
            val favs = hadithFavs(r) ?: return@route 401 to "Unauthorized"
            fun matches(key: String, value: Any?) = r.params[key].let { it == null || it == "0" || it == value.toString() }
            StubServer.ok(hadithAll(r).filter { it["Id"] as Int in favs && matches("bookId", it["BookId"]) && matches("chapterId", it["ChapterNo"]) })
        }
        StubServer.route("$base/AddFavoriteHadith") { r ->
            val favs = hadithFavs(r) ?: return@route 401 to "Unauthorized"
            val id = r.params["hadithId"]?.toIntOrNull()?.takeIf { id -> hadithAll(r).any { it["Id"] == id } }
                ?: return@route 200 to mapOf("Success" to false, "Message" to "Unknown hadith")
            if (r.params["isFavorite"].toBoolean()) favs.add(id) else favs.remove(id)
            StubServer.ok("Success")
        }
    }

    private fun hadithBooks() = StubServer.data("api.app-one.example", "hadith_books")!!.asJsonArray.map { it.asJsonObject }

    private fun hadithText(text: com.google.gson.JsonElement, r: StubServer.Request) =
        text.asJsonObject.let { (it[r.params["language"] ?: "bn"] ?: it["en"]).asString }

    private fun <T> hadithPage(r: StubServer.Request, items: List<T>): List<T> {
        val page = r.params["page"]?.toIntOrNull() ?: 1
        val limit = r.params["limit"]?.toIntOrNull() ?: items.size
        if (page < 1 || limit < 1) throw IllegalArgumentException("Bad page")
        return items.drop((page - 1) * limit).take(limit)
    }

    /** The token's user's favourite ids, or null when the request has no valid token. */
    @Suppress("UNCHECKED_CAST")
    private fun hadithFavs(r: StubServer.Request) =
        accountUser(r)?.let { StubServer.store("hadith_favs").getOrPut(it) { LinkedHashSet<Int>() } as MutableSet<Int> }

    /** Every hadith of every book, in the request's language, marked as the user's favourite or not. */
    private fun hadithAll(r: StubServer.Request): List<Map<String, Any>> {
        val favs = accountUser(r)?.let { StubServer.store("hadith_favs")[it] as Set<*>? }.orEmpty()
        return hadithBooks().flatMap { b ->
            b["Chapters"].asJsonArray.map { it.asJsonObject }.flatMap { c ->
                c["Hadith"].asJsonArray.map { it.asJsonObject }.map { h ->
                    mapOf("Id" to h["Id"].asInt, "BookId" to b["Id"].asInt, "BookName" to hadithText(b["Title"], r),
                        "ChapterNo" to c["ChapterNo"].asInt, "ChapterName" to hadithText(c["Name"], r),
                        "HadithNumber" to h["HadithNumber"].asInt, "HadithText" to hadithText(h["Text"], r),
                        "HadithArabicText" to h["Arabic"].asString, "IsFavorite" to (h["Id"].asInt in favs))
                }
            }
        }
    }

    /** A name row of the data file (Id from 1) with the meaning of [language] and the user's favourite mark. */
    private fun islamicnameRow(i: Int, language: String?, favs: Set<Int>): Map<String, Any> {
        val n = StubServer.data(API, "islamicname_names")!!.asJsonObject.getAsJsonArray("names")[i].asJsonArray
        return mapOf("Id" to i + 1, "name" to n[0].asString, "nameinarabic" to n[1].asString,
            "meaning" to n[if (language == "en") 2 else 3].asString, "gender" to n[4].asString, "IsFavorite" to (i + 1 in favs))
    }

    @Suppress("UNCHECKED_CAST")
    private fun islamicnameFavs(user: String?) =
        user?.let { StubServer.store("islamicname_favs").getOrPut(it) { LinkedHashSet<Int>() } as MutableSet<Int> } ?: mutableSetOf()

    /**
     * Islamic names (islamicname_names.json: name, Arabic, English and Bangla meaning, gender,
     * category ids) by gender and first letter or by gender and category, the home patches, the categories of
     * a gender, a signed-in user's favourites (kept in memory), and the Eid jamat places of the
     * district named in "location" (islamicname_eidjamat.json).
     */
    private fun islamicname() {
        val path = "$BASE/IslamicName"
        val all = { StubServer.data(API, "islamicname_names")!!.asJsonObject }
        val names = { all().getAsJsonArray("names").map { it.asJsonArray } }
        fun rows(r: StubServer.Request, pick: (com.google.gson.JsonArray) -> Boolean): Pair<Int, Any> {
            val favs = islamicnameFavs(accountUser(r))
            return StubServer.ok(names().indices.filter { pick(names()[it]) }.map { islamicnameRow(it, r.params["language"], favs) })
        }
        StubServer.route("$path/GetIslamicNames") { r ->
            val gender = r.params["gender"] ?: return@route 400 to "No gender"
            rows(r) { it[4].asString == gender && it[0].asString.startsWith(r.params["alphabet"].orEmpty(), ignoreCase = true) }
        }
        StubServer.route("$path/GetIslamicNamesByCategory") { r ->
            val cat = r.params["category"]!!.toInt()
            val gender = r.params["gender"] ?: return@route 400 to "No gender"
            rows(r) { n -> n[4].asString == gender && n[5].asJsonArray.any { it.asInt == cat } }
        }
        StubServer.route("$path/GetIslamicNamePatch") { r ->
            val en = r.params["language"] == "en"
            StubServer.ok(listOf("male" to if (en) "Boys' names" else "ছেলেদের নাম", "female" to if (en) "Girls' names" else "মেয়েদের নাম").map { (g, title) ->
                mapOf("Title" to title, "AppDesign" to g, "Items" to names().indices.filter { names()[it][4].asString == g }.take(2)
                    .map { islamicnameRow(it, r.params["language"], emptySet()) })
            })
        }
        StubServer.route("$path/GetIslamicNameCategories") { r ->
            val ofGender = names().filter { it[4].asString == r.params["gender"] }
            StubServer.ok(all().getAsJsonArray("categories").map { it.asJsonArray }.map { c ->
                mapOf("Id" to c[0].asInt, "Name" to c[if (r.params["language"] == "en") 1 else 2].asString, "ImageUrl" to "",
                    "TotalName" to ofGender.count { n -> n[5].asJsonArray.any { it.asInt == c[0].asInt } })
            }.filter { it["TotalName"] != 0 })
        }
        StubServer.route("$path/GetFavoriteNames") { r ->
            val user = accountUser(r) ?: return@route 401 to "Unauthorized"
            val favs = islamicnameFavs(user)
            StubServer.ok(favs.map { islamicnameRow(it - 1, r.params["language"], favs) })
        }
        StubServer.route("$path/AddFavoriteName") { r ->
            val user = accountUser(r) ?: return@route 401 to "Unauthorized"
            val id = r.params["id"]!!.toInt()
            require(id in 1..names().size) { "Unknown name" }
            if (r.params["isFavorite"].toBoolean()) islamicnameFavs(user).add(id) else islamicnameFavs(user).remove(id)
            StubServer.ok("$id")
        }
        StubServer.route("$path/RemoveFavoriteName") { r ->
            val user = accountUser(r) ?: return@route 401 to "Unauthorized"
            if (!islamicnameFavs(user).remove(r.params["id"]!!.toInt())) return@route 200 to mapOf("Success" to false, "Message" to "Not a favourite")
            StubServer.ok(r.params["id"])
        }
        StubServer.route("$BASE/EidJamat/GetEidJamatList") { r ->
            val place = r.params["location"].orEmpty().lowercase()
            val jamats = StubServer.data(API, "islamicname_eidjamat")!!.asJsonObject
            val key = jamats.keySet().firstOrNull { place.contains(it) }
            StubServer.ok(key?.let { jamats.getAsJsonArray(it).mapIndexed { i, e ->
                val j = e.asJsonArray
                mapOf("Id" to i + 1, "MosqueName" to j[0].asString, "Address" to j[1].asString, "JamatTime" to j[2].asString,
                    "Latitude" to j[3].asDouble, "Longitude" to j[4].asDouble)
            } }.orEmpty())
        }
    }

    /**
     * Zakat: the nisab worked out from the product prices (the lower of the gold and silver
     * nisab), and each account's saved calculations in store("zakat") by user, keyed by Id.
     */
    private fun zakat() {
        StubServer.route("$BASE/Zakat/ZakatProduct") { _ ->
            val prices = StubServer.data(API, "zakat_products")!!.asJsonArray.map { it.asJsonObject }
            fun rate(name: String) = prices.first { it["Name"].asString == name }["PricePerGram"].asDouble
            val nisab = prices.minOf { it["NisabGrams"].asDouble * it["PricePerGram"].asDouble }
            StubServer.ok(mapOf("GoldRate" to rate("Gold"), "SilverRate" to rate("Silver"), "Nisab" to nisab))
        }
        StubServer.route("$BASE/Zakat/ZakatHistory") { r ->
            val saved = zakatSaved(r) ?: return@route 401 to "Unauthorized"
            StubServer.ok(saved.values.sortedBy { (it["Id"] as Number).toInt() })
        }
        StubServer.route("$BASE/Zakat/AddZakatHistory") { r ->
            val saved = zakatSaved(r) ?: return@route 401 to "Unauthorized"
            val id = (StubServer.store("zakatIds").getOrPut("next") { 1 } as Int).also { StubServer.store("zakatIds")["next"] = it + 1 }
            saved["$id"] = zakatRecord(r, id) ?: return@route accountFail("Amounts must be numbers")
            StubServer.ok("Success")
        }
        StubServer.route("$BASE/Zakat/UpdateZakatHistory") { r ->
            val saved = zakatSaved(r) ?: return@route 401 to "Unauthorized"
            val id = r.params["Id"]?.toIntOrNull()?.takeIf { saved.containsKey("$it") } ?: return@route accountFail("No such calculation")
            saved["$id"] = zakatRecord(r, id) ?: return@route accountFail("Amounts must be numbers")
            StubServer.ok("Success")
        }
        StubServer.route("$BASE/Zakat/DeleteZakatHistory") { r ->
            val saved = zakatSaved(r) ?: return@route 401 to "Unauthorized"
            if (saved.remove(r.params["Id"]) == null) accountFail("No such calculation") else StubServer.ok("Success")
        }
    }

    /** The saved calculations of the request's account, by Id, or null without a login. */
    @Suppress("UNCHECKED_CAST")
    private fun zakatSaved(r: StubServer.Request) = accountUser(r)?.let { user ->
        StubServer.store("zakat").getOrPut(user) { java.util.concurrent.ConcurrentHashMap<String, MutableMap<String, Any>>() } as MutableMap<String, MutableMap<String, Any>>
    }

    private val zakatAmounts = listOf("Nisab", "CashInHands", "CashInBankAccount", "GoldEquivalentamount", "SilverEquivalentamount",
        "InvestmentStockMarket", "OtherInvestments", "PropertyValue", "HouseRent", "CashinBusiness", "ProductinBusiness",
        "AgricultureAmount", "PensionAmount", "OthercapitalAmount", "DebtsToFamily", "DebtsToOthers", "CreditCardPayment",
        "HomePayment", "CarPayment", "BusinessPayment", "ZakatPayable", "TotalAssets", "DebtsAndLiabilities")

    /** The posted calculation as a record, or null when an amount is not a number. */
    private fun zakatRecord(r: StubServer.Request, id: Int): MutableMap<String, Any>? {
        val record = mutableMapOf<String, Any>("Id" to id, "EntryDate" to LocalDate.now().toString(),
            "language" to r.params["language"].orEmpty(), "isactive" to r.params["isactive"].orEmpty())
        zakatAmounts.forEach { k -> record[k] = r.params[k]?.toDoubleOrNull()?.takeIf { it.isFinite() } ?: return null }
        return record
    }

    /**
     * Nearest mosque: the nearby search answers from the place list within the request's radius
     * around its location; each account's favourite place ids are in store("mosqueFavs") by user.
     */
    private fun nearestMosque() {
        // Only location and radius are read here: the key is ignored, and every place in range
        // comes back in one page in data order. Google's Nearby Search instead refuses a request
        // without a valid key (REQUEST_DENIED), ranks by prominence by default, and gives at most
        // 20 results a page with a next_page_token for more.
        StubServer.route("maps.googleapis.com/maps/api/place/nearbysearch/json") { r ->
            val (lat, lng) = r.params["location"].orEmpty().split(",").map { it.trim().toDouble() }
            val radius = r.params["radius"]!!.toDouble()
            val near = nearestMosquePlaces().filter { nearestMosqueMetres(lat, lng, it) <= radius }.map { p ->
                mapOf("place_id" to p["place_id"].asString, "name" to p["name"].asString, "vicinity" to p["vicinity"].asString,
                    "geometry" to mapOf("location" to mapOf("lat" to p["lat"].asDouble, "lng" to p["lng"].asDouble)))
            }
            200 to mapOf("results" to near, "status" to if (near.isEmpty()) "ZERO_RESULTS" else "OK")
        }
        StubServer.route("$BASE/NearestMosque/GetFavoriteMosque") { r ->
            val favs = nearestMosqueFavs(r) ?: return@route 401 to "Unauthorized"
            val ids = com.google.gson.JsonParser.parseString(r.params["placeIds"] ?: "[]").asJsonArray.map { it.asString }
            val list = nearestMosquePlaces().filter { it["place_id"].asString in ids }.map { p ->
                mapOf("IsFavorite" to (p["place_id"].asString in favs), "MosqueName" to p["name"].asString, "PlaceId" to p["place_id"].asString)
            }
            200 to mapOf("Success" to true, "Message" to "Success", "Data" to list, "TotalData" to list.size)
        }
        StubServer.route("$BASE/NearestMosque/GetUserFavoriteMosque") { r ->
            val favs = nearestMosqueFavs(r) ?: return@route 401 to "Unauthorized"
            val places = nearestMosquePlaces().associateBy { it["place_id"].asString }
            val list = favs.mapNotNull { places[it] }.map { p ->
                mapOf("IsFavorite" to true, "Location" to p["vicinity"].asString, "MosqueName" to p["name"].asString,
                    "PlaceId" to p["place_id"].asString, "geoLocation" to "${p["lat"].asDouble},${p["lng"].asDouble}")
            }
            200 to mapOf("Success" to true, "Message" to "Success", "Data" to list, "TotalData" to list.size)
        }
        StubServer.route("$BASE/NearestMosque/AddFavoriteMosque") { r ->
            val favs = nearestMosqueFavs(r) ?: return@route 401 to "Unauthorized"
            val id = r.params["placeId"].orEmpty()
            if (nearestMosquePlaces().none { it["place_id"].asString == id }) return@route accountFail("Unknown mosque")
            if (r.params["isFavorite"] == "true") { if (id !in favs) favs.add(id) } else favs.remove(id)
            StubServer.ok("Success")
        }
    }

    private fun nearestMosquePlaces() = StubServer.data("maps.googleapis.com", "nearestmosque_places")!!.asJsonArray.map { it.asJsonObject }

    /** The favourite place ids of the request's account, oldest first, or null without a login. */
    @Suppress("UNCHECKED_CAST")
    private fun nearestMosqueFavs(r: StubServer.Request) = accountUser(r)?.let { user ->
        StubServer.store("mosqueFavs").getOrPut(user) { java.util.Collections.synchronizedList(mutableListOf<String>()) } as MutableList<String>
    }

    /** Great-circle distance in metres from (lat, lng) to the place. */
    private fun nearestMosqueMetres(lat: Double, lng: Double, p: com.google.gson.JsonObject): Double {
        val dLat = Math.toRadians(p["lat"].asDouble - lat)
        val dLng = Math.toRadians(p["lng"].asDouble - lng)
        val a = Math.sin(dLat / 2).let { it * it } +
            Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(p["lat"].asDouble)) * Math.sin(dLng / 2).let { it * it }
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
    }

    /** While set, each book PDF stops halfway until it is counted down (a test catches a download in flight). */
    var islamicbookHold: java.util.concurrent.CountDownLatch? = null

    private fun islamicbookData() = StubServer.data(API, "islamicbook_books")!!.asJsonObject

    private fun islamicbookBooks() = islamicbookData().getAsJsonArray("books").map { it.asJsonArray }

    @Suppress("UNCHECKED_CAST")
    private fun islamicbookFavs(user: String?) =
        user?.let { StubServer.store("islamicbook_favs").getOrPut(it) { LinkedHashSet<Int>() } as MutableSet<Int> } ?: mutableSetOf()

    /** Book [i] (Id i + 1) as the book lists carry it, named in [language]. */
    private fun islamicbookRow(i: Int, language: String?, favs: Set<Int>): Map<String, Any> {
        val b = islamicbookBooks()[i]
        val l = if (language == "en") 0 else 1
        val author = islamicbookData().getAsJsonArray("authors").map { it.asJsonArray }.first { it[0].asInt == b[3].asInt }
        return mapOf("Id" to i + 1, "Title" to b[l].asString, "AuthorName" to author[l + 1].asString, "imageurl1" to "islamicbook/${i + 1}.png",
            "contenturl" to "https://media.example/islamicbook/${i + 1}.pdf", "CategoryId" to b[2].asInt, "IsFavorite" to (i + 1 in favs))
    }

    /** One page ("page" from 1, "limit") of the books [pick] keeps, with the pagination the app reads. */
    private fun islamicbookPage(r: StubServer.Request, pick: (com.google.gson.JsonArray) -> Boolean): Pair<Int, Any> {
        val page = r.params["page"]!!.toInt()
        val limit = r.params["limit"]!!.toInt()
        require(page >= 1 && limit >= 1) { "page and limit start at 1" }
        val favs = islamicbookFavs(accountUser(r))
        val all = islamicbookBooks().indices.filter { pick(islamicbookBooks()[it]) }
        val pages = (all.size + limit - 1) / limit
        return 200 to mapOf("Success" to true, "Message" to "Success",
            "Data" to all.drop((page - 1) * limit).take(limit).map { islamicbookRow(it, r.params["language"], favs) },
            "Pagination" to mapOf("CurrentPage" to page, "PageSize" to limit, "TotalPage" to pages, "TotalData" to all.size, "IsNext" to (page < pages)))
    }

    /** A one-page PDF showing [title], padded with a comment to about 64 KB so a download takes several reads. */
    private fun islamicbookPdf(title: String): ByteArray {
        val text = "BT /F1 12 Tf 20 100 Td (${title.filter { it.code < 128 }}) Tj ET"
        return ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
            "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]/Contents 4 0 R" +
            "/Resources<</Font<</F1<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>>>>>>>endobj\n" +
            "4 0 obj<</Length ${text.length}>>stream\n$text\nendstream endobj\n%" + " ".repeat(65536) +
            "\ntrailer<</Root 1 0 R>>\n%%EOF\n").toByteArray()
    }

    /**
     * Islamic books (islamicbook_books.json: English and Bangla title, category and author ids):
     * the home patches, categories, authors, books by category or author a page at a time, a
     * signed-in user's favourites (kept in memory), and each book's PDF, made at request time.
     */
    private fun islamicbook() {
        islamicbookHold = null
        val path = "$BASE/islamicBooks"
        fun names(key: String, r: StubServer.Request) = islamicbookData().getAsJsonArray(key).map { it.asJsonArray }
            .map { it[0].asInt to it[if (r.params["language"] == "en") 1 else 2].asString }
        StubServer.route("$path/GetBookPatch") { r ->
            val en = r.params["language"] == "en"
            val books = islamicbookBooks().indices.map { islamicbookRow(it, r.params["language"], emptySet()) }.map {
                mapOf("Id" to it["Id"], "ContentType" to "book", "Title" to it["Title"], "MText" to it["AuthorName"],
                    "Reference" to it["contenturl"], "imageurl1" to it["imageurl1"], "CategoryId" to it["CategoryId"])
            }
            val titles = mapOf("NewBooks" to listOf("New books", "নতুন বই"), "PopularBooks" to listOf("Popular books", "জনপ্রিয় বই"),
                "LatestBooks" to listOf("Latest books", "সর্বশেষ বই"))
            StubServer.ok(islamicbookData().getAsJsonObject("home").entrySet().mapIndexed { i, (design, ids) ->
                mapOf("Id" to i + 1, "AppDesign" to design, "Title" to titles[design]!![if (en) 0 else 1], "Items" to ids.asJsonArray.map { books[it.asInt - 1] })
            })
        }
        StubServer.route("$path/BookCategory") { r ->
            StubServer.ok(names("categories", r).map { (id, name) -> mapOf("Id" to id, "category" to name, "ImageUrl" to "", "contentBaseUrl" to "") })
        }
        StubServer.route("$path/BookAuthors") { r ->
            StubServer.ok(names("authors", r).map { (id, name) -> mapOf("Id" to id, "Name" to name, "ImageUrl" to "", "contentBaseUrl" to "",
                "ECount" to islamicbookBooks().count { it[3].asInt == id }) })
        }
        StubServer.route("$path/BookListByCategory") { r -> islamicbookPage(r) { it[2].asString == r.params["category"] } }
        StubServer.route("$path/BookListByAuthors") { r -> islamicbookPage(r) { it[3].asString == r.params["id"] } }
        StubServer.route("$path/FavoriteBookList") { r ->
            val user = accountUser(r) ?: return@route 401 to "Unauthorized"
            val favs = islamicbookFavs(user)
            StubServer.ok(favs.map { islamicbookRow(it - 1, r.params["language"], favs) })
        }
        StubServer.route("$path/addFavoriteBook") { r ->
            val user = accountUser(r) ?: return@route 401 to "Unauthorized"
            val id = r.params["bookId"]!!.toInt()
            require(id in 1..islamicbookBooks().size) { "Unknown book" }
            val favs = islamicbookFavs(user)
            val favorite = r.params["isFavorite"]!!.toBooleanStrict()
            if (favorite) favs.add(id) else favs.remove(id)
            StubServer.ok(favorite)
        }
        islamicbookBooks().forEachIndexed { i, b ->
            StubServer.route("media.example/islamicbook/${i + 1}.pdf") {
                val pdf = islamicbookPdf(b[0].asString)
                200 to StubServer.Stream(pdf.size.toLong()) { out ->
                    out.write(pdf, 0, pdf.size / 2)
                    out.flush()
                    islamicbookHold?.await(10, java.util.concurrent.TimeUnit.SECONDS)
                    out.write(pdf, pdf.size / 2, pdf.size - pdf.size / 2)
                }
            }
        }
    }

    /**
     * Hajj and Umrah: the hub's patches by language, and the pre-registrations of each account
     * (multipart form with the ID photo; new, update, and the list a page at a time, newest first).
     * A new registration stays unpaid ("Pending payment") until the gateway answers its payment paid.
     */
    private fun hajj() {
        StubServer.route("$BASE/Hajj/GetHajjPatch") { r ->
            val all = StubServer.data(API, "hajj_patch")!!.asJsonObject
            StubServer.ok(all.get(r.params["language"] ?: "bn") ?: all.get("bn"))
        }
        // The guide's steps by language, each marked as the user (or a guest) tracked it.
        StubServer.route("$BASE/Hajj/getHajjGuide") { r ->
            val all = StubServer.data(API, "hajj_guide")!!.asJsonObject
            val tracked = StubServer.store("hajjTracked")
            val who = accountUser(r) ?: "guest"
            StubServer.ok((all.getAsJsonArray(r.params["language"] ?: "bn") ?: all.getAsJsonArray("bn")).map { step ->
                step.asJsonObject.deepCopy().apply { addProperty("IsTracked", tracked.containsKey("$who:${get("Id").asInt}")) }
            })
        }
        StubServer.route("$BASE/Hajj/HajjGuideTracking") { r ->
            val id = r.params["id"]!!.toInt()
            val steps = StubServer.data(API, "hajj_guide")!!.asJsonObject.getAsJsonArray("bn")
            require(steps.any { it.asJsonObject.get("Id").asInt == id }) { "Unknown step" }
            val key = "${accountUser(r) ?: "guest"}:$id"
            if (r.params["isTrack"] == "true") StubServer.store("hajjTracked")[key] = true else StubServer.store("hajjTracked").remove(key)
            StubServer.ok(null)
        }
        // A Hajj package's items (the hub's package cards, sub-category "HajjSubCat"), by category and language.
        StubServer.route("$BASE/Hajj/getHajjMenubyCategoryNew") { r ->
            topicsOf(StubServer.data(API, "hajj_packages")!!.asJsonArray, r.params["Category"], r.params["language"])
        }
        StubServer.route("$BASE/LiveVideo/GetLivevideos") { r ->
            val all = StubServer.data(API, "hajj_live")!!.asJsonObject
            StubServer.ok(all.get(r.params["language"] ?: "bn") ?: all.get("bn"))
        }
        StubServer.route("$BASE/PreRegistration/PreRegProfile") { r -> hajjSave(r, false) }
        StubServer.route("$BASE/PreRegistration/UpdatePreRegProfile") { r -> hajjSave(r, true) }
        StubServer.route("$BASE/PreRegistration/getUserPreRegistrationList") { r ->
            val user = accountUser(r) ?: return@route 401 to "Unauthorized"
            val page = r.params["page"]!!.toInt()
            val limit = r.params["limit"]!!.toInt()
            require(page >= 1 && limit >= 1) { "page and limit start at 1" }
            val all = hajjRegs(user).reversed()
            200 to mapOf("Success" to true, "Message" to "Success", "Data" to all.drop((page - 1) * limit).take(limit),
                "Pagination" to mapOf("CurrentPage" to page, "PageSize" to limit, "TotalPage" to (all.size + limit - 1) / limit,
                    "TotalData" to all.size, "IsNext" to (page * limit < all.size)))
        }
        // The pre-registration web pages the details link to: a record's receipt and status, by its number.
        for ((page, key) in listOf("Receipt" to "prtracking", "Status" to "trackingno")) {
            StubServer.route("hajj.service.example/PreRegistration/$page") { r ->
                val no = r.params[key].orEmpty()
                @Suppress("UNCHECKED_CAST")
                val rec = StubServer.store("hajjPreReg").values.flatMap { it as List<Map<String, Any?>> }
                    .firstOrNull { it["prtracking"] == no || it["hajjtrackingno"] == no } ?: return@route 404 to "<p>Not found</p>"
                200 to "<html><body><h1>$page ${rec["prtracking"]}</h1><p>${rec["fullname"]}</p><p>${rec["hajjtrackingstatus"]}</p></body></html>"
            }
        }
        // The stored pre-registration a web page's form names by its number.
        @Suppress("UNCHECKED_CAST")
        fun preRegistration(no: String) =
            StubServer.store("hajjPreReg").values.flatMap { it as List<MutableMap<String, Any?>> }.firstOrNull { it["prtracking"] == no }
        // The address-change page: a form for the pre-registration number and the new present address.
        StubServer.route("hajj.service.example/PreRegistration/AddressChange") { r ->
            val no = r.params["prtracking"]?.trim().orEmpty()
            val rec = preRegistration(no)
            val answer = when {
                no.isEmpty() -> ""
                rec == null -> "<p>Not found</p>"
                else -> { rec["presentaddress"] = r.params["presentaddress"]; "<p>Address changed for $no</p>" }
            }
            200 to "<html><body><h1>Change address</h1>$answer<form method=\"post\"><input name=\"prtracking\"><input name=\"presentaddress\"><button>Change address</button></form></body></html>"
        }
        // The refund page: a form for the pre-registration number; a paid record's number is taken as a refund request.
        StubServer.route("hajj.service.example/PreRegistration/Refund") { r ->
            val no = r.params["prtracking"]?.trim().orEmpty()
            val rec = preRegistration(no)
            val answer = when {
                no.isEmpty() -> ""
                rec == null -> "<p>Not found</p>"
                rec["isPaid"] != true -> "<p>$no is not paid: nothing to refund</p>"
                else -> { StubServer.store("hajjRefunds")[no] = true; "<p>Refund requested for $no</p>" }
            }
            200 to "<html><body><h1>Refund request</h1>$answer<form method=\"post\"><input name=\"prtracking\"><button>Request refund</button></form></body></html>"
        }
    }

    /** Marks the registration whose number a paid gateway payment was made for as paid. */
    @Suppress("UNCHECKED_CAST")
    private fun hajjPaid(prtracking: Any?) = StubServer.store("hajjPreReg").values.flatMap { it as List<MutableMap<String, Any?>> }
        .filter { it["prtracking"] == prtracking }.forEach { it["isPaid"] = true; it["hajjtrackingstatus"] = "Paid" }

    @Suppress("UNCHECKED_CAST")
    private fun hajjRegs(user: String) = StubServer.store("hajjPreReg").getOrPut(user) { mutableListOf<MutableMap<String, Any?>>() } as MutableList<MutableMap<String, Any?>>

    /** Checks and stores a registration form; [update] replaces the user's record named by its prtracking. */
    private fun hajjSave(r: StubServer.Request, update: Boolean): Pair<Int, Any> {
        val user = accountUser(r) ?: return 401 to "Unauthorized"
        val p = r.params
        val id = p["identityNumber"].orEmpty()
        val photo = (p["image.bytes"] ?: "0").toInt() > 0
        val bad = when {
            p["fullname"].isNullOrBlank() -> "fullname"
            runCatching { LocalDate.parse(p["birthDate"]) }.isFailure -> "birthDate"
            p["identityFlag"] == "NID" && id.length !in 10..18 -> "identityNumber"
            p["identityFlag"] == "BCERT" && id.length != 17 -> "identityNumber"
            p["identityFlag"] !in listOf("NID", "BCERT") -> "identityFlag"
            !update && !photo -> "image"
            p["mobilenumber"].orEmpty().filter { it.isDigit() }.length < 10 -> "mobilenumber"
            !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(p["email"].orEmpty()) -> "email"
            else -> null
        }
        if (bad != null) return 200 to mapOf("Success" to false, "Message" to "Invalid $bad")
        val regs = hajjRegs(user)
        val old = if (update) regs.firstOrNull { it["prtracking"] == p["prtracking"] } ?: return 404 to "Unknown registration" else null
        val n = StubServer.store("hajjPreRegIds").compute("n") { _, v -> (v as Int? ?: 0) + 1 } as Int
        val rec = old ?: mutableMapOf<String, Any?>("Id" to n, "prtracking" to "PR%07d".format(Locale.ROOT, n), "msisdn" to user, "isPaid" to false,
            "hajjtrackingno" to "HT%07d".format(Locale.ROOT, n), "hajjtrackingstatus" to "Pending payment", "TimeStamp" to java.time.LocalDateTime.now().withNano(0).toString())
        for (k in listOf("fullname", "gender", "identityFlag", "identityNumber", "maritalstatus", "spousename", "occupation", "district",
                "permanentaddress", "presentaddress", "mobilenumber", "email")) rec[k] = p[k]
        rec["birthDate"] = LocalDate.parse(p["birthDate"]).toEpochDay() * 86400
        if (photo) rec["identityimagePath"] = "hajj/${rec["prtracking"]}/${p["image"]}"
        if (old == null) regs.add(rec)
        return StubServer.ok(rec)
    }

    /**
     * Daily dua (data dua_duas; rows hold title, meaning, transliteration and benefit by language):
     * the categories, the duas of a category, today's dua (picked by the date), the dua page's
     * patches, and the signed-in user's favourites. FavoriteDua gets the state before the tap:
     * isFavorite true removes the dua, false adds it. Banners are PNGs of the category's colour.
     */
    private fun dua() {
        val data = StubServer.data(API, "dua_duas")!!.asJsonObject
        val categories = data.getAsJsonArray("categories").map { it.asJsonObject }
        val duas = data.getAsJsonArray("duas").map { it.asJsonObject }
        val base = "https://cdn-files.example"
        fun lang(r: StubServer.Request) = if (r.params["language"] == "en") "en" else "bn"
        fun favs(r: StubServer.Request) = accountUser(r)?.let { duaFavs(it) } ?: emptySet<Int>()
        fun row(d: com.google.gson.JsonObject, r: StubServer.Request): Map<String, Any> {
            val (id, category) = d.get("Id").asInt to d.get("CategoryId").asInt
            val t = d.getAsJsonArray(lang(r)).map { it.asString }
            return mapOf("Id" to id, "DuaId" to id, "CategoryId" to category, "Title" to t[0], "Text" to t[1],
                "TextInArabic" to d.get("TextInArabic").asString, "Transliteration" to t[2], "Pronunciation" to t[2],
                "Benefit" to t[3], "Source" to d.get("Source").asString, "IsFavorite" to (id in favs(r)),
                "contentBaseUrl" to base, "ImageUrl" to "dua/banner_$category.png")
        }
        fun today() = duas[LocalDate.now().dayOfYear % duas.size]
        fun name(c: com.google.gson.JsonObject, r: StubServer.Request) = c.get(lang(r)).asString
        StubServer.route("$BASE/dua/duaCategories") { r ->
            StubServer.ok(categories.map { c -> val id = c.get("Id").asInt
                mapOf("Id" to id, "Category" to name(c, r), "ImageUrl" to "dua/banner_$id.png",
                    "TotalDua" to duas.count { it.get("CategoryId").asInt == id }) })
        }
        StubServer.route("$BASE/dua/DuaByCategory") { r ->
            val category = r.params["category"]?.toIntOrNull() ?: return@route 400 to "category required"
            StubServer.ok(duas.filter { it.get("CategoryId").asInt == category }.map { row(it, r) })
        }
        StubServer.route("$BASE/dua/TodaysDua") { r -> StubServer.ok(listOf(row(today(), r))) }
        StubServer.route("$BASE/dua/GetduaPatch") { r ->
            val en = lang(r) == "en"
            val day = row(today(), r)
            val card = mapOf("Id" to day["Id"], "ContentType" to "dua", "Title" to day["Title"], "Text" to day["Text"],
                "ArabicText" to day["TextInArabic"], "Reference" to day["Source"], "DuaId" to day["Id"],
                "CategoryId" to day["CategoryId"], "contentBaseUrl" to base, "imageurl1" to day["ImageUrl"],
                "ItemTitle" to day["Title"], "ItemSubTitle" to day["Text"])
            StubServer.ok(listOf(
                mapOf("Id" to 1, "AppDesign" to "menu", "Title" to if (en) "Categories" else "বিভাগ",
                    "Items" to categories.map { c -> val id = c.get("Id").asInt
                        mapOf("Id" to id, "ContentType" to "dua", "Title" to name(c, r), "ArabicText" to name(c, r),
                            "Text" to name(c, r), "CategoryId" to id, "DuaId" to c.get("DuaId").asInt, "imageurl1" to "dua/banner_$id.png") }),
                mapOf("Id" to 2, "AppDesign" to "Dua", "Title" to if (en) "Dua of the day" else "আজকের দোয়া", "Logo" to "", "Items" to listOf(card)),
                mapOf("Id" to 3, "AppDesign" to "SingleImage", "Title" to "", "Items" to listOf(card)),
                mapOf("Id" to 4, "AppDesign" to "CommonCardList", "Title" to if (en) "Read today" else "আজ পড়ুন", "Items" to listOf(card))))
        }
        StubServer.route("$BASE/dua/FavoriteDua") { r ->
            val user = accountUser(r) ?: return@route 401 to "Unauthorized"
            val id = r.params["duaId"]?.toIntOrNull()?.takeIf { id -> duas.any { it.get("Id").asInt == id } }
                ?: return@route 400 to "Unknown dua"
            if (r.params["isFavorite"] == "true") duaFavs(user).remove(id) else duaFavs(user).add(id)
            StubServer.ok("Success")
        }
        StubServer.route("$BASE/dua/AllFavDua") { r ->
            val user = accountUser(r) ?: return@route 401 to "Unauthorized"
            StubServer.ok(duas.filter { it.get("Id").asInt in duaFavs(user) }.map { row(it, r) })
        }
        categories.forEach { c ->
            StubServer.route("cdn-files.example/dua/banner_${c.get("Id").asInt}.png") {
                val png = java.awt.image.BufferedImage(160, 90, java.awt.image.BufferedImage.TYPE_INT_RGB)
                val rgb = Integer.parseInt(c.get("color").asString.removePrefix("#"), 16)
                for (x in 0 until png.width) for (y in 0 until png.height) png.setRGB(x, y, rgb)
                200 to java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(png, "png", it) }.toByteArray()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun duaFavs(user: String) =
        StubServer.store("duaFavs").getOrPut(user) { java.util.concurrent.ConcurrentHashMap.newKeySet<Int>() } as MutableSet<Int>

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
        fun list(r: StubServer.Request, column: Int): Pair<Int, Any> {
            val id = r.params["id"]?.toIntOrNull() ?: return 400 to "id required"
            return boyanPage(r, videos.filter { it[column].asInt == id }.map { v ->
                mapOf("Id" to v[0].asInt, "CategoryId" to v[1].asInt, "ScholarId" to v[2].asInt, "Title" to v[3].asString,
                    "ScholarName" to named("scholars", r).toMap()[v[2].asInt], "imageurl" to "boyan/v${v[0].asInt}.png",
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

    /**
     * Islamic quiz (devquizapi.app-one.example): the home patch (the categories' menu and the
     * leaderboard), a category and level's questions, and the signed score submit; each user's
     * scores in StubServer.store("quiz_scores") by user name, newest last.
     */
    private fun quiz() {
        val base = "devquizapi.app-one.example/api/Quiz"
        StubServer.route("$base/GetQuizHomePatch") { r ->
            val en = r.params["language"] == "en"
            val menu = quizCategories().map { c ->
                mapOf("Id" to c["CategoryId"].asInt, "ContentType" to "qz", "ArabicText" to hadithText(c["Name"], r),
                    "CategoryId" to c["CategoryId"].asInt, "SubCategoryId" to c["SubCategoryId"].asInt, "imageurl1" to c["imageurl1"].asString)
            }
            StubServer.ok(listOf(
                mapOf("Id" to 1, "AppDesign" to "menu", "Title" to if (en) "Categories" else "বিষয়সমূহ", "Items" to menu),
                mapOf("Id" to 2, "AppDesign" to "Leaderboard", "Title" to if (en) "Leaderboard" else "লিডারবোর্ড", "Items" to quizLeaderboard(accountUser(r)))
            ))
        }
        StubServer.route("$base/GetQuestions") { r ->
            val category = quizCategories().firstOrNull {
                it["CategoryId"].asString == r.params["categoryID"] && it["SubCategoryId"].asString == r.params["levelID"]
            }
            StubServer.ok(category?.get("Questions")?.asJsonArray?.map { q ->
                q.asJsonObject.apply { add("CategoryID", category["CategoryId"]); add("LevelID", category["SubCategoryId"]) }
            }.orEmpty())
        }
        StubServer.route("$base/SubmitScore") { r ->
            val user = accountUser(r) ?: return@route 401 to "Unauthorized"
            val bytes = runCatching { java.util.Base64.getDecoder().decode(r.params["score"].orEmpty()) }.getOrNull()
                ?.takeIf { it.size > 32 } ?: return@route 200 to mapOf("Success" to false, "Message" to "Bad score")
            val payload = bytes.copyOfRange(0, bytes.size - 32)
            val mac = javax.crypto.Mac.getInstance("HmacSHA256")
            mac.init(javax.crypto.spec.SecretKeySpec(QUIZ_KEY.toByteArray(), "HmacSHA256"))
            if (!java.security.MessageDigest.isEqual(mac.doFinal(payload), bytes.copyOfRange(bytes.size - 32, bytes.size)))
                return@route 200 to mapOf("Success" to false, "Message" to "Invalid signature")
            val sheet = com.google.gson.JsonParser.parseString(payload.toString(Charsets.UTF_8)).asJsonObject
            val category = quizCategories().firstOrNull { it["CategoryId"] == sheet["categoryID"] && it["SubCategoryId"] == sheet["levelID"] }
            val most = category?.get("Questions")?.asJsonArray?.sumOf { it.asJsonObject["QuestionScore"].asInt } ?: 0
            if (sheet["score"].asInt !in 0..most) return@route 200 to mapOf("Success" to false, "Message" to "Bad score")
            @Suppress("UNCHECKED_CAST")
            (StubServer.store("quiz_scores").getOrPut(user) { java.util.concurrent.CopyOnWriteArrayList<Any>() } as MutableList<Any>)
                .add(mapOf("score" to sheet["score"].asInt, "playtime" to sheet["playtime"].asDouble, "at" to System.currentTimeMillis()))
            StubServer.ok("Success")
        }
    }

    /** The key the app signs its quiz scores with. */
    private const val QUIZ_KEY = "YOUR_HMAC_SECRET_KEY"

    private fun quizCategories() = StubServer.data("devquizapi.app-one.example", "quiz_categories")!!.asJsonArray.map { it.asJsonObject }

    /**
     * Each user's best score (the shorter play first among equals), the top ten; the [user]'s own
     * row is marked live with its rank, and added after them when it is not among them.
     */
    @Suppress("UNCHECKED_CAST")
    private fun quizLeaderboard(user: String?): List<Map<String, Any?>> {
        val best = StubServer.store("quiz_scores").mapValues { (_, v) ->
            (v as List<Map<String, Any>>).sortedWith(compareBy({ -(it["score"] as Int) }, { it["playtime"] as Double })).first()
        }.entries.sortedWith(compareBy({ -(it.value["score"] as Int) }, { it.value["playtime"] as Double }))
        return best.mapIndexedNotNull { i, (name, s) ->
            if (i >= 10 && name != user) null
            else mapOf("Id" to i + 1, "Text" to (accountOf(name)?.get("FirstName") ?: "${name.take(5)}***${name.takeLast(3)}"),
                "ArabicText" to name, "ECount" to s["score"], "Meaning" to "${s["playtime"]}", "IsLive" to (name == user),
                "DuaId" to i + 1, "Reference" to "", "imageurl1" to "profile/$name.jpg")
        }
    }

    /** The Quran home's patches: the data's popular surahs, and the surahs read, the last first. */
    private fun quranHome() {
        StubServer.route("$BASE/Quran/GetQuranHomePatch") { r ->
            val language = r.params["language"] ?: "bn"
            val all = quranSurahs()
            val byId = all.getAsJsonArray("surahs").associateBy { it.asJsonObject.get("SurahId").asInt }
            fun items(ids: List<Int>) = ids.mapNotNull { byId[it]?.asJsonObject }.map { s ->
                val row = quranSurahRow(s, language)
                mapOf("Id" to row["SurahId"], "SurahId" to row["SurahId"], "MText" to row["SurahName"], "Meaning" to row["SurahNameMeaning"],
                    "ArabicText" to row["SurahNameInArabic"], "ECount" to (row["TotalAyat"] as String).toInt())
            }
            val read = StubServer.store("quran_read").entries.sortedByDescending { it.value as Long }.map { it.key.toInt() }
            StubServer.ok(listOf(mapOf("Id" to 1, "AppDesign" to "RecentRead", "Items" to items(read)),
                mapOf("Id" to 2, "AppDesign" to "PopularSurah", "Items" to items(all.getAsJsonArray("popular").map { it.asInt }))))
        }
    }

    /**
     * The Bangla (Bangladesh) calendar date of [date]: the year starts on 14 April, the first six
     * months have 31 days, Falgun 29 (30 in a leap year) and the others 30. In Bangla for "bn".
     */
    private fun banglaDate(date: LocalDate, language: String?): String {
        val start = LocalDate.of(if (date < LocalDate.of(date.year, 4, 14)) date.year - 1 else date.year, 4, 14)
        var day = (date.toEpochDay() - start.toEpochDay()).toInt()
        var month = 0
        while (true) {
            val length = if (month < 6) 31 else if (month == 10) (if (start.plusYears(1).isLeapYear) 30 else 29) else 30
            if (day < length) break
            day -= length
            month++
        }
        val bn = language == "bn"
        val names = if (bn) "বৈশাখ জ্যৈষ্ঠ আষাঢ় শ্রাবণ ভাদ্র আশ্বিন কার্তিক অগ্রহায়ণ পৌষ মাঘ ফাল্গুন চৈত্র"
            else "Boishakh Joishtho Asharh Srabon Bhadro Ashwin Kartik Ogrohayon Poush Magh Falgun Choitro"
        val text = "${day + 1} ${names.split(" ")[month]} ${start.year - 593}"
        return if (bn) text.map { if (it in '0'..'9') '০' + (it - '0') else it }.joinToString("") else text
    }

    /**
     * Islami masail, fazael and Ilm-e-Deen: masail categories (names by "complexion"), questions
     * of a category ("categoryId", 0 for all) a page at a time, answers ("id"), the patches of a
     * "patch" id; the signed-in user's questions (posted with "questionDesc") and bookmarks
     * ("questionId", "isFavorite" the new state); fazael categories and items ("category") and the
     * Ilm-e-Deen categories, names by "language".
     */
    private fun masail() {
        val data = StubServer.data(API, "masail")!!.asJsonObject
        fun rows(key: String) = data.getAsJsonArray(key).map { it.asJsonArray }
        val questions = rows("questions")
        fun named(row: com.google.gson.JsonArray, language: String?) = row[if (language == "en") 2 else 1].asString
        @Suppress("UNCHECKED_CAST")
        fun favs(user: String) = StubServer.store("masailFavs").getOrPut(user) { java.util.concurrent.ConcurrentHashMap.newKeySet<Int>() } as MutableSet<Int>
        @Suppress("UNCHECKED_CAST")
        fun mine(user: String) = StubServer.store("masailMine").getOrPut(user) { java.util.concurrent.CopyOnWriteArrayList<com.google.gson.JsonArray>() } as MutableList<com.google.gson.JsonArray>
        fun row(q: com.google.gson.JsonArray, r: StubServer.Request): Map<String, Any> {
            val fav = accountUser(r)?.let { q[0].asInt in favs(it) } == true
            return mapOf("Id" to q[0].asInt, "categoryId" to q[1].asInt, "qRaiserName" to q[2].asString, "title" to q[3].asString,
                "answer" to q[4].asString, "viewCount" to q[6].asInt, "favCount" to q[7].asInt + (if (fav) 1 else 0), "IsFavorite" to fav)
        }
        fun all() = questions + StubServer.store("masailMine").values.flatMap { (it as List<*>).map { q -> q as com.google.gson.JsonArray } }
        StubServer.route("$BASE/Masail/MasailCategory") { r ->
            StubServer.ok(rows("categories").map { c -> mapOf("Id" to c[0].asInt, "category" to named(c, r.params["complexion"]),
                "ECount" to questions.count { it[1].asInt == c[0].asInt }) })
        }
        StubServer.route("$BASE/Masail/MasailQuestionsByCategory") { r ->
            val category = r.params["categoryId"]!!.toInt()
            boyanPage(r, questions.filter { category == 0 || it[1].asInt == category }.map { row(it, r) })
        }
        StubServer.route("$BASE/Masail/MasailAnswerByQuestion") { r ->
            val q = all().firstOrNull { it[0].asInt == r.params["id"]?.toIntOrNull() } ?: return@route 400 to "Unknown question"
            StubServer.ok(listOf(mapOf("Id" to q[0].asInt, "QuestionId" to q[0].asInt, "Title" to q[3].asString,
                "Answer" to q[4].asString, "AnswerBy" to q[5].asString)))
        }
        StubServer.route("$BASE/Masail/GetMasailPatch") { r ->
            val patches = data.getAsJsonObject("patches").getAsJsonArray(r.params["patch"] ?: "") ?: return@route StubServer.ok(emptyList<Any>())
            StubServer.ok(patches.mapIndexed { i, p ->
                val items = p.asJsonArray[1].asJsonArray.map { id -> questions.first { it[0].asInt == id.asInt } }.map { q ->
                    mapOf("Id" to q[0].asInt, "ContentType" to "masail", "CategoryId" to q[1].asInt, "Text" to q[3].asString) }
                mapOf("Id" to i + 1, "AppDesign" to "masail", "Title" to p.asJsonArray[0].asString, "Items" to items)
            })
        }
        StubServer.route("$BASE/Masail/AddNewMasailQuestions") { r ->
            val user = accountUser(r) ?: return@route 401 to "Unauthorized"
            val text = r.params["questionDesc"].orEmpty().trim().ifEmpty { return@route 400 to "questionDesc required" }
            val id = 1000 + StubServer.store("masailMine").values.sumOf { (it as List<*>).size } + 1
            mine(user).add(0, com.google.gson.Gson().toJsonTree(listOf(id, r.params["categoryId"]?.toIntOrNull() ?: 0,
                accountOf(user)?.get("FirstName") ?: user, text, "", "", 0, 0)).asJsonArray)
            StubServer.ok("Success")
        }
        StubServer.route("$BASE/Masail/MasailQuestionsByUser") { r ->
            val user = accountUser(r) ?: return@route 401 to "Unauthorized"
            boyanPage(r, mine(user).map { row(it, r) })
        }
        StubServer.route("$BASE/Masail/AddFavoriteMasailQuestions") { r ->
            val user = accountUser(r) ?: return@route 401 to "Unauthorized"
            val id = r.params["questionId"]?.toIntOrNull()?.takeIf { id -> all().any { it[0].asInt == id } } ?: return@route 400 to "Unknown question"
            if (r.params["isFavorite"] == "true") favs(user).add(id) else favs(user).remove(id)
            StubServer.ok("Success")
        }
        StubServer.route("$BASE/Masail/MasailFavQuestionsByUser") { r ->
            val user = accountUser(r) ?: return@route 401 to "Unauthorized"
            StubServer.ok(all().filter { it[0].asInt in favs(user) }.map { row(it, r) })
        }
        StubServer.route("$BASE/FazaelAndMasael/AllFazaelAndMasaelCategory") { r ->
            StubServer.ok(rows("fazaelCategories").map { mapOf("Id" to it[0].asInt, "category" to named(it, r.params["language"])) })
        }
        StubServer.route("$BASE/FazaelAndMasael/AllFazaelAndMasael") { r ->
            val category = r.params["category"]?.toIntOrNull() ?: return@route 400 to "category required"
            StubServer.ok(rows("fazael").filter { it[1].asInt == category }.map { f -> mapOf("Id" to f[0].asInt, "CategoryId" to category,
                "Title" to f[2].asString, "textinarabic" to f[3].asString, "Text" to f[4].asString, "Reference" to f[5].asString) })
        }
        StubServer.route("$BASE/ilmeDeen/IlmeDeenCategory") { r ->
            val list = rows("ilmedeen").map { mapOf("Id" to it[0].asInt, "Category" to named(it, r.params["language"]), "ImageUrl" to "", "Type" to it[3].asString) }
            200 to mapOf("Data" to list, "Message" to "Success", "Success" to true, "TotalData" to list.size)
        }
    }

    /**
     * Podcasts: the home patch (recent, live and series rows) and a category's or one podcast's
     * content, titled by "language"; the comments of a podcast ("contentId", page by page, oldest
     * first, the time ago by "language"), and for a signed-in user a new comment ("text", not
     * empty) and a like ("isLiked").
     */
    private fun podcasts() {
        val data = StubServer.data(API, "podcasts")!!.asJsonObject
        fun rows(key: String) = data.getAsJsonArray(key).map { it.asJsonArray }
        fun named(row: com.google.gson.JsonArray, language: String?) = row[if (language == "en") 3 else 2].asString
        fun category(id: Int, language: String?) = rows("categories").first { it[0].asInt == id }[if (language == "en") 2 else 1].asString
        fun media(id: Int) = "https://media.example/Content/Videos/podcast/p$id.mp4"
        val posted = StubServer.store("podcastComments")
        val likes = StubServer.store("podcastLikes")
        StubServer.route("$BASE/Podcasts/getPodcastPatch") { r ->
            val language = r.params["language"]
            val titles = data.getAsJsonObject("titles").getAsJsonArray(if (language == "en") "en" else "bn").map { it.asString }
            val recent = rows("podcasts").map { p -> mapOf("Id" to p[0].asInt, "ContentType" to "podcast", "CategoryId" to p[1].asInt,
                "ItemTitle" to named(p, language), "imageurl1" to "podcast/p${p[0].asInt}.png", "contentBaseUrl" to "https://media.example",
                "IsLive" to p[4].asBoolean, "IsVideo" to true) }
            val series = rows("categories").map { c -> mapOf("Id" to c[0].asInt, "ContentType" to "podcastCategory", "CategoryId" to c[0].asInt,
                "ArabicText" to category(c[0].asInt, language), "Reference" to "${rows("podcasts").count { it[1].asInt == c[0].asInt }}",
                "imageurl1" to "podcast/c${c[0].asInt}.png") }
            StubServer.ok(listOf(
                mapOf("Id" to 1, "AppDesign" to "LivePodcastRecent", "Title" to titles[0], "Items" to recent),
                mapOf("Id" to 2, "AppDesign" to "LivePodcastList", "Title" to titles[1], "Items" to recent.filter { it["IsLive"] == true }),
                mapOf("Id" to 3, "AppDesign" to "LivePodcastSeries", "Title" to titles[2], "Items" to series)))
        }
        StubServer.route("$BASE/Podcasts/podcastscontentbycategoryid") { r ->
            val category = r.params["categoryId"]?.toIntOrNull() ?: return@route 400 to "categoryId required"
            StubServer.ok(rows("podcasts").filter { it[1].asInt == category }.map { p -> mapOf("Id" to p[0].asInt, "CategoryId" to category,
                "Title" to named(p, r.params["language"]), "imageurl1" to "podcast/p${p[0].asInt}.png", "contentBaseUrl" to "https://media.example",
                "VideoUrl" to media(p[0].asInt), "IsLive" to p[4].asBoolean) })
        }
        fun comments(contentId: Int) = rows("comments").filter { it[1].asInt == contentId }.map { c ->
            mutableMapOf<String, Any>("Id" to c[0].asInt, "UName" to c[2].asString, "Text" to c[3].asString,
                "At" to System.currentTimeMillis() - c[4].asLong * 60_000, "Likes" to c[5].asInt)
        }.plus(posted.values.map { @Suppress("UNCHECKED_CAST") (it as MutableMap<String, Any>) }.filter { it["ContentId"] == contentId })
            .sortedWith(compareBy({ it["At"] as Long }, { it["Id"] as Int }))
        fun comment(c: Map<String, Any>, user: String?, language: String?): Map<String, Any> {
            val liked = user != null && likes["$user/${c["Id"]}"] == true
            val minutes = (System.currentTimeMillis() - c["At"] as Long) / 60_000
            return mapOf("Id" to c["Id"]!!, "UName" to c["UName"]!!, "UImage" to "avatar/${c["Id"]}.png", "Text" to c["Text"]!!,
                "CTime" to when { language == "en" && minutes < 1 -> "Just now"; language == "en" -> "$minutes minutes ago"
                    minutes < 1 -> "এইমাত্র"; else -> "$minutes মিনিট আগে" },
                "LikeCount" to (c["Likes"] as Int) + likes.count { it.value == true && it.key.endsWith("/${c["Id"]}") }, "IsLiked" to liked)
        }
        StubServer.route("$BASE/Podcasts/podcastscontentbyid") { r ->
            val p = rows("podcasts").firstOrNull { it[0].asInt == r.params["id"]?.toIntOrNull() } ?: return@route 400 to "Unknown podcast"
            val id = p[0].asInt
            StubServer.ok(mapOf("Id" to id, "Title" to named(p, r.params["language"]), "Description" to category(p[1].asInt, r.params["language"]),
                "imageurl1" to "podcast/p$id.png", "contentBaseUrl" to "https://media.example", "VideoUrl" to media(id), "IsLive" to p[4].asBoolean,
                "TotalComment" to comments(id).size))
        }
        StubServer.route("$BASE/Comment/GetComments") { r ->
            val id = r.params["contentId"]?.toIntOrNull() ?: return@route 400 to "contentId required"
            val page = r.params["page"]!!.toInt()
            val limit = r.params["limit"]!!.toInt()
            val all = comments(id).map { comment(it, accountUser(r), r.params["language"]) }
            StubServer.ok(mapOf("Comments" to all.drop((page - 1) * limit).take(limit), "Pagination" to mapOf("CurrentPage" to page,
                "PageSize" to limit, "TotalPage" to (all.size + limit - 1) / limit, "TotalData" to all.size, "IsNext" to (page * limit < all.size))))
        }
        StubServer.route("$BASE/Comment/AddComment") { r ->
            val user = accountUser(r) ?: return@route 401 to "Unauthorized"
            val id = r.params["contentId"]?.toIntOrNull()?.takeIf { id -> rows("podcasts").any { it[0].asInt == id } } ?: return@route 400 to "Unknown podcast"
            val text = r.params["text"].orEmpty().trim().ifEmpty { return@route 200 to mapOf("Success" to false, "Message" to "text required") }
            val c = mutableMapOf<String, Any>("Id" to 1000 + posted.size + 1, "ContentId" to id, "UName" to (accountOf(user)?.get("FirstName") ?: user),
                "Text" to text, "At" to System.currentTimeMillis(), "Likes" to 0)
            posted["${c["Id"]}"] = c
            StubServer.ok(mapOf("Comments" to listOf(comment(c, user, r.params["language"]))))
        }
        StubServer.route("$BASE/Comment/AddFavoriteComment") { r ->
            val user = accountUser(r) ?: return@route 401 to "Unauthorized"
            val c = rows("podcasts").flatMap { p -> comments(p[0].asInt) }.firstOrNull { it["Id"] == r.params["commentId"]?.toIntOrNull() }
                ?: return@route 400 to "Unknown comment"
            likes["$user/${c["Id"]}"] = r.params["isLiked"] == "true"
            StubServer.ok(mapOf("Comments" to listOf(comment(c, user, r.params["language"]))))
        }
    }

    /**
     * Five pillars, Islamic events and prayer learning (data learning): the pillars and events by
     * language, the cards of a pillar, event or prayer topic by its category, the prayer learning
     * page's patches, a prayer's steps by its id and a topic's own patches by its item.
     */
    private fun learning() {
        fun data() = StubServer.data(API, "learning")!!.asJsonObject
        fun byLanguage(name: String, language: String?) = data().getAsJsonObject(name).let { it.get(language ?: "bn") ?: it.get("bn") }
        // The entries of [name] in the language that match [key] (a category or an item) by [field].
        fun matching(name: String, language: String?, field: String, key: String?): List<Any> {
            requireNotNull(key?.takeIf { it.isNotBlank() }) { "$field required" }
            return data().getAsJsonArray(name).map { it.asJsonObject }.filter {
                it.get("Language").asString == (language ?: "bn") && it.get(field).asString == key
            }
        }
        StubServer.route("$BASE/Islamic/getPillarsOfIslam") { r -> StubServer.ok(byLanguage("pillars", r.params["language"])) }
        StubServer.route("$BASE/Islamic/getPillarsOfIslambyCategory") { r ->
            StubServer.ok(matching("pillarCards", r.params["Language"], "CategoryId", r.params["Category"]))
        }
        StubServer.route("$BASE/Islamic/getIslamicEvents") { r -> StubServer.ok(byLanguage("events", r.params["language"])) }
        StubServer.route("$BASE/Islamic/getIslamicEventsbyCategoryNew") { r ->
            StubServer.ok(matching("eventCards", r.params["Language"], "CategoryId", r.params["Category"]))
        }
        StubServer.route("$BASE/PrayerLearning/GetPrayerPatch") { r -> StubServer.ok(byLanguage("prayerPatch", r.params["language"])) }
        StubServer.route("$BASE/PrayerLearning/Prayervisualization") { r ->
            StubServer.ok(matching("visualization", r.params["language"], "Id", r.params["id"]).firstOrNull())
        }
        StubServer.route("$BASE/PrayerLearning/getPrayerTopicbyCategory") { r ->
            StubServer.ok(matching("prayerTopics", r.params["language"], "CategoryId", r.params["category"]))
        }
        StubServer.route("$BASE/PrayerLearning/GetPrayerDetailsPatch") { r ->
            StubServer.ok(matching("prayerDetailsPatch", r.params["language"], "Item", r.params["Item"]))
        }
    }

    /** The stand-in's date for Ramadan (what a request made today asks about); null means today in Dhaka. A test may set it. */
    var ramadanDate: LocalDate? = null

    /**
     * Ramadan (SeheriIftarTime and FastTracker): sehri (fajr less 3 minutes) and iftar (maghrib) by
     * the adhan library for a district (by name, data/districts) or a position: the days of the
     * Ramadan of the request's date (that Hijri year's, or the next once it has passed), or the 15
     * days from that date, their Hijri dates in the request's language (Bangla when it names none, as the duas);
     * IsRamadan when the date falls in Ramadan. The screen's patches and duas
     * by language; a fast marked by an account for the date, only in Ramadan.
     */
    private fun ramadan() {
        val base = "$BASE/SeheriIftarTime"
        val data = StubServer.data(API, "ramadan")!!.asJsonObject
        fun today() = ramadanDate ?: LocalDate.now(java.time.ZoneId.of("Asia/Dhaka"))
        fun district(location: String?): Pair<Double, Double>? {
            val districts = StubServer.data(API, "districts")!!.asJsonObject
            val key = districts.keySet().firstOrNull { location.orEmpty().lowercase().contains(it) } ?: return null
            return districts.getAsJsonArray(key).let { it[0].asDouble to it[1].asDouble }
        }
        fun position(r: StubServer.Request) = r.params["latitude"]?.toDoubleOrNull()?.let { lat -> r.params["longitude"]?.toDoubleOrNull()?.let { lat to it } }
        fun ramadanDays(date: LocalDate): List<LocalDate> {
            val hijri = HijrahDate.from(date)
            val year = hijri.get(java.time.temporal.ChronoField.YEAR_OF_ERA) + if (hijri.get(java.time.temporal.ChronoField.MONTH_OF_YEAR) > 9) 1 else 0
            val first = java.time.chrono.HijrahChronology.INSTANCE.date(year, 9, 1)
            return (0 until first.lengthOfMonth()).map { LocalDate.from(first.plus(it.toLong(), java.time.temporal.ChronoUnit.DAYS)) }
        }
        fun tracked(r: StubServer.Request) = accountUser(r)?.let { user -> StubServer.store("fasts").keys.filter { it.startsWith("$user|") }.map { it.substringAfter('|') } }.orEmpty()
        fun days(at: Pair<Double, Double>, dates: List<LocalDate>, r: StubServer.Request) = dates.mapIndexed { i, date ->
            val times = PrayerTimes(Coordinates(at.first, at.second), DateComponents(date.year, date.monthValue, date.dayOfMonth), CalculationMethod.KARACHI.parameters)
            val clock = SimpleDateFormat("hh:mm a", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("Asia/Dhaka") }
            mapOf("Date" to "${date}T00:00:00", "Day" to "${i + 1}", "IslamicDate" to HijrahDate.from(date).format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.forLanguageTag(r.params["language"] ?: "bn"))),
                "Sehri" to clock.format(Date(times.fajr.time - 180_000L)), "Iftar" to clock.format(times.maghrib), "IsTracked" to (date.toString() in tracked(r)))
        }
        fun times(at: Pair<Double, Double>?, inRamadan: Boolean, r: StubServer.Request): Pair<Int, Any> {
            at ?: return 400 to "Unknown location"
            val date = today()
            val language = if (r.params["language"] == "en") "en" else "bn"
            return StubServer.ok(mapOf("FastTime" to days(at, if (inRamadan) ramadanDays(date) else (0L until 15L).map { date.plusDays(it) }, r),
                "Dua" to data.getAsJsonObject(language).get("Dua"), "IsRamadan" to (date in ramadanDays(date)), "FastTracking" to (date.toString() in tracked(r))))
        }
        StubServer.route("$base/RamadanSeheriIftarTime") { r -> times(district(r.params["location"]), true, r) }
        StubServer.route("$base/RamadanSeheriIftarTimeGlobal") { r -> times(position(r), true, r) }
        StubServer.route("$base/SeheriIftarTime") { r -> times(district(r.params["location"]), false, r) }
        StubServer.route("$base/GlobalSeheriIftarTime") { r -> times(position(r), false, r) }
        StubServer.route("$base/GetRamadanPatch") { r -> StubServer.ok(data.getAsJsonObject(if (r.params["language"] == "en") "en" else "bn").get("Patch")) }
        // The district calendar's request names its district under "Date".
        StubServer.route("$base/ramadanCalander") { r ->
            val at = district(r.params["Date"]) ?: return@route 400 to "Unknown location"
            StubServer.ok(days(at, ramadanDays(today()), r))
        }
        StubServer.route("$base/ramadanCalanderGlobal") { r ->
            val at = position(r) ?: return@route 400 to "Unknown location"
            val date = r.params["requiredDate"]?.let { LocalDate.parse(it, DateTimeFormatter.ofPattern("dd/MM/yyyy")) } ?: today()
            StubServer.ok(days(at, ramadanDays(date), r))
        }
        StubServer.route("$BASE/FastTracker/AddFastTrackingInfo") { r ->
            val user = accountUser(r) ?: return@route 401 to "Unauthorized"
            val date = today()
            if (date !in ramadanDays(date)) return@route 200 to mapOf("Success" to false, "Message" to "Fasts are tracked in Ramadan")
            if (r.params["Suhoor"] == "true") StubServer.store("fasts")["$user|$date"] = true else StubServer.store("fasts").remove("$user|$date")
            StubServer.ok("Success")
        }
    }

    /**
     * Qurbani: the patch (its menu) by language, and the topics of a category (data/qurbani): rules,
     * daily info, cattle markets (name and place) and online haats (banner, logo, link); a topic's
     * details by language.
     */
    private fun qurbani() {
        val data = StubServer.data(API, "qurbani")!!.asJsonObject
        StubServer.route("$BASE/Islamic/GetQurbaniPatch") { r ->
            StubServer.ok(data.getAsJsonObject("patch").get(if (r.params["language"] == "en") "en" else "bn"))
        }
        StubServer.route("$BASE/Islamic/getQurbaniTopicsbyCategory") { r ->
            topicsOf(data.getAsJsonArray("topics"), r.params["Category"], r.params["Language"])
        }
    }

    /** The topics of a category (title, text and details in the language: "en", else Bangla), as a sub-category page reads them. */
    private fun topicsOf(topics: com.google.gson.JsonArray, categoryParam: String?, languageParam: String?): Pair<Int, Any> {
        val category = categoryParam?.toIntOrNull() ?: return 400 to "Category required"
        val language = if (languageParam == "en") "en" else "bn"
        val list = topics.map { it.asJsonObject }.filter { it.get("Category").asInt == category }.map { t ->
            com.google.gson.JsonObject().apply {
                t.entrySet().filter { it.key != "en" && it.key != "bn" && it.key != "Details" }.forEach { (k, v) -> add(k, v) }
                addProperty("Title", t.get(language).asString)
                addProperty("Text", t.get(language).asString)
                t.getAsJsonObject("Details")?.let { add("Details", it.get(language)) }
            }
        }
        return 200 to mapOf("Data" to list, "Message" to "Success", "Success" to true, "TotalData" to list.size)
    }
}
