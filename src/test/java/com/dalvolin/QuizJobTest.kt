/*
 * Drives the Islamic quiz through MainActivity's real screens against the stub server: the
 * dashboard quiz patch, the quiz home and its leaderboard, timed questions, and the result screen.
 * Submitted scores are read back from the stub's "quiz_scores" store, keyed by user number. Each
 * test starts in English by setting the language and rerunning the application's onCreate; tests
 * that need Bangla repeat that pair. Timers are advanced with later(), which moves the main
 * looper's clock. startQuiz keeps the activity controller in `home`, so a test can pause and
 * resume it.
 */
package com.dalvolin

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.dalvolin.views.adapters.common.gridmenu.MenuAdapter
import com.dalvolin.utils.localize
import com.dalvolin.views.adapters.dashboard.DashboardPatchAdapter
import com.dalvolin.views.adapters.islamicquiz.IslamicQuizAdapter
import com.dalvolin.views.adapters.quran.learning.QuizMultipleChoiceAdapter
import com.dalvolin.views.main.MainActivity
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

/** The Islamic quiz: its home (categories for guests and users, leaderboard), the timed questions, the result, the dashboard carousel. */
@RunWith(RobolectricTestRunner::class)
class QuizJobTest {

    @Before
    fun startServer() {
        StubServer.start()
        // The language is set first and onCreate rerun afterwards, so the application is expected
        // to come up in English.
        runBlocking { BaseApplication.instance.settingRepository.setLanguage("en") }
        BaseApplication.instance.onCreate()
    }

    @After
    fun stopServer() = StubServer.stop()

    /**
     * The number scores are looked up under by default, and whose leaderboard row is expected to
     * be marked.
     */
    private val me = "8801712345678"
    private lateinit var home: org.robolectric.android.controller.ActivityController<MainActivity>

    /**
     * One user's submitted scores in order, or null if none; one submission of 10 gives
     * listOf(10).
     */
    private fun scores(user: String = me) = (StubServer.store("quiz_scores")[user] as List<*>?)?.map { (it as Map<*, *>)["score"] }

    private fun later(seconds: Long) {
        // Advancing the looper clock runs delayed posts such as the question countdown and the
        // move to the next question, instead of sleeping in real time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        idle()
    }

    /** The dashboard's quiz patch, scrolled into view. */
    private fun MainActivity.quizPatch(): View {
        val feed = list { it is DashboardPatchAdapter }
        // Position of the first feed row whose design is "Quiz".
        val row = (feed.adapter as DashboardPatchAdapter).items.indexOfFirst { it.appDesign == "Quiz" }
        feed.scrollToPosition(row)
        // Scrolling alone does not bind the row; after idling, the view holder below exists, and
        // it would be null for a row still off-screen.
        idle()
        return feed.findViewHolderForAdapterPosition(row)!!.itemView
    }

    /** Home, then the dashboard quiz patch's "See more", the way the dashboard routes "qz". */
    private fun MainActivity.openQuizHome(): MainActivity {
        val button = quizPatch().findViewById<View>(R.id.seeBtn)
        assertTrue(waitFor { button.isShown })
        button.performClick()
        // "See more" is expected to navigate to the quiz home, which can take a few frames.
        assertTrue(waitFor { at() == R.id.islamicQuizHomeFragment })
        return this
    }

    /** Taps the quiz home's menu item named [name] (the dashboard's carousel shows the same names). */
    private fun MainActivity.category(name: String) {
        // Depth-first search of visible views only: a RecyclerView matches when its adapter is a
        // MenuAdapter and its texts include name, otherwise its children are searched and the
        // first match wins. Hidden subtrees are skipped, so a hidden screen showing the same names
        // cannot match.
        fun find(v: View): RecyclerView? = if (!v.isShown) null else (v as? RecyclerView)?.takeIf { it.adapter is MenuAdapter && texts(it).contains(name) }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        assertTrue(waitFor { find(window.decorView) != null })
        val menu = find(window.decorView)!!
        // Rows not yet bound give null and are skipped, so the first bound row showing the name is
        // tapped.
        val row = (0 until menu.adapter!!.itemCount).first { menu.findViewHolderForAdapterPosition(it)?.itemView?.let(::texts)?.contains(name) == true }
        menu.clickRow(row)
    }

    /** Logs in, opens the quiz home and the category at [position]; waits for its first question. */
    private fun startQuiz(category: String, first: String): MainActivity {
        // Kept in the field so tests can pause and resume the same activity.
        home = openHome()
        val main = home.get()
        main.login()
        main.openQuizHome().category(category)
        assertTrue(waitFor { main.at() == R.id.quizQuestionFragment })
        // The question screen may appear before its first question loads, so the text is awaited
        // too.
        assertTrue(main.waitForText(first))
        return main
    }

