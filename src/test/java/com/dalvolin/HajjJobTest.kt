/*
 * Drives the Hajj and Umrah hub against StubServer in English. It covers the menu and packages,
 * the pre-registration wizard with its field checks, payment through the web gateway, the guide's
 * tracked steps, the map's site selection, editing a registration, the paged list of the user's
 * registrations, the live streams and the refund request. Shared helpers advance the main looper
 * by a set time, set text fields by id, and read the latest toast. Further helpers find a fragment
 * anywhere in the fragment tree, answer the system picker with a generated PNG, and seed
 * registrations in the server store. Wizard buttons are found through their fragment because the
 * personal-info page and the address page both have a saveBtn.
 */
package com.dalvolin

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.views.hajjandumrah.HajjGuideFragment
import com.dalvolin.views.hajjandumrah.HajjMapFragment
import com.dalvolin.views.hajjandumrah.preregistration.AddressEditFragment
import com.dalvolin.views.hajjandumrah.preregistration.AddressFragment
import com.dalvolin.views.hajjandumrah.preregistration.PersonalInfoEditFragment
import com.dalvolin.views.hajjandumrah.preregistration.PaymentFragment
import com.dalvolin.views.hajjandumrah.preregistration.PersonalInfoFragment
import com.dalvolin.views.hajjandumrah.makkahlive.MakkahLiveVideoPlayerFragment
import com.dalvolin.views.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.runBlocking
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
import java.io.File
import java.time.Duration

/** Hajj and Umrah: the hub, the pre-registration wizard and the user's pre-registrations. */
@RunWith(RobolectricTestRunner::class)
class HajjJobTest {

    @Before
    fun startServer() {
        StubServer.start()
        runBlocking { BaseApplication.instance.settingRepository.setLanguage("en") }
        BaseApplication.instance.onCreate()
    }

    @After
    fun stopServer() = StubServer.stop()

    /** Opens the hub from the dashboard's menu grid, as a user does. */
    private fun MainActivity.openHajj() {
        // The hub entry sits behind See more, so that label is awaited and tapped first.
        assertTrue(waitForText("See more"))
        clickText("See more")
        clickText("Hajj and Umrah")
        assertTrue(waitFor { at() == R.id.hajjFragment })
    }

    /**
     * Moves the main looper's clock forward by ms, running delayed posts that fall due in that
     * span, then idles for any work they queue.
     */
    private fun later(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        idle()
    }

    private fun MainActivity.text(id: Int, value: String) {
        findViewById<TextView>(id).text = value
    }

