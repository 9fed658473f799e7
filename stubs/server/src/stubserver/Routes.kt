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
        dashboard()
        hadith()
        quiz()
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
            val user = r.params["username"].orEmpty()
            if (accountOf(user)?.get("Password") != r.params["password"]) accountFail("Invalid mobile number or password")
            else accountTokens(user)
        }
        StubServer.route("$auth/Signup") { r ->
            val user = r.params["username"].orEmpty()
            val password = r.params["password"].orEmpty()
            when {
                user.isBlank() || password.isBlank() -> accountFail("Mobile number and password are required")
                password != r.params["confirmPassword"] -> accountFail("Passwords do not match")
                accountOf(user) != null -> accountFail("This number already has an account")
                else -> { StubServer.store("accounts")[user] = hashMapOf("Password" to password); StubServer.ok("Success") }
            }
        }
        StubServer.route("$auth/ResetPassword") { r ->
            val account = accountOf(r.params["username"].orEmpty())
            val password = r.params["password"].orEmpty()
            when {
                account == null -> accountFail("No account for this number")
                password.isBlank() || password != r.params["confirmPassword"] -> accountFail("Passwords do not match")
                else -> { account["Password"] = password; StubServer.ok("Success") }
            }
        }
        StubServer.route("$auth/SendOtp") { r ->
            val phone = r.params["phoneNumber"].orEmpty()
            if (!phone.removePrefix("+").matches(Regex("\\d{8,15}"))) accountFail("Invalid mobile number")
            else { StubServer.store("otps")[phone] = (1000..9999).random().toString(); StubServer.ok("Success") }
        }
        StubServer.route("$auth/VerifyOtp") { r ->
            val phone = r.params["phoneNumber"].orEmpty()
            if (StubServer.store("otps")[phone] != r.params["otp"]) accountFail("Wrong OTP")
            else { StubServer.store("otps").remove(phone); StubServer.ok("Success") }
        }
        StubServer.route("$auth/SocialLogin") { r ->
            val social = StubServer.store("social")
            val key = r.params["type"] + ":" + r.params["userId"]
            val phone = r.params["phoneNumber"].orEmpty()
            val user = social[key] as String? ?: if (phone.isBlank()) null else r.params["countryCode"].orEmpty() + phone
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
    }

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
    /** The devices' push tokens the dashboard registered, newest last. */
    private val dashboardFcmTokens = mutableListOf<String>()

    private fun dashboard() {
        StubServer.route("$BASE/Account/UpdateFcmToken") { r ->
            val token = r.params["token"].orEmpty()
            if (token.isBlank()) return@route 400 to "Missing token"
            dashboardFcmTokens.remove(token)
            dashboardFcmTokens.add(token)
            StubServer.ok(null)
        }
    }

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
}