    /**
     * option is the row index in the choices list; in these questions row 0 is right for the first
     * one and row 1 for the second.
     */
    private fun MainActivity.answer(option: Int) = list { it is QuizMultipleChoiceAdapter }.clickRow(option)

    /**
     * The toast uses a custom layout; its second child is expected to hold the message.
     */
    private fun toast(): TextView = (ShadowToast.getLatestToast().view as android.view.ViewGroup).getChildAt(1) as TextView

    @Test
    fun leavingMidQuizSubmitsThePartialScore() {
        val main = startQuiz("Prophets", "Which prophet built the ark?")
        main.answer(0)
        // Pausing mid-quiz is expected to submit the points so far, one right answer worth 10, and
        // return to the quiz home.
        home.pause()
        assertTrue(waitFor { scores() == listOf(10) && main.at() == R.id.islamicQuizHomeFragment })
        // The left quiz's next question does not come after the pause.
        home.resume()
        // Fifteen seconds would cover both the answer delay and a full question timer, yet no
        // question should reappear.
        later(15)
        assertEquals(R.id.islamicQuizHomeFragment, main.at())
    }

    @Test
    fun aWrongAnswerAndATimeoutCountAsWrongAndTheResultSubmitsAndShowsTheRound() {
        val main = startQuiz("Prophets", "Which prophet built the ark?")
        main.answer(1)
        // A wrong answer is shown as a toast in red.
        assertEquals("Your answer is wrong", toast().text.toString())
        assertEquals(ContextCompat.getColor(main, R.color.textColorRed), toast().currentTextColor)
        later(2)
        assertTrue(main.waitForText("Which prophet was swallowed by a large fish?"))
        ShadowToast.reset()
        // Left unanswered, the question times out and is reported with the same wrong-answer
        // toast.
        later(10)
        assertEquals("Your answer is wrong", toast().text.toString())
        later(2)
        // The result: the signed score is recorded, then the round shows.
        assertTrue(waitFor { main.at() == R.id.quizQuestionResultFragment })
        assertTrue(main.waitForText("দুঃখিত!"))
        // Two wrong answers give a recorded score of 0.
        assertEquals(listOf(0), scores())
        // Score 0, zero right and two wrong, in Bangla digits.
        assertTrue(main.texts().containsAll(listOf("০", "০ টি প্রশ্ন", "২  টি প্রশ্ন")))
        // The time taken shows in seconds with two decimals.
        assertTrue(main.texts().any { it.matches(Regex("\\d+\\.\\d\\d seconds")) })
        // "Next" plays the category again.
        main.findViewById<View>(R.id.btnNext).performClick()
        assertTrue(waitFor { main.at() == R.id.quizQuestionFragment })
        assertTrue(main.waitForText("Which prophet built the ark?"))
    }

    @Test
    fun theDashboardCarouselShowsTodaysQuizAndOpensItInEitherLanguage() {
        val main = openHome().get()
        assertTrue(waitFor { texts(main.quizPatch()).containsAll(listOf("Islamic quiz", "Pillars of Islam")) })
        main.openQuizHome()
        assertTrue(main.waitForText("Categories"))
        // Switching to Bangla needs the same language-then-onCreate pair, and a fresh home to pick
        // it up.
        runBlocking { BaseApplication.instance.settingRepository.setLanguage("bn") }
        BaseApplication.instance.onCreate()
        val bangla = openHome().get()
        assertTrue(waitFor { texts(bangla.quizPatch()).containsAll(listOf("ইসলামিক কুইজ", "ইসলামের স্তম্ভ")) })
        bangla.openQuizHome()
    }

