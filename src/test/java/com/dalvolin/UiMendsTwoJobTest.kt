package com.dalvolin

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.utils.singleton.Subscription
import com.dalvolin.views.adapters.dashboard.DashboardPatchAdapter
import com.dalvolin.views.adapters.islamicquiz.IslamicQuizAdapter
import com.dalvolin.views.login.LoginFragment
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.more.UpdateProfileFragment
import com.dalvolin.views.signup.SignupFragment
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** Buttons with art or a word, a dialog with its text, a reader without overlaps, labels in the page's language. */
@RunWith(RobolectricTestRunner::class)
class UiMendsTwoJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() {
        Subscription.isSubscribed = false
        StubServer.stop()
    }

    /** The back arrow of the page shown now: it has art, and a tap leaves the page for [to]. */
    private fun MainActivity.backArrowLeadsTo(page: View, to: Int) {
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
        main.backArrowLeadsTo(main.fragment<LoginFragment>().requireView(), R.id.home)

        // Edit profile: the gender choices read their words and show which one is picked.
        main.login()
        Subscription.isSubscribed = true
        main.openMore()
        main.findViewById<View>(R.id.editProfile).performClick()
        assertTrue(waitFor { main.at() == R.id.updateProfileFragment })
        idle()
        val profile = main.fragment<UpdateProfileFragment>().requireView()
        assertTrue(texts(profile).containsAll(listOf(R.string.gender_male, R.string.gender_female, R.string.gender_skip).map(main::localString)))
        assertNotNull(profile.findViewById<ImageView>(R.id.ic_avatar).drawable)
        val male = profile.findViewById<MaterialButton>(R.id.maleBtn)
        val female = profile.findViewById<MaterialButton>(R.id.femaleBtn)
        male.performClick()
        idle()
        assertTrue(male.isChecked && !female.isChecked)
        val fill = male.backgroundTintList!!
        assertNotEquals(fill.getColorForState(male.drawableState, 0), fill.getColorForState(female.drawableState, 0))
        main.backArrowLeadsTo(profile, R.id.home)

        // The quiz leaderboard with one player: the second and third places stay empty, not blank cards.
        StubServer.store("quiz_scores")["8801712345678"] = listOf(mapOf("score" to 15, "playtime" to 12.5, "at" to 0L))
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_dashboard
        idle()
        val feed = main.list { it is DashboardPatchAdapter }
        val quiz = (feed.adapter as DashboardPatchAdapter).items.indexOfFirst { it.appDesign == "Quiz" }
        feed.clickRow(quiz, R.id.seeBtn)
        assertTrue(waitFor { main.at() == R.id.islamicQuizHomeFragment })
        main.list { it is IslamicQuizAdapter }.scrollToPosition(1)
        assertTrue(main.waitForText("88017***678"))
        assertTrue(main.findViewById<View>(R.id.mcvWinnerFirst).isShown)
        assertFalse(main.findViewById<View>(R.id.mcvWinnerSecond).isShown)
        assertFalse(main.findViewById<View>(R.id.mcvWinnerThird).isShown)
    }

    @Test
    fun theReaderCautionDialogSettingsAndAyatMenuShowApartAndInBangla() {
        val main = openHome().get()
        assertTrue(main.waitForText("আল কুরআন"))
        main.clickText("আল কুরআন")
        assertTrue(main.waitForText("আল-ইখলাস"))
        main.clickText("আল-ইখলাস")
        assertTrue(main.waitForText("বলো, তিনি আল্লাহ, এক।"))
        assertTrue(main.findViewById<View>(R.id.zoomInBtn).width > 0)
        assertNotNull(main.findViewById<View>(R.id.navDrawer).background)
        val sheet = main.findViewById<View>(R.id.bottomPlayerContainer)
        assertNotNull(sheet.background)
        assertEquals(main.findViewById<View>(R.id.coordinatorLayout).height - main.findViewById<View>(R.id.miniPlayer).height, sheet.top)

        main.findViewById<View>(R.id.cautionBtn).performClick()
        idle()
        val caution = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(caution.contains("সতর্কতা"))
        assertTrue(caution.any { it.contains("বাংলা অক্ষরে আরবির উচ্চারণ কেবল কাছাকাছি") })
        ShadowDialog.getLatestDialog().dismiss()

        main.findViewById<RecyclerView>(R.id.recyclerView).clickRow(0, R.id.shareBtn)
        val options = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.optionList)
        assertEquals(listOf("প্রিয়তে যোগ করুন", "তাফসির", "কপি করুন"), texts(options).take(3))
    }
}
