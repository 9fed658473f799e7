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
        accounts()
        payment()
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
    private const val PAY = "payment.app-two.example"

    /**
     * Payments: the subscription page by key, the recurring (auto-renew) state of a user, kept in
     * store("recurring") by MSISDN (only a test sets it), and the gateways' "create payment" calls,
     * each answering a local gateway page (store("payments") by id). That page answers unpaid
     * (cancel, code 100) unless a test put a code for the payment in store("paymentResults").
     */
    private fun payment() {
        StubServer.route("$PAY/subscription/Page") { r ->
            val page = StubServer.data(PAY, "payment_pages")!!.asJsonObject.get(r.params["key"].orEmpty())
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
            val header = pack?.let { id -> paymentPackages().firstOrNull { it.get("Id").asString == id }?.get("PackageHeader")?.asString }
            StubServer.ok(pack, if (header != null) "Auto-renew is on: $header" else "No auto-renewing subscription")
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
        for (path in listOf("Payment", "Donation")) StubServer.route("nagadpayment.app-two.example/api/Nagad/$path") { r ->
            if (r.params["msisdn"].isNullOrBlank()) accountFail("Mobile number is required")
            else StubServer.ok(paymentPage("nagad", r.params["amount"], r.params["msisdn"]))
        }
        StubServer.route("$PAY/gateway/Pay") { r ->
            val id = r.params["id"].orEmpty()
            if (StubServer.store("payments")[id] == null) return@route 404 to "Unknown payment"
            val code = StubServer.store("paymentResults")[id] ?: "100"
            200 to "<html><head><meta http-equiv=\"refresh\" content=\"0; url=https://$PAY/gateway/ipn?code=$code\"></head></html>"
        }
    }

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
}
