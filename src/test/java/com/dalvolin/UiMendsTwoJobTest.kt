/*
 * Three Robolectric tests walk the app the way a user would: signup, login, profile editing and
 * the quiz leaderboard; the Quran reader's caution dialog, bottom sheet and ayat menu; and a first
 * run from the splash screen through onboarding into a Bangla home. backArrowLeadsTo bundles the
 * check used on each page: the back image has art, and tapping it reaches a given destination. The
 * tests change shared state that outlives one test: Subscription.isSubscribed, which stopServer
 * turns off again, and the quiz scores kept in StubServer's store. Checks on layout compare view
 * rectangles or offsets, so they run only after idle() or waitFor has let the views lay out.
 */
package com.dalvolin

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.utils.singleton.Subscription
import com.dalvolin.views.adapters.dashboard.DashboardPatchAdapter
import com.dalvolin.views.adapters.islamicquiz.IslamicQuizAdapter
import com.dalvolin.views.login.LoginFragment
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.more.UpdateProfileFragment
import com.dalvolin.views.signup.SignupFragment
import com.dalvolin.views.splash.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** Buttons with art or a word, a dialog with its text, a reader without overlaps, labels in the page's language. */
@RunWith(RobolectricTestRunner::class)
class UiMendsTwoJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() {
        // This is reset before the server stops because the first test sets the global flag to
        // true, and it would otherwise still be set when the next test starts.
        Subscription.isSubscribed = false
        StubServer.stop()
    }

    /** The back arrow of the page shown now: it has art, and a tap leaves the page for [to]. */
    private fun MainActivity.backArrowLeadsTo(page: View, to: Int) {
        // The image must have a drawable before the click, so a back arrow with no art fails here
        // even if its tap still navigates.
        val back = page.findViewById<ImageView>(R.id.backBtn)
        assertNotNull(back.drawable)
        back.performClick()
        assertTrue(waitFor { at() == to })
    }

    @Test
    fun blankButtonsShowArtOrWordsAndTheBackButtonsWork() {
        val main = openHome().get()
        main.openMore()
        main.findViewById<View>(R.id.profileLayout).performClick()
        assertTrue(waitFor { main.at() == R.id.loginFragment })
        main.fragment<LoginFragment>().requireView().findViewById<View>(R.id.signupBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.signupFragment })
        assertTrue(main.texts().containsAll(listOf(main.localString(R.string.login_google), main.localString(R.string.login_facebook))))
        main.backArrowLeadsTo(main.fragment<SignupFragment>().requireView(), R.id.loginFragment)
        // The second back arrow is read from the login page, so the signup page must already be
        // gone; the two calls only work in this order.
        main.backArrowLeadsTo(main.fragment<LoginFragment>().requireView(), R.id.home)

        // Edit profile: the gender choices read their words and show which one is picked.
        main.login()
        // The flag is set after login and before More opens, so edit profile is reached as a
        // subscribed user; stopServer clears it.
        Subscription.isSubscribed = true
        main.openMore()
        main.findViewById<View>(R.id.editProfile).performClick()
        assertTrue(waitFor { main.at() == R.id.updateProfileFragment })
        idle()
        val profile = main.fragment<UpdateProfileFragment>().requireView()
        // The resource ids are turned into strings through the activity's localString, so the
        // expected words are in the page's language, not fixed text.
        assertTrue(texts(profile).containsAll(listOf(R.string.gender_male, R.string.gender_female, R.string.gender_skip).map(main::localString)))
        assertNotNull(profile.findViewById<ImageView>(R.id.ic_avatar).drawable)
        val male = profile.findViewById<MaterialButton>(R.id.maleBtn)
        val female = profile.findViewById<MaterialButton>(R.id.femaleBtn)
        male.performClick()
        idle()
        assertTrue(male.isChecked && !female.isChecked)
        val fill = male.backgroundTintList!!
        // Each state list is read with the button's own drawable state, falling back to 0 if no
        // state matches. The checked male fill must differ from the unchecked female fill; if both
        // resolved to the same colour, or both fell back to 0, the test fails.
        assertNotEquals(fill.getColorForState(male.drawableState, 0), fill.getColorForState(female.drawableState, 0))
        main.backArrowLeadsTo(profile, R.id.home)

        // The quiz leaderboard with one player: the second and third places stay empty, not blank cards.
        StubServer.store("quiz_scores")["8801712345678"] = listOf(mapOf("score" to 15, "playtime" to 12.5, "at" to 0L))
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_dashboard
        idle()
        val feed = main.list { it is DashboardPatchAdapter }
        // The quiz row is found by its appDesign rather than a fixed index, so the test still
        // holds if the feed's order changes.
        val quiz = (feed.adapter as DashboardPatchAdapter).items.indexOfFirst { it.appDesign == "Quiz" }
        feed.clickRow(quiz, R.id.seeBtn)
        assertTrue(waitFor { main.at() == R.id.islamicQuizHomeFragment })
        // Row 1 is scrolled into view so that the row with the winner cards is laid out before its
        // text is awaited.
        main.list { it is IslamicQuizAdapter }.scrollToPosition(1)
        // The number is expected to show masked: its first five digits, "***", then its last
        // three, so "8801712345678" shows as "88017***678".
        assertTrue(main.waitForText("88017***678"))
        assertTrue(main.findViewById<View>(R.id.mcvWinnerFirst).isShown)
        assertFalse(main.findViewById<View>(R.id.mcvWinnerSecond).isShown)
        assertFalse(main.findViewById<View>(R.id.mcvWinnerThird).isShown)
    }

    @Test
    fun theReaderCautionDialogSettingsAndAyatMenuShowApartAndInBangla() {
        val main = openIkhlasInReader()
        assertTrue(main.findViewById<View>(R.id.zoomInBtn).width > 0)
        assertNotNull(main.findViewById<View>(R.id.navDrawer).background)
        val sheet = main.findViewById<View>(R.id.bottomPlayerContainer)
        assertNotNull(sheet.background)
        // The sheet's top must equal the coordinator's height minus the mini player's height. For
        // example, a 1000 px coordinator and an 80 px mini player put the sheet's top at 920, so
        // only a strip as tall as the mini player shows.
        assertEquals(main.findViewById<View>(R.id.coordinatorLayout).height - main.findViewById<View>(R.id.miniPlayer).height, sheet.top)

        main.findViewById<View>(R.id.cautionBtn).performClick()
        idle()
        val caution = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(caution.contains("সতর্কতা"))
        assertTrue(caution.any { it.contains("বাংলা অক্ষরে আরবির উচ্চারণ কেবল কাছাকাছি") })
        // The caution dialog is closed before the share click, so the dialog read next is the ayat
        // options dialog and no longer sits on top of the page.
        ShadowDialog.getLatestDialog().dismiss()

        main.findViewById<RecyclerView>(R.id.recyclerView).clickRow(0, R.id.shareBtn)
        val options = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.optionList)
        // Only the first three options are compared, so options added after them do not break the
        // check.
        assertEquals(listOf("প্রিয়তে যোগ করুন", "তাফসির", "কপি করুন"), texts(options).take(3))
    }

    @Test
    fun aBanglaFirstRunShowsBanglaPagesHomeLabelsApartAndTheRamadanCardOverNoControl() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The main activity is built from the intent that the splash screen started, so it opens
        // as the splash screen asked.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle()
        main.findViewById<View>(R.id.startBtn).performClick()
        idle()
        // Onboarding is walked in order: start, the first language row, continue, the first menu
        // card, continue. Each click is followed by idle() so that the next page's views exist.
        main.findViewById<RecyclerView>(R.id.languageList).clickRow(0)
        main.findViewById<View>(R.id.continueBtn).performClick()
        idle()
        main.findViewById<RecyclerView>(R.id.menuView).clickRow(0, R.id.menu_cardview)
        main.findViewById<View>(R.id.continueBtn).performClick()
        idle()
        // The onboarding prayer page reads the activity's own resources.
        assertTrue(main.texts().toString(), main.texts().containsAll(listOf("ফজর", "যোহর", "আসর", "মাগরিব", "এশা")))
        main.findViewById<View>(R.id.continueBtn).performClick()
        // The safe call allows for the bottom bar not existing yet while the wait repeats.
        assertTrue(waitFor { main.at() == R.id.home && main.findViewById<View>(R.id.bottom_navigation)?.isShown == true })

        // Each tab's label shows whole, inside its own tab.
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation).getChildAt(0) as ViewGroup
        // single() also requires each tab to show exactly one text, so a label drawn twice fails.
        assertEquals(listOf("হোম", "কুরআন", "৫ স্তম্ভ", "নামাজ", "আরও"), (0 until 5).map { texts(tabs.getChildAt(it)).single() })
        for (tab in (0 until 5).map { tabs.getChildAt(it) }) {
            val label = tab.findViewById<View>(com.google.android.material.R.id.navigation_bar_item_labels_group)
            // The labels group must be narrower than its tab, so the label fits inside the tab
            // instead of spilling into the next one.
            assertTrue(label.width < tab.width)
        }

        // On More, the Ramadan card covers neither a control nor the top bar's title.
        main.openMore()
        assertTrue(waitFor { main.ramadanRemainCard.isShown })
        // getGlobalVisibleRect fills the rectangle with the part of the view that is on screen, in
        // window coordinates, so rectangles from different parents can be compared.
        fun rect(view: View) = Rect().also { view.getGlobalVisibleRect(it) }
        val card = rect(main.ramadanRemainCard)
        // The view tree is walked depth-first, collecting each shown, clickable view whose
        // rectangle meets the card. Hidden views are skipped along with their children, and so is
        // the card itself with everything inside it, so the card's own buttons never count as
        // covered.
        fun covered(view: View): List<View> = if (!view.isShown || view === main.ramadanRemainCard) emptyList() else
            listOfNotNull(view.takeIf { it.isClickable && Rect.intersects(card, rect(it)) }) +
                ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { covered(g.getChildAt(it)) } } ?: emptyList())
        assertEquals(emptyList<View>(), covered(main.window.decorView))
        val title = main.findViewById<View>(R.id.actionbar).findViewById<TextView>(R.id.pageTitle)
        assertFalse(Rect.intersects(card, rect(title)))

        // The Quranic dua page's rows, inflated in the activity's context.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_quran
        assertTrue(main.waitForText("কুরআনি দোয়া"))
        main.clickText("কুরআনি দোয়া")
        assertTrue(main.waitForText("হে আমাদের রব"))
        assertTrue(main.texts().contains("শেয়ার"))
    }
}