    /**
     * Returns null when no toast has been shown yet.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun theHubShowsItsMenuAndPackagesAndItsItemsOpenTheirScreens() {
        val main = openHome().get()
        main.openHajj()
        assertTrue(main.waitForText("Hajj packages"))
        assertTrue(main.waitForText("Hajj package A"))
        assertTrue(main.texts().containsAll(listOf("Hajj guide", "Hajj map", "Makkah live", "Pre-registration", "My pre-registrations")))
        // A package opens its own items (issue 64.3).
        main.clickText("Hajj package A")
        assertTrue(waitFor { main.at() == R.id.subCatPatchFragment })
        assertTrue(main.waitForText("Services"))
        assertTrue(main.texts().containsAll(listOf("Hajj package A", "Package details")))
        // Back from the package's items returns to the hub, whose Pre-registration entry is
        // awaited before it is tapped.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.waitForText("Pre-registration"))
        main.clickText("Pre-registration")
        assertTrue(waitFor { main.at() == R.id.hajjPreregistrationTabFragment })
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        main.clickText("My pre-registrations")
        assertTrue(waitFor { main.at() == R.id.preregistrationListFragment })
    }

    @Test
    fun theWizardRefusesBadFieldsThenRegistersAndGoesToPayment() {
        val main = openHome().get()
        main.openHajj()
        main.login()
        main.clickText("Pre-registration")
        // later(400) runs the delayed work queued by opening the wizard; the wait then checks that
        // the form's fullName field exists.
        later(400)
        assertTrue(waitFor { main.findViewById<View>(R.id.fullName) != null })
        main.text(R.id.fullName, "Abdul Karim")
        main.text(R.id.dob, "1970-05-01")
        main.findViewById<View>(R.id.rbMale).performClick()
        main.findViewById<View>(R.id.rbNid).performClick()
        // A 5-digit NID number is refused with the valid-NID toast; the 13-digit 1990123456789
        // passes that check and then triggers the request for the photo.
        main.text(R.id.etNidNumber, "12345")
        page<PersonalInfoFragment>(main).requireView().findViewById<View>(R.id.saveBtn).performClick()
        idle()
        assertEquals(main.getString(R.string.txt_error_valid_nid_number), toast())

        main.text(R.id.etNidNumber, "1990123456789")
        page<PersonalInfoFragment>(main).requireView().findViewById<View>(R.id.saveBtn).performClick()
        idle()
        assertEquals(main.getString(R.string.txt_attach_nid_photo), toast())
        // The NID photo, picked as the system picker would hand it back.
        main.findViewById<View>(R.id.clUploadNid).performClick()
        val photo = photo()
        main.pick(photo)
        // The label shows the picked file's own name, which createTempFile generated.
        assertEquals(photo.name, main.findViewById<TextView>(R.id.tvNidFileName).text.toString())
        main.text(R.id.etOccupation, "Teacher")
        main.text(R.id.etMaritalStatusName, "Abdul Hamid")
        page<PersonalInfoFragment>(main).requireView().findViewById<View>(R.id.saveBtn).performClick()
        // later(500) lets the move to the address page finish before its views are touched.
        later(500)

        // Address: each check refuses its field.
        main.findViewById<View>(R.id.btnSelectDistrict).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        idle()
        main.text(R.id.etPermanentAdd, "Village Char, Dhaka")
        main.text(R.id.etPresentAdd, "Road 4, Dhaka")
        // 17123 is too short for a mobile number. Once 01712345678 passes, the malformed email
        // without an @ becomes the next refusal.
        main.text(R.id.mobileNumber, "17123")
        main.text(R.id.etEmail, "karim@example.org")
        clickAddressSave(main)
        assertEquals(main.getString(R.string.txt_error_correct_mobile_number), toast())
        main.text(R.id.mobileNumber, "01712345678")
        main.text(R.id.etEmail, "karim.example.org")
        clickAddressSave(main)
        assertEquals(main.getString(R.string.txt_error_correct_email), toast())
        main.text(R.id.etEmail, "karim@example.org")
        clickAddressSave(main)
        // The registration reaches the server only after all the address checks pass.
        assertTrue(waitFor { StubServer.store("hajjPreReg").isNotEmpty() })
        later(500)
        @Suppress("UNCHECKED_CAST")
        val saved = (StubServer.store("hajjPreReg").values.single() as List<Map<String, Any?>>).single()
        assertEquals("Abdul Karim", saved["fullname"])
        assertEquals("1990123456789", saved["identityNumber"])
        // Although a .png temp file was picked, the stored image path is expected to end in
        // image.jpg.
        assertTrue((saved["identityimagePath"] as String).endsWith("image.jpg"))

        // Payment: the method and the terms come first.
        val pay = page<PaymentFragment>(main).paymentBtn
        pay.performClick(); idle()
        assertEquals(main.getString(R.string.choose_a_payment_method), toast())
        // With paymentCard chosen, the next refusal is for the terms, since the checkbox is left
        // unchecked here.
        main.findViewById<View>(R.id.paymentCard).performClick()
        pay.performClick(); idle()
        assertEquals(main.getString(R.string.accept_payment_terms_and_condition), toast())
    }

    @Test
    fun paymentOpensTheGatewayForTheRegistrationAndShowsItsOutcome() {
        val main = openHome().get()
        main.openHajj()
        main.login()
        main.clickText("Pre-registration")
        later(400)
        assertTrue(waitFor { main.findViewById<View>(R.id.fullName) != null })
        main.text(R.id.fullName, "Abdul Karim")
        main.text(R.id.dob, "1970-05-01")
        main.findViewById<View>(R.id.rbNid).performClick()
        main.text(R.id.etNidNumber, "1990123456789")
        main.findViewById<View>(R.id.clUploadNid).performClick()
        main.pick(photo())
        main.text(R.id.etOccupation, "Teacher")
        main.text(R.id.etMaritalStatusName, "Abdul Hamid")
        page<PersonalInfoFragment>(main).requireView().findViewById<View>(R.id.saveBtn).performClick()
        later(500)
        fillAddress(main, "01712345678")
        clickAddressSave(main)
        assertTrue(waitFor { StubServer.store("hajjPreReg").isNotEmpty() })
        later(500)
        val payment = page<PaymentFragment>(main)
        payment.paymentCard.performClick()
        // Setting isChecked directly accepts the terms without tapping the checkbox.
        payment.termCheckBox.isChecked = true
        payment.paymentBtn.performClick()
        assertTrue(waitFor { main.at() == R.id.paymentWebviewFragment && main.findViewById<View>(R.id.webview) != null })
        // The SSL payment is made for the new registration's tracking number.
        @Suppress("UNCHECKED_CAST")
        val made = StubServer.store("payments").entries.single() as Map.Entry<String, Map<String, String>>
        // The payment record carries gateway ssl, amount 1190 and, in its msisdn field, the first
        // registration's tracking number PR0000001.
        assertEquals(listOf("ssl", "1190", "PR0000001"), listOf(made.value["gateway"], made.value["amount"], made.value["msisdn"]))
        val web = main.findViewById<WebView>(R.id.webview)
        // While no result is stored under the payment's key, the gateway page ends on the
        // cancelled message.
        assertTrue(web.followGatewayPage().contains(main.getString(R.string.payment_cancelled)))
        // Only the test's own call makes the gateway answer paid.
        StubServer.store("paymentResults")[made.key] = "200"
        assertTrue(web.followGatewayPage().contains(main.getString(R.string.payment_success_msg_hajj_pre)))
        // The dialog's button goes back to the wizard, which hands the user on to the hub.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { main.at() == R.id.hajjFragment })
        assertTrue(main.waitForText("My pre-registrations"))
        // The paid registration reads paid in the user's list.
        main.clickText("My pre-registrations")
        // The list must show Paid and, as checked next, no Pending payment, so the only
        // registration's status changed after payment.
        assertTrue(waitFor { main.at() == R.id.preregistrationListFragment && main.texts().contains("Paid") })
        assertFalse(main.texts().contains("Pending payment"))
    }

    /**
     * Fills the address page with the given mobile number but leaves saving to the caller, so a
     * caller can try a bad number first.
     */
    private fun fillAddress(main: MainActivity, mobile: String) {
        main.findViewById<View>(R.id.btnSelectDistrict).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        idle()
        main.text(R.id.etPermanentAdd, "Village Char, Dhaka")
        main.text(R.id.etPresentAdd, "Road 4, Dhaka")
        main.text(R.id.mobileNumber, mobile)
        main.text(R.id.etEmail, "karim@example.org")
    }

