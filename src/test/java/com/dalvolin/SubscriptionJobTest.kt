/*
 * Covers premium packages, payments, donations and the subscribed state. Before any activity
 * opens, each test saves English and runs the application's onCreate again, so expected texts are
 * English unless a test switches to Bangla the same way. openPremium and openDonation log in and
 * reach the premium or manage screen. payMonthlyByCard goes on through the payment list to the
 * gateway web view, and followGatewayPage returns the text of the page reached. Tests steer
 * results by writing into StubServer's stores and read back what the app sent.
 * Subscription.isSubscribed is shared and reset after each test.
 */
package com.dalvolin

import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dalvolin.utils.singleton.Subscription
import com.dalvolin.views.dashboard.DashboardFragment
import com.dalvolin.views.dashboard.PurchaseHistoryListener
import com.dalvolin.views.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Premium packages, donation, the payment pages and the premium state. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionJobTest {

    @Before
    fun startServer() {
        StubServer.start()
        // The user chose English; the app applies the saved language at its start.
        kotlinx.coroutines.runBlocking { BaseApplication.instance.settingRepository.setLanguage("en") }
        BaseApplication.instance.onCreate()
    }

    @After
    fun stopServer() {
        StubServer.stop()
        // The flag lives on the Subscription object and would otherwise carry into the next test.
        Subscription.isSubscribed = false
    }

    /** Home, login, then the premium screen as the gated screens open it (MainActivity.showPaywall). */
    private fun openPremium(): MainActivity {
        val main = openHome().get()
        setOnline()
        main.login()
        main.showPaywall()
        assertTrue(main.waitForText("Monthly"))
        return main
    }

    /** Premium: choose a package, buy, pay by card on the gateway page the server made. */
    private fun MainActivity.payMonthlyByCard(): WebView {
        // Row 0 of the package list is Monthly.
        findViewById<RecyclerView>(R.id.packList).clickRow(0)
        findViewById<View>(R.id.buyBtn).performClick()
        assertTrue(waitFor { at() == R.id.paymentListFragment && findViewById<View>(R.id.mobileInput) != null })
        findViewById<TextView>(R.id.mobileInput).text = "01712345678"
        findViewById<View>(R.id.paySsl).performClick()
        assertTrue(waitFor { at() == R.id.paymentWebviewFragment && findViewById<View>(R.id.webview) != null })
        return findViewById(R.id.webview)
    }

    @Test
    fun premiumShowsThePackagesAndBuyOpensThePackagesPaymentMethods() {
        val main = openPremium()
        assertTrue(main.texts().contains("No auto-renewing subscription"))
        // With no auto-renewal running, the cancel button is hidden.
        assertFalse(main.findViewById<View>(R.id.cancelSubscriptionBtn).isShown)
        main.findViewById<RecyclerView>(R.id.packList).clickRow(0)
        main.findViewById<View>(R.id.buyBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.paymentListFragment && main.findViewById<TextView>(R.id.packageTitle)?.text == "Monthly" })
        // Backed out of, that payment is dropped: Buy opens the package chosen next.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { main.at() == R.id.premiumFragment && main.texts().contains("Yearly") })
        // Row 2 of the package list is Yearly.
        main.findViewById<RecyclerView>(R.id.packList).clickRow(2)
        main.findViewById<View>(R.id.buyBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.paymentListFragment })
        assertTrue(waitFor { main.findViewById<TextView>(R.id.packageTitle)?.text == "Yearly" })
        // For Yearly only card and Google Pay are offered; bKash and Nagad are hidden.
        assertTrue(main.findViewById<View>(R.id.paySsl).isShown && main.findViewById<View>(R.id.payGpay).isShown)
        assertFalse(main.findViewById<View>(R.id.payBkash).isShown || main.findViewById<View>(R.id.payNagad).isShown)
        main.findViewById<View>(R.id.payGpay).performClick()
        assertTrue(waitFor { main.at() == R.id.googlePayFragment })
        idle()
        // Opening the Google Pay screen alone must neither subscribe the user nor call the Google
        // payment endpoint.
        assertFalse(Subscription.isSubscribed)
        assertFalse(StubServer.calls.any { it.contains("google/Payment") })
    }

    @Test
    fun aGuestOpeningPremiumFromMoreLogsInFirstThenSeesThePackages() {
        val main = openHome().get()
        setOnline()
        main.openMore()
        main.findViewById<View>(R.id.premium).performClick()
        assertTrue(waitFor { main.at() == R.id.loginFragment })
        main.login()
        // After login the app returns to the premium screen it was asked for, not to home.
        assertEquals(R.id.premiumFragment, main.at())
        assertTrue(main.waitForText("Monthly"))
        assertFalse(main.texts().contains(main.localString(R.string.unexpected_e)))
    }

    @Test
    fun cancelAutoRenewAsksThenSendsAndTheStatusShowsIt() {
        // The test's own call gives the user a running auto-renewal of package 1.
        StubServer.store("recurring")["8801712345678"] = "1"
        val main = openPremium()
        assertTrue(main.texts().contains("Auto-renew is on: Monthly"))
        main.findViewById<View>(R.id.cancelSubscriptionBtn).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).contains("Do you want to cancel the subscription"))
        // Still present before "Yes", so opening the dialog sends nothing.
        assertTrue(StubServer.store("recurring").isNotEmpty())
        button(dialog.window!!.decorView, "Yes")!!.performClick()
        assertTrue(main.waitForText("No auto-renewing subscription"))
        assertEquals("Data successfully updated", ShadowToast.getTextOfLatestToast())
        // Confirming removes the user's recurring entry on the server.
        assertTrue(StubServer.store("recurring").isEmpty())
    }

    @Test
    fun gatewayPageOpensAndItsResultReturnsToPremiumWithTheMessage() {
        val main = openPremium()
        var web = main.payMonthlyByCard()
        // The gateway URL carries an id after "id=", which keys the server's payments and
        // paymentResults stores.
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://payment.app-two.example/gateway/Pay?id="))
        assertTrue(web.followGatewayPage().contains("Payment cancelled"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { main.at() == R.id.premiumFragment })

        // That payment has ended: Buy opens the package chosen now.
        assertTrue(main.waitForText("Half-yearly"))
        main.findViewById<RecyclerView>(R.id.packList).clickRow(1)
        main.findViewById<View>(R.id.buyBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.paymentListFragment && main.findViewById<TextView>(R.id.packageTitle)?.text == "Half-yearly" })
        main.findViewById<TextView>(R.id.mobileInput).text = "01712345678"
        main.findViewById<View>(R.id.paySsl).performClick()
        assertTrue(waitFor { main.at() == R.id.paymentWebviewFragment && main.findViewById<View>(R.id.webview) != null })
        web = main.findViewById(R.id.webview)
        // Only the test's own call makes the gateway answer paid (200) or failed (400).
        StubServer.store("paymentResults")[shadowOf(web).lastLoadedUrl.substringAfter("id=")] = "200"
        assertTrue(web.followGatewayPage().contains("Your payment has been successful"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { main.at() == R.id.premiumFragment })
    }

    @Test
    fun failedGatewayShowsTheFailedMessage() {
        val web = openPremium().payMonthlyByCard()
        // "400" makes the gateway answer failed.
        StubServer.store("paymentResults")[shadowOf(web).lastLoadedUrl.substringAfter("id=")] = "400"
        assertTrue(web.followGatewayPage().contains("Payment failed"))
    }

    /** Stopgap: More's premium item (issue 8) opens the manage screen for subscribers; navigated to directly. */
    private fun openDonation(pack: String = "Monthly"): MainActivity {
        val main = openHome().get()
        main.login()
        main.navController.navigate(R.id.managePremiumFragment)
        // The package name appears once the manage screen has loaded.
        assertTrue(main.waitForText(pack))
        return main
    }

    @Test
    fun donationPaysTheChosenAmountThroughTheChosenGateway() {
        val main = openDonation()
        main.findViewById<RecyclerView>(R.id.donationAmountList).clickRow(1)
        // Chip 1 fills the amount field with 100.
        assertEquals("100", main.findViewById<TextView>(R.id.customAmount).text.toString())
        main.findViewById<View>(R.id.methodSsl).performClick()
        main.findViewById<View>(R.id.donateBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.paymentWebviewFragment && main.findViewById<View>(R.id.webview) != null })
        val web = main.findViewById<WebView>(R.id.webview)
        val payment = StubServer.store("payments")[shadowOf(web).lastLoadedUrl.substringAfter("id=")] as Map<*, *>
        // Compared as a pair, so a wrong gateway and a wrong amount show together.
        assertEquals("ssl" to "100", payment["gateway"] to payment["amount"])
        assertTrue(web.followGatewayPage().contains("Payment cancelled"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { main.at() == R.id.managePremiumFragment })

        // bKash (the screen's default method): request token, then the donation with the profile's number.
        main.findViewById<View>(R.id.methodBkash).performClick()
        main.findViewById<TextView>(R.id.customAmount).text = "250"
        main.findViewById<View>(R.id.donateBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.paymentWebviewFragment && main.findViewById<View>(R.id.webview) != null })
        val bkash = StubServer.store("payments")[shadowOf(main.findViewById<WebView>(R.id.webview)).lastLoadedUrl.substringAfter("id=")] as Map<*, *>
        // The number 8801712345678 comes from the logged-in profile; none was typed on this
        // screen.
        assertEquals(listOf("bkash", "250", "8801712345678"), listOf(bkash["gateway"], bkash["amount"], bkash["msisdn"]))
    }

    @Test
    fun nagadSubscriptionSendsTheNumberAndThePackage() {
        val main = openPremium()
        main.findViewById<RecyclerView>(R.id.packList).clickRow(0)
        main.findViewById<View>(R.id.buyBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.paymentListFragment && main.findViewById<View>(R.id.mobileInput) != null })
        main.findViewById<TextView>(R.id.mobileInput).text = "01898765432"
        main.findViewById<View>(R.id.payNagad).performClick()
        assertTrue(waitFor { main.at() == R.id.paymentWebviewFragment && main.findViewById<View>(R.id.webview) != null })
        val nagad = StubServer.store("payments")[shadowOf(main.findViewById<WebView>(R.id.webview)).lastLoadedUrl.substringAfter("id=")] as Map<*, *>
        // The Monthly package is sent as 30, and the typed number goes unchanged, with no 88
        // added.
        assertEquals(listOf("nagad", "30", "01898765432"), listOf(nagad["gateway"], nagad["amount"], nagad["msisdn"]))
    }

    @Test
    fun donationChipsShowTheirAmountsAndNagadSendsTheAmountAndTheNumber() {
        // On a Bangla page the packages and the auto-renew status read in Bangla.
        kotlinx.coroutines.runBlocking { BaseApplication.instance.settingRepository.setLanguage("bn") }
        BaseApplication.instance.onCreate()
        // The Bangla name of the Monthly package marks that the manage screen has loaded.
        val main = openDonation("মাসিক")
        assertTrue(main.texts().containsAll(listOf("ষাণ্মাসিক", "বার্ষিক", "কোনো অটো-রিনিউ সাবস্ক্রিপশন নেই")))
        val chips = main.findViewById<RecyclerView>(R.id.donationAmountList)
        // All four chips show side by side, each with its amount.
        assertEquals(listOf("50", "100", "500", "1000").map { com.dalvolin.utils.numberLocale(it) }, texts(chips).filter { it != main.localString(R.string.money) })
        main.findViewById<View>(R.id.methodNagad).performClick()
        main.findViewById<TextView>(R.id.customAmount).text = "75"
        main.findViewById<View>(R.id.donateBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.paymentWebviewFragment && main.findViewById<View>(R.id.webview) != null })
        val nagad = StubServer.store("payments")[shadowOf(main.findViewById<WebView>(R.id.webview)).lastLoadedUrl.substringAfter("id=")] as Map<*, *>
        // The typed amount, 75, is sent with the profile's number.
        assertEquals(listOf("nagad", "75", "8801712345678"), listOf(nagad["gateway"], nagad["amount"], nagad["msisdn"]))
    }

    @Test
    fun donationUnder20OrEmptyIsRefusedBeforeAnyCall() {
        val main = openDonation()
        main.findViewById<View>(R.id.methodSsl).performClick()
        val amount = main.findViewById<TextView>(R.id.customAmount)
        amount.text = ""
        main.findViewById<View>(R.id.donateBtn).performClick()
        assertEquals("Please enter donation amount", ShadowToast.getTextOfLatestToast())
        // 19.5 is under the minimum of 20, so it must be refused as an empty field was.
        amount.text = "19.5"
        main.findViewById<View>(R.id.donateBtn).performClick()
        idle()
        assertEquals("Minimum amount 20", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.managePremiumFragment, main.at())
        // Neither refusal may reach the server or leave the screen.
        assertFalse(StubServer.calls.any { it.contains("Donation") })
    }

    /**
     * Searches the view tree depth-first for the first Button whose text matches, or returns null
     * if none does.
     */
    private fun button(view: View, text: String): View? = when {
        view is android.widget.Button && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Builds a Purchase from its JSON with purchaseTime set boughtDaysAgo days back, at 86,400,000
     * ms per day. For example, 31 days gives now minus 2,678,400,000 ms.
     */
    private fun purchase(product: String, boughtDaysAgo: Int) = Purchase(
        """{"orderId":"o1","packageName":"com.dalvolin","productId":"$product","purchaseTime":${System.currentTimeMillis() - boughtDaysAgo * 86_400_000L},"purchaseState":0,"purchaseToken":"t1"}""",
        "sig"
    )

    /**
     * Flattens the fragment tree, each fragment followed by its children, so nested fragments such
     * as the dashboard are found.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun onlyAnUnexpiredPurchaseMakesTheUserPremium() {
        val main = openHome().get()
        val dashboard = fragments(main.supportFragmentManager).filterIsInstance<DashboardFragment>().first()
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // Billing (a stand-in here) answers unpaid: nothing makes the user premium on its own.
        assertFalse(Subscription.isSubscribed)

        // A monthly product bought 31 days ago has run out: not premium, and an expiry dialog is
        // shown.
        PurchaseHistoryListener(dashboard, mutableListOf()).onQueryPurchasesResponse(ok, mutableListOf(purchase("deen_monthly", 31)))
        idle()
        assertFalse(Subscription.isSubscribed)
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Subscription expired"))
        // An unknown product never grants premium, even when bought today.
        PurchaseHistoryListener(dashboard, mutableListOf()).onQueryPurchasesResponse(ok, mutableListOf(purchase("unknown_product", 0)))
        assertFalse(Subscription.isSubscribed)

        // The test's own call: a yearly purchase bought 200 days ago is still in force.
        PurchaseHistoryListener(dashboard, mutableListOf()).onQueryPurchasesResponse(ok, mutableListOf(purchase("deen_yearly", 200)))
        assertTrue(Subscription.isSubscribed)
    }
}
