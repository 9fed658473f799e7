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
        zakat()
        nearestMosque()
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
}