    /** Scrolled so that only the second card shows, the carousel draws that card as its highlighted middle one. */
    @Test
    fun scrollingTheDashboardCarouselHighlightsTheCardInItsMiddle() {
        val main = openHome().get()
        val carousel = main.quizPatch().findViewById<RecyclerView>(R.id.listview)
        assertTrue(waitFor { carousel.childCount == 2 })
        // Narrowed to 100dp so only one card can show at a time.
        carousel.layoutParams = carousel.layoutParams.apply { width = (100 * main.resources.displayMetrics.density).toInt() }
        idle()
        // A large scroll reaches the end, leaving the second card centred.
        carousel.scrollBy(10_000, 0)
        idle()
        val number = carousel.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvNumberFirst)
        assertEquals(main.getColor(R.color.princessBlue), number.currentTextColor)
    }

    @Test
    fun afterEnglishIsChosenInMoreTheLeaderboardTimeHasLatinDigits() {
        runBlocking { BaseApplication.instance.settingRepository.setLanguage("bn") }
        BaseApplication.instance.onCreate()
        // A seeded score with playtime 12.5 should render as "12.50 seconds".
        StubServer.store("quiz_scores")[me] = listOf(mapOf("score" to 15, "playtime" to 12.5, "at" to 0L))
        home = openHome()
        home.get().openMore()
        home.get().findViewById<View>(R.id.language).performClick()
        idle()
        // Row 1 of the language list is expected to be English.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.languageList).clickRow(1)
        val main = home.get()
        main.login()
        // Back to the dashboard tab, since the quiz home is reached from there.
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_dashboard
        // Position 1 of the quiz home's list holds the leaderboard.
        main.openQuizHome().list { it is IslamicQuizAdapter }.scrollToPosition(1)
        assertTrue(main.waitForText("Leaderboard"))
        // English makes the leaderboard show Latin digits even though the app started in Bangla.
        assertEquals("12.50 seconds", main.findViewById<TextView>(R.id.tvTimeFirst).text.toString())
    }

    @Test
    fun aGuestIsAskedToLogInAndThenPlaysTheCategory() {
        home = openHome()
        val main = home.get()
        main.openQuizHome().category("Prophets")
        // A guest tapping a category is sent to login instead of the quiz.
        assertEquals(R.id.loginFragment, main.at())
        main.login()
        // After logging in the guest is back on the quiz home, so the category must be tapped
        // again.
        assertEquals(R.id.islamicQuizHomeFragment, main.at())
        main.category("Prophets")
        assertTrue(waitFor { main.at() == R.id.quizQuestionFragment })
        assertTrue(main.waitForText("Which prophet built the ark?"))
    }

    @Test
    fun theLeaderboardShowsThePodiumThenTheRestWithMyOwnRowMarked() {
        // Five players with descending scores, so the current user ranks fourth, just below the
        // podium.
        listOf("8801700000001" to 30, "8801700000002" to 25, "8801700000003" to 20, me to 15, "8801700000005" to 10).forEach { (user, score) ->
            StubServer.store("quiz_scores")[user] = listOf(mapOf("score" to score, "playtime" to 12.5, "at" to 0L))
        }
        home = openHome()
        val main = home.get()
        main.login()
        main.openQuizHome().list { it is IslamicQuizAdapter }.scrollToPosition(1)
        assertTrue(main.waitForText("Leaderboard"))
        fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
        // Podium numbers are masked to their first five and last three digits; scores are
        // localized.
        assertEquals(listOf("88017***001", "30".localize(), "88017***002", "25".localize(), "88017***003", "20".localize()),
            listOf(R.id.tvNumberFirst, R.id.firstWPoint, R.id.appCompatTextView30, R.id.secondWPoint, R.id.tvNumberThird, R.id.thirdWPoint).map(::text))
        val rest = main.findViewById<RecyclerView>(R.id.recycleLeaderBoard)
        // The list below the podium holds only ranks 4 and 5.
        assertEquals(2, rest.adapter!!.itemCount)
        val (mine, next) = (0..1).map { rest.findViewHolderForAdapterPosition(it)!!.itemView }
        // Each row shows rank, masked number, play time and score.
        assertEquals(listOf("4".localize(), "88017***678", "12.50 seconds", "15".localize()), texts(mine))
        assertEquals(listOf("5".localize(), "88017***005", "12.50 seconds", "10".localize()), texts(next))
        // Only the current user's row gets a background.
        assertTrue(mine.findViewById<View>(R.id.container).background != null)
        assertEquals(null, next.findViewById<View>(R.id.container).background)
    }

    @Test
    fun rightAnswersAddTheirScoreWithAGreenToastAsTheTimerRunsAndCountInTheResult() {
        val main = startQuiz("Prophets", "Which prophet built the ark?")
        later(4)
        // After 4 of the question's seconds the bar is partly run and the countdown shows about
        // five or six seconds left; the ranges allow for timing slack.
        assertTrue(main.findViewById<LinearProgressIndicator>(R.id.progressBar).progress in 30..50)
        assertTrue(main.findViewById<TextView>(R.id.timerTxt).text.toString() in listOf("-0:05", "-0:06"))
        main.answer(0)
        // A right answer is shown as a toast in green.
        assertEquals("Your answer is correct", toast().text.toString())
        assertEquals(ContextCompat.getColor(main, R.color.textColorLightGreen), toast().currentTextColor)
        later(2)
        assertTrue(main.waitForText("Which prophet was swallowed by a large fish?"))
        // The second question's right choice is row 1.
        main.answer(1)
        later(2)
        assertTrue(waitFor { main.at() == R.id.quizQuestionResultFragment })
        assertTrue(main.waitForText("অভিনন্দন!"))
        // Two right answers give a recorded score of 20.
        assertEquals(listOf(20), scores())
        // Score 20, two right and zero wrong.
        assertTrue(main.texts().containsAll(listOf("২০", "২ টি প্রশ্ন", "০  টি প্রশ্ন")))
    }
}