    @Test
    fun theGuideNumbersItsStepsZoomsAndTracksAStepThatStaysTrackedOnReload() {
        setOnline()
        val main = openHome().get()
        main.openHajj()
        // Local helper used twice: it opens the guide, waits for its five markers, taps the second
        // marker and then the bottom selection, and returns the fragment, so the reload repeats
        // exactly the same taps.
        fun open(): HajjGuideFragment {
            main.clickText("Hajj guide")
            assertTrue(waitFor { main.at() == R.id.hajjGuideFragment })
            val guide = page<HajjGuideFragment>(main)
            assertTrue(waitFor { guide.markerViews.size == 5 })
            guide.markerViews[1].performClick()
            guide.bottomSelection.performClick()
            idle()
            return guide
        }
        val guide = open()
        assertEquals(listOf("1", "2", "3", "4", "5"), guide.markerViews.map { it.findViewById<TextView>(R.id.markerTxt).text.toString() })
        // The on-screen texts are passed as the failure message, to show what was actually
        // displayed.
        assertTrue(main.texts().toString(), main.texts().containsAll(listOf("Tawaf", "Circle the Kaaba seven times, starting at the Black Stone.")))
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, guide.bottomSheetBehavior.state)
        main.findViewById<View>(R.id.zoomIn).performClick()
        // One zoomIn scales the layout to 1.3, and one zoomOut takes it back to 1.
        assertEquals(1.3f, guide.hajjGuideImageLayout.scaleX, 0.01f)
        main.findViewById<View>(R.id.zoomOut).performClick()
        assertEquals(1f, guide.hajjGuideImageLayout.scaleX, 0.01f)
        main.findViewById<View>(R.id.saveBtn).performClick()
        // Tracking the marker at index 1 stores the key guest:2: no one is logged in, and that
        // marker's step is saved as 2.
        assertTrue(waitFor { StubServer.store("hajjTracked").keys == setOf("guest:2") })
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        open()
        // After going back and reopening, the cross button is shown for the tracked step; clearing
        // it must empty the store and bring saveBtn back.
        assertTrue(main.findViewById<View>(R.id.cross_btn).isShown)
        main.findViewById<View>(R.id.cross_btn).performClick()
        assertTrue(waitFor { StubServer.store("hajjTracked").isEmpty() && main.findViewById<View>(R.id.saveBtn).isShown })
    }

    @Test
    fun theMapGivesTheSitesAsMarkersAndItsButtonsAndMarkersSelectASite() {
        val main = openHome().get()
        main.openHajj()
        main.clickText("Hajj map")
        assertTrue(waitFor { main.at() == R.id.hajjMapFragment })
        val map = page<HajjMapFragment>(main)
        val header = main.findViewById<RecyclerView>(R.id.header)
        // The header list must hold all five sites before the markers are checked.
        assertTrue(waitFor { header.adapter?.itemCount == 5 })
        // The served Maps SDK hands no map to getMapAsync here: these are the markers the app gives it.
        assertEquals(listOf("Masjid al-Haram", "Mina", "Arafat", "Muzdalifah", "Jamarat"), map.markers.map { it.title })
        // Index 2 is Arafat, and its latitude is checked to four decimal places.
        assertEquals(21.3549, map.markers[2].position.latitude, 1e-4)
        val site = { map.requireView().findViewById<TextView>(R.id.title).text.toString() }
        assertEquals("Masjid al-Haram", site())
        // mainBtn moves from Masjid al-Haram to the next site, Mina; header row 3 then jumps
        // straight to Muzdalifah.
        main.findViewById<View>(R.id.mainBtn).performClick()
        assertEquals("Mina", site())
        header.clickRow(3)
        assertEquals("Muzdalifah", site())
        // What a marker's click (HajjMarkerClickListener) hands on with the marker's tag.
        map.onMarkerSelected(2)
        idle()
        assertEquals("Arafat", site())
        // A marker selection also moves the header adapter's selection to the same index.
        assertEquals(2, map.materialButtonHorizontalAdapter.selectedPosition)
    }

    @Test
    fun editingAPreRegistrationFromItsDetailsUpdatesTheRecord() {
        setOnline()
        val main = openHome().get()
        main.openHajj()
        main.login()
        // register reads the token store to find its owner, so login must come before it.
        register(1)
        main.clickText("My pre-registrations")
        val list = { main.findViewById<RecyclerView>(R.id.listPreRegistrations) }
        assertTrue(waitFor { list().adapter?.itemCount == 1 })
        list().clickRow(0)
        assertTrue(waitFor { main.at() == R.id.preRegistrationDetailsFragment })
        main.findViewById<View>(R.id.mcvEdit).performClick()
        later(400)
        assertTrue(waitFor { main.findViewById<TextView>(R.id.fullName)?.text.toString() == "Pilgrim 1" })
        // The form starts from the record, its birth date included.
        assertEquals("1970-01-01", main.findViewById<TextView>(R.id.dob).text.toString())
        main.text(R.id.fullName, "Pilgrim One")
        main.text(R.id.etOccupation, "Farmer")
        main.findViewById<View>(R.id.clUploadNid).performClick()
        main.pick(photo())
        page<PersonalInfoEditFragment>(main).requireView().findViewById<View>(R.id.saveBtn).performClick()
        later(500)
        // The edit path applies the same address checks, so the bad number 17123 is refused before
        // anything is saved.
        fillAddress(main, "17123")
        val save = page<AddressEditFragment>(main).requireView().findViewById<View>(R.id.saveBtn)
        save.performClick()
        idle()
        assertEquals(main.getString(R.string.txt_error_correct_mobile_number), toast())
        main.text(R.id.mobileNumber, "01712345678")
        save.performClick()
        @Suppress("UNCHECKED_CAST")
        val record = { (StubServer.store("hajjPreReg").values.single() as List<Map<String, Any?>>).single() }
        assertTrue(waitFor { record()["fullname"] == "Pilgrim One" })
        assertEquals("karim@example.org", record()["email"])
        assertTrue(waitFor { toast() == "Successfully saved!" })
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        // Two backs leave the edit form and then the details page to reach the list, which must
        // show the new name.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { main.at() == R.id.preregistrationListFragment })
        assertTrue(main.waitForText("Pilgrim One"))
        list().clickRow(0)
        assertTrue(waitFor { main.at() == R.id.preRegistrationDetailsFragment })
        assertTrue(main.waitForText("Pilgrim One"))
    }

    /** The shown fragment of type [T]: a screen of the nav host, or a page of the wizard's pager (the activity's). */
    private inline fun <reified T> page(main: MainActivity): T = fragments(main.supportFragmentManager).filterIsInstance<T>().single()

    /**
     * Walks every fragment manager depth-first, each fragment followed by all of its children's,
     * so nested pager pages are found. page then uses single(), so it fails unless exactly one
     * fragment of the type is in the tree.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Picks [photo] in the system picker that the last tap opened. */
    private fun MainActivity.pick(photo: File) {
        // The last tap must have started an activity for result; its intent is answered with
        // RESULT_OK and the photo's file URI.
        val picker = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idle()
    }

    /**
     * Writes an 8 by 8 ARGB bitmap, compressed to PNG, into a temp file named nid*.png, giving the
     * picker a readable image.
     */
    private fun photo() = File.createTempFile("nid", ".png").apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun clickAddressSave(main: MainActivity) {
        page<AddressFragment>(main).requireView().findViewById<View>(R.id.saveBtn).performClick()
        idle()
    }

    /** Stores [count] registrations of the logged-in user on the stand-in, as the wizard's form would. */
    private fun register(count: Int) {
        @Suppress("UNCHECKED_CAST")
        val user = StubServer.store("tokens").values.first() as String
        val regs = mutableListOf<MutableMap<String, Any?>>()
        // For count 11 this builds ids 1 to 11 with tracking numbers PR0000001 to PR0000011 and
        // HT0000001 to HT0000011. Only the last record is Pending payment and the rest are Paid.
        // The TimeStamp day is n % 9 + 1, so n = 11 gives day 3.
        for (n in 1..count) regs.add(mutableMapOf("Id" to n, "prtracking" to "PR%07d".format(n), "fullname" to "Pilgrim $n",
            "hajjtrackingno" to "HT%07d".format(n), "hajjtrackingstatus" to if (n == count) "Pending payment" else "Paid",
            "identityFlag" to "NID", "identityNumber" to "1990123456789", "maritalstatus" to "Single", "spousename" to "Father $n",
            "TimeStamp" to "2025-01-0${n % 9 + 1}T10:00:00", "birthDate" to 0))
        StubServer.store("hajjPreReg")[user] = regs
    }

    @Test
    fun myPreRegistrationsPageByTenAndOpenDetailsReceiptAndStatus() {
        val main = openHome().get()
        main.openHajj()
        main.login()
        register(11)
        main.clickText("My pre-registrations")
        val list = { main.findViewById<RecyclerView>(R.id.listPreRegistrations) }
        // Eleven records are seeded and a page holds ten; the first page holds ten rows, and row 0
        // is Pilgrim 11, the last one seeded.
        assertTrue(waitFor { list().adapter!!.itemCount == 10 })
        assertTrue(main.waitForText("Pilgrim 11"))

        // A row opens its details, whose pre-registration number opens the receipt page.
        list().clickRow(0)
        assertTrue(waitFor { main.at() == R.id.preRegistrationDetailsFragment })
        assertTrue(main.waitForText("Pilgrim 11"))
        assertEquals("PR0000011", main.findViewById<TextView>(R.id.tvPreRegNo).text.toString())
        assertEquals("HT0000011", main.findViewById<TextView>(R.id.trackingNo).text.toString())
        main.findViewById<View>(R.id.clPreRegNo).performClick()
        idle()
        assertEquals(R.id.webviewFragment, main.at())
        // The receipt URL carries the pre-registration number as prtracking.
        assertTrue(shadowOf(main.findViewById<WebView>(R.id.webview)).lastLoadedUrl.contains("Receipt?prtracking=PR0000011"))
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        // The Refund button and the change-address card open their pages, served as HTML.
        for ((button, page) in listOf(R.id.btnRefund to "Refund", R.id.mcvEditAddress to "Change address")) {
            main.findViewById<View>(button).performClick()
            idle()
            assertEquals(R.id.webviewFragment, main.at())
            assertTrue(main.texts().contains(page))
            // The WebView's last URL is fetched directly, to check both the served HTML heading
            // and the text/html content type.
            val web = java.net.URL(shadowOf(main.findViewById<WebView>(R.id.webview)).lastLoadedUrl).openConnection()
            assertTrue(web.getInputStream().reader().readText().contains("<h1>$page") && web.contentType.startsWith("text/html"))
            main.onBackPressedDispatcher.onBackPressed()
            idle()
        }
        main.onBackPressedDispatcher.onBackPressed()
        // Back from the details page, the list still holds its first ten rows.
        assertTrue(waitFor { main.at() == R.id.preregistrationListFragment && list().adapter!!.itemCount == 10 })

        // The end of the list asks for the next page, which is appended.
        list().scrollToPosition(9)
        idle()
        // A large scrollBy after scrollToPosition(9) pushes the list to its bottom edge.
        list().scrollBy(0, 10_000)
        assertTrue(waitFor { list().adapter!!.itemCount == 11 })

        list().clickRow(0, R.id.ivCopy)
        val clip = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("PR0000011", clip.primaryClip!!.getItemAt(0).text.toString())
        // A paid one has no status to open; the pending one opens its status page.
        list().clickRow(1, R.id.mbPreRegStatus)
        assertEquals(R.id.preregistrationListFragment, main.at())
        // The status URL carries PR0000011, the pre-registration number, as trackingno.
        list().clickRow(0, R.id.mbPreRegStatus)
        assertTrue(waitFor { main.at() == R.id.webviewFragment })
        assertTrue(shadowOf(main.findViewById<WebView>(R.id.webview)).lastLoadedUrl.contains("Status?trackingno=PR0000011"))
    }

    @Test
    fun makkahLiveListsTheStreamsAndPlaysOneWithItsControlsAndFullScreen() {
        val main = openHome().get()
        main.openHajj()
        main.clickText("Makkah live")
        assertTrue(waitFor { main.at() == R.id.makkahLiveFragment })
        assertTrue(main.waitForText("Madinah live"))
        main.findViewById<RecyclerView>(R.id.listView).clickRow(1)
        assertTrue(waitFor { main.at() == R.id.makkahLiveVideoPlayerFragment })
        val player = page<MakkahLiveVideoPlayerFragment>(main).exoVideoManager
        // Row 1 is Madinah live, and the player's current media item must carry that stream's URI.
        assertEquals("https://media.example/live/madinah.mp4", player.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.player.playWhenReady)
        // A tap on the video hides the controls, a second shows them again; the stream stays asked to play.
        main.findViewById<View>(R.id.container).performClick()
        assertEquals(View.GONE, player.controlsView.visibility)
        main.findViewById<View>(R.id.container).performClick()
        assertEquals(View.VISIBLE, player.controlsView.visibility)
        assertTrue(player.player.playWhenReady)
        main.findViewById<View>(R.id.rightBtn).performClick()
        // Each tap on rightBtn switches orientation: the first to sensor landscape, the second
        // back to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.requestedOrientation)
        main.findViewById<View>(R.id.rightBtn).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.requestedOrientation)
    }

    @Test
    fun theRefundRequestContinuesToItsForm() {
        val main = openHome().get()
        main.openHajj()
        // Refund request is an entry in the hub; continueBtn moves from its home page to the
        // submit form.
        main.clickText("Refund request")
        assertTrue(waitFor { main.at() == R.id.refundRequestHomeFragment })
        main.findViewById<View>(R.id.continueBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.refundRequestSubmitFragment })
        assertTrue(main.waitForText(main.getString(R.string.refund_request)))
    }
}
