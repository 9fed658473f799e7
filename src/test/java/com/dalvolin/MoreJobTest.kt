/*
 * Covers the More tab and what hangs off it: the profile header, the privacy and terms web pages,
 * app sharing, language choice, the settings subscreens, profile editing and account deletion.
 * Each test starts the stub server fresh. Teardown also clears the global Subscription flag,
 * because one test sets it and it would otherwise carry over to later tests in the same process.
 * Results are checked both in the UI and at their source: the stub's account store, the setting
 * repository, AppPreference and the shadow AlarmManager.
 */
package com.dalvolin

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.service.database.AppPreference
import com.dalvolin.utils.singleton.Subscription
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** The More job (profile header, web pages, share, language, settings, delete account) and profile update. */
@RunWith(RobolectricTestRunner::class)
class MoreJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() {
        Subscription.isSubscribed = false
        StubServer.stop()
    }

    @Test
    fun moreShowsTheProfileAndOpensItsPages() {
        val main = openHome().get()
        main.login()
        @Suppress("UNCHECKED_CAST")
        (StubServer.store("accounts")["8801712345678"] as MutableMap<String, String>)["FirstName"] = "Abdul"
        main.openMore()
        assertTrue(main.waitForText("Abdul"))

        main.findViewById<View>(R.id.privacyPolicy).performClick()
        idle()
        assertEquals(R.id.webviewFragment, main.at())
        assertTrue(main.texts().any { it in main.bothLanguages(R.string.privacy_policy) })
        // The web view screen is checked by the last URL handed to the shadow WebView, since
        // Robolectric does not render pages.
        assertEquals("https://portal.example/privacy_policy.html", shadowOf(main.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        // Back returns to More, so its share and settings rows can be clicked next.
        main.onBackPressedDispatcher.onBackPressed()
        idle()

        main.findViewById<View>(R.id.shareApp).performClick()
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Only checks that the shared text carries a web link, not its exact wording.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://"))

        main.findViewById<View>(R.id.settings).performClick()
        assertTrue(waitFor { main.at() == R.id.settingFragment })
        assertTrue(main.texts().any { it in main.bothLanguages(R.string.settings) })
        main.findViewById<View>(R.id.terms).performClick()
        idle()
        // The terms row inside settings opens the same web view screen, this time with the terms
        // page.
        assertEquals("https://portal.example/terms_condition.html", shadowOf(main.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun languageChoiceIsSavedAndApplied() {
        val main = openHome().get()
        main.openMore()
        main.findViewById<View>(R.id.language).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.languageList).clickRow(1)
        // Row 1 of the language dialog is English. The choice must update both the in-memory
        // BaseApplication.language and the persisted value the repository returns.
        assertEquals("en", BaseApplication.language)
        assertEquals("en", runBlocking { BaseApplication.instance.settingRepository.getLanguage() })
    }

    @Test
    fun settingsLanguageSheetListsTheLanguagesAndAppliesTheChoice() {
        val main = openHome().get()
        main.openMore()
        main.findViewById<View>(R.id.settings).performClick()
        main.settings().findViewById<View>(R.id.language).performClick()
        idle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.languageList)
        // Takes the first text of each of the two rows. This pins the Bangla-then-English order
        // that the clickRow(1) calls rely on.
        assertEquals(listOf("বাংলা", "English"), (0..1).map { texts(list.findViewHolderForAdapterPosition(it)!!.itemView).first() })
        list.clickRow(1)
        assertEquals("en", BaseApplication.language)
        assertEquals("en", runBlocking { BaseApplication.instance.settingRepository.getLanguage() })
    }

    /** The settings screen's view, once shown and its rows joined. */
    private fun com.dalvolin.views.main.MainActivity.settings(): View =
        fragment<com.dalvolin.views.more.SettingFragment>().requireView().also { idle() }

    @Test
    fun feedbackOpensFromMoreWithItsTitleAndBack() {
        val main = openHome().get()
        main.openMore()
        main.findViewById<View>(R.id.feedback).performClick()
        assertTrue(waitFor { main.at() == R.id.feedbackFragment })
        assertTrue(main.texts().contains(main.localString(R.string.feedback)))
        // The fragment's own back button is used here, not the system back, and it must return to
        // home.
        main.fragment<com.dalvolin.views.more.FeedbackFragment>().requireView().findViewById<View>(R.id.backBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.home })
    }

    @Test
    fun statusAndNotificationSettingsOpenFromSettings() {
        val main = openHome().get()
        main.openMore()
        main.findViewById<View>(R.id.settings).performClick()
        main.settings().findViewById<View>(R.id.status).performClick()
        // Advances the main looper clock by one second, so work the click schedules with up to
        // that much delay runs before the destination is polled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(waitFor { main.at() == R.id.statusFragment })
        assertTrue(main.texts().contains(main.localString(R.string.status)))
        main.onBackPressedDispatcher.onBackPressed()
        idle()

        // Notification settings: the saved prayer switches; the master one sets all five, and the alarms follow.
        main.settings().findViewById<View>(R.id.notificationSettings).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(waitFor { main.at() == R.id.notificationSettingsFragment })
        assertTrue(main.texts().contains(main.localString(R.string.notification_settings)))
        // The shadow AlarmManager lists scheduled alarms, so each switch change can be checked
        // against the number of prayer alarms set.
        val alarms = shadowOf(main.getSystemService(android.app.AlarmManager::class.java))
        main.clickText(main.localString(R.string.maghrib))
        var setting = AppPreference.getPrayerNotificationSetting()
        // The list order is the master flag, then the five prayers. Turning on only maghrib sets
        // just its flag and schedules exactly one alarm.
        assertEquals(listOf(false, false, false, false, true, false), with(setting) { listOf(allNotify, fajr, dhuhr, asr, maghrib, isha) })
        assertEquals(1, alarms.scheduledAlarms.size)
        main.clickText(main.localString(R.string.all_prayers))
        setting = AppPreference.getPrayerNotificationSetting()
        assertTrue(with(setting) { allNotify && fajr && dhuhr && asr && maghrib && isha })
        // The master switch turns all five prayers on, which gives five alarms, one per prayer.
        assertEquals(5, alarms.scheduledAlarms.size)
        main.clickText(main.localString(R.string.all_prayers))
        // Clicking the master switch again clears the prayers, checked here through isha, and
        // leaves no alarm scheduled.
        assertFalse(AppPreference.getPrayerNotificationSetting().isha)
        assertEquals(0, alarms.scheduledAlarms.size)
    }

    @Test
    fun updatedProfileShowsInMoreAndEditingIsBehindThePremiumGate() {
        runBlocking { BaseApplication.instance.settingRepository.setLanguage("en") }
        // The language is set to English and onCreate runs again before the activity opens. That
        // is why the hint and toast below can be compared as English literals.
        BaseApplication.instance.onCreate()
        val main = openHome().get()
        main.login()
        // The premium flag is set after login and before the edit button is clicked; teardown
        // resets it.
        Subscription.isSubscribed = true
        main.openMore()
        main.findViewById<View>(R.id.editProfile).performClick()
        assertTrue(waitFor { main.at() == R.id.updateProfileFragment })
        idle()
        assertEquals("Enter first name", main.findViewById<TextView>(R.id.firstname).hint.toString())
        main.findViewById<View>(R.id.submitBtn).performClick()
        idle()
        assertEquals("Enter first name", ShadowToast.getTextOfLatestToast())
        // Submitting with an empty first name shows the same text as the hint in a toast and sends
        // no UpdateProfile request.
        assertTrue(StubServer.calls.none { it.endsWith("Account/UpdateProfile") })
        main.findViewById<TextView>(R.id.firstname).text = "Rahim"
        main.findViewById<TextView>(R.id.lastname).text = "Uddin"
        main.findViewById<TextView>(R.id.dob).text = "1990-01-31"
        main.findViewById<View>(R.id.maleBtn).performClick()
        main.findViewById<View>(R.id.submitBtn).performClick()
        // On success the app returns to home. Waiting for the bottom navigation view as well makes
        // sure home's layout is in place before More is opened again.
        assertTrue(waitFor { main.at() == R.id.home && main.findViewById<View>(R.id.bottom_navigation) != null })
        main.openMore()
        assertTrue(main.waitForText("Rahim Uddin"))
        @Suppress("UNCHECKED_CAST")
        assertEquals("Male", (StubServer.store("accounts")["8801712345678"] as Map<String, String>)["Gender"])

        // Unsubscribed, the same button leads to premium.
        Subscription.isSubscribed = false
        main.findViewById<View>(R.id.editProfile).performClick()
        idle()
        // With the flag off, the edit button routes to the premium screen instead of the profile
        // form.
        assertEquals(R.id.premiumFragment, main.at())
    }

    @Test
    fun deletingTheAccountRemovesItAndLogsOut() {
        val main = openHome().get()
        main.login()
        main.openMore()
        assertTrue(main.waitForText("8801712345678"))
        main.findViewById<View>(R.id.deleteAccount).performClick()
        idle()
        assertEquals(R.id.deletingAccountFragment, main.at())
        assertTrue(main.texts().contains("8801712345678"))
        // Deletion goes through a confirmation screen that shows the account number; the account
        // is removed only after its delete button is clicked.
        main.findViewById<View>(R.id.deleteBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.home && main.findViewById<View>(R.id.bottom_navigation) != null })
        assertFalse(BaseApplication.loggedIn)
        assertFalse(StubServer.store("accounts").containsKey("8801712345678"))
        // Deletion is checked in three places: the login flag, the stub's account map, and the
        // stored user id, which is reset to an empty string.
        assertEquals("", runBlocking { BaseApplication.instance.settingRepository.getUserId() })
        // More's header no longer names the deleted account.
        main.openMore()
        // The header name must read as the login label in either language. The safe call lets the
        // poll keep going while the view is not yet present.
        assertTrue(waitFor { main.findViewById<TextView>(R.id.profileName)?.text in main.bothLanguages(R.string.login) })
        assertFalse(main.texts().contains("8801712345678"))
    }
}
