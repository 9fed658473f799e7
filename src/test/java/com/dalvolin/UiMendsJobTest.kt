/*
 * Three Robolectric tests open a page of the running app, click through to a dialog or a child
 * page, and check what shows there: buttons that carry an icon, labels in Bangla, labels stacked
 * without overlap, and the share intent and directions link that an Eid jamat row builds.
 * StubServer is started before each test and stopped after it. A click is always followed by
 * idle() or a waitFor before its result is read, because dialogs and fragment views appear only
 * after that.
 */
package com.dalvolin

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvolin.views.adapters.eidjamat.EidJamatAdapter
import com.dalvolin.views.prayertimes.PrayerTimeSettingFragment
import com.dalvolin.views.prayertimes.PrayerTimesFragment
import com.google.android.material.button.MaterialButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** Buttons with art or a word, labels that show apart and in the page's language (Bangla here). */
@RunWith(RobolectricTestRunner::class)
class UiMendsJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    @Test
    fun theReaderTopBarShowsItsButtonsAndTheTranslatorPickerItsHeadings() {
        val main = openIkhlasInReader()
        assertNotNull(main.findViewById<MaterialButton>(R.id.backButton).icon)
        assertTrue(main.texts().containsAll(listOf("মেনু", "সতর্কতা", "আরবি", "বাংলা")))
        main.findViewById<View>(R.id.filterIcon).performClick()
        idle()
        // getLatestDialog returns the dialog shown most recently, so this reads the translator
        // picker only because the filter click was the last thing to open one.
        val picker = ShadowDialog.getLatestDialog()
        assertEquals("বাংলা অনুবাদ", picker.findViewById<TextView>(R.id.translationByTxt).text.toString())
        assertEquals("ইংরেজি অনুবাদ", picker.findViewById<TextView>(R.id.translationByTxt1).text.toString())
    }

    @Test
    fun prayerSettingsShowTheBackArrowAndTheirLabelsApart() {
        val main = openHome().get()
        assertTrue(main.waitForText("নামাজের সময়"))
        main.clickText("নামাজের সময়")
        assertTrue(waitFor { main.at() == R.id.prayerTimesFragment })
        // The leftBtn is looked up inside the prayer fragment's own action bar, so a leftBtn
        // elsewhere in the activity cannot be clicked by mistake.
        main.fragment<PrayerTimesFragment>().requireView().findViewById<View>(R.id.actionbar).findViewById<View>(R.id.leftBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.prayerTimeSettingFragment })
        idle()
        val page = main.fragment<PrayerTimeSettingFragment>().requireView()
        assertNotNull(page.findViewById<ImageView>(R.id.backBtn).drawable)
        assertEquals("সব নামাজ", page.findViewById<TextView>(R.id.notificationSwitch).text.toString())
        // top and bottom are offsets within each view's parent, so top >= bottom proves the method
        // name starts below the sample text's last pixel, with no overlap.
        assertTrue(page.findViewById<View>(R.id.methodNameTv).top >= page.findViewById<View>(R.id.sampleText).bottom)
        assertTrue(page.findViewById<View>(R.id.asrMethodTv).top >= page.findViewById<View>(R.id.asrMethodLabel).bottom)
    }

    @Test
    fun anEidJamatRowSharesItsPlaceAndOpensTheWayThere() {
        val main = openHome().get()
        assertTrue(main.waitForText("ঈদের জামাত"))
        main.clickText("ঈদের জামাত")
        assertTrue(main.waitForText("National Eidgah"))
        val rows = main.list { it is EidJamatAdapter }
        assertTrue(texts(rows).containsAll(listOf("শেয়ার", "পথনির্দেশ")))
        rows.clickRow(0, R.id.shareBtn)
        // A share opens a chooser, so the started activity's intent wraps the real share intent in
        // EXTRA_INTENT, and that inner intent carries the text.
        val share = shadowOf(BaseApplication.instance).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The text is the row's name, a newline, then its time and its address joined by " · ".
        assertEquals("National Eidgah\n8:00 AM · Secretariat Road, Dhaka", share.getStringExtra(Intent.EXTRA_TEXT))
        rows.clickRow(0, R.id.locBtn)
        assertTrue(waitFor { main.at() == R.id.webViewFragment })
        // The directions button passes the row's coordinates to the web view page as the
        // destination in its "webpage" argument.
        assertTrue(main.navController.currentBackStackEntry!!.arguments!!.getString("webpage")!!.contains("daddr=23.7296,90.4036"))
    }
}
