/*
 * Runs the app from SplashActivity, which must start MainActivity. The test builds that activity
 * from the started intent and steps through the start screen, language list, onboarding menus and
 * notification switch to home. The controller is kept because choosing another language recreates
 * the activity, so main is read from it again. The activity is then destroyed, and a MainActivity
 * started with no intent must open home directly. The saved language, the single favourite menu
 * row in deenislam.db and the flipped notification setting are then checked. The second test
 * checks that the location page follows the chosen language.
 */
package com.dalvolin

import android.database.sqlite.SQLiteDatabase
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.service.database.AppPreference
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The start job: a first run from the launcher through onboarding to home, then a later start. */
@RunWith(RobolectricTestRunner::class)
class StartJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    @Test
    fun firstRunOnboardsToHomeAndTheNextStartOpensHomeWithTheChoices() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The intent the splash started; it is reused below to build MainActivity as the launcher
        // flow would.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val first = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        idle()
        var main = first.get()
        assertEquals(R.id.startFragment, main.at())

        main.findViewById<View>(R.id.startBtn).performClick()
        idle()
        assertEquals(R.id.boardingOneFragment, main.at())
        // Row 1 of the language list is English, as the check on the language below shows.
        main.findViewById<RecyclerView>(R.id.languageList).clickRow(1)
        // Another language than the activity's remakes it.
        main = first.get()
        assertEquals(R.id.onboardingFragment, main.at())
        assertEquals("en", BaseApplication.language)

        main.findViewById<View>(R.id.continueBtn).performClick()
        idle()
        // Clicks the card inside the first menu row; that choice is read back later as ALQuran in
        // fav_menu.
        main.findViewById<RecyclerView>(R.id.menuView).clickRow(0, R.id.menu_cardview)
        main.findViewById<View>(R.id.continueBtn).performClick()
        idle()
        // Read before the toggle, so the end of the test can expect the opposite value.
        val notifyBefore = AppPreference.getPrayerNotificationSetting().allNotify
        main.findViewById<View>(R.id.notificationSwitch).performClick()
        idle()
        main.findViewById<View>(R.id.continueBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.home })
        assertTrue(waitFor { main.findViewById<View>(R.id.bottom_navigation)?.isShown == true })
        // The dashboard tab shows the patches the backend sent for the chosen language.
        assertTrue(waitFor { texts(main.window.decorView).contains("Features") })
        assertTrue(StubServer.calls.contains("api.service.example/api/Dashboard/GetDashboardPatch"))
        // A full teardown, so the next build is a fresh start that must skip onboarding.
        first.pause().stop().destroy()

        val again = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        assertEquals(R.id.home, again.get().at())
        val app = BaseApplication.instance
        assertEquals("en", runBlocking { app.settingRepository.getLanguage() })
        // Opens the app's database read-only to check what onboarding stored.
        SQLiteDatabase.openDatabase(app.getDatabasePath("deenislam.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT menutag FROM fav_menu", null).use { c ->
                assertTrue(c.moveToFirst())
                assertEquals("ALQuran", c.getString(0))
                // Exactly one favourite row, so only the single click was saved.
                assertEquals(1, c.count)
            }
        }
        assertEquals(!notifyBefore, AppPreference.getPrayerNotificationSetting().allNotify)
    }

    @Test
    fun theOnboardingLocationPageFollowsTheChosenLanguage() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        var main = controller.get()
        idle()
        // Back from onboarding leads to the start screen (the language screen leaves the stack).
        for ((row, words) in listOf(0 to listOf("স্বয়ংক্রিয় লোকেশন", "পরবর্তী"), 1 to listOf("Auto location", "Next"))) {
            main.findViewById<View>(R.id.startBtn).performClick()
            idle()
            main.findViewById<RecyclerView>(R.id.languageList).clickRow(row)
            main = controller.get()
            assertEquals(R.id.onboardingFragment, main.at())
            assertTrue(texts(main.window.decorView).toString(), waitFor { texts(main.window.decorView).containsAll(words) })
            main.onBackPressedDispatcher.onBackPressed()
            idle()
        }
    }
}
