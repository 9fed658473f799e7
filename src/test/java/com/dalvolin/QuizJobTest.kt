package com.dalvolin

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalvolin.service.models.islamicquiz.AnswerSheet
import com.dalvolin.views.adapters.dashboard.DashboardPatchAdapter
import com.dalvolin.views.adapters.quran.learning.QuizMultipleChoiceAdapter
import com.dalvolin.views.main.MainActivity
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

/** The Islamic quiz: its home (categories, leaderboard), the timed questions, the result, the dashboard carousel. */
@RunWith(RobolectricTestRunner::class)
class QuizJobTest {

    @Before
    fun startServer() {
        StubServer.start()
        runBlocking { BaseApplication.instance.settingRepository.setLanguage("en") }
        BaseApplication.instance.onCreate()
    }

    @After
    fun stopServer() = StubServer.stop()

    private val me = "8801712345678"
    private lateinit var home: org.robolectric.android.controller.ActivityController<MainActivity>

    private fun scores(user: String = me) = (StubServer.store("quiz_scores")[user] as List<*>?)?.map { (it as Map<*, *>)["score"] }

    private fun later(seconds: Long) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        idle()
    }

    /** Home, then the dashboard quiz patch's button, the way the dashboard routes "qz". */
    private fun MainActivity.openQuizHome(): MainActivity {
        val feed = list { it is DashboardPatchAdapter }
        feed.scrollToPosition(10)
        idle()
        feed.findViewHolderForAdapterPosition(10)!!.itemView.findViewById<View>(R.id.seeBtn).performClick()
        assertTrue(waitFor { at() == R.id.islamicQuizHomeFragment })
        return this
    }

    /** Taps the quiz home's menu item named [name]. */
    private fun MainActivity.category(name: String) {
        assertTrue(waitFor { texts().contains(name) })
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == name) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var item = find(window.decorView)
        while (item != null && !item.hasOnClickListeners()) item = item.parent as? View
        item!!.performClick()
        idle()
    }

    /** Logs in, opens the quiz home and the category at [position]; waits for its first question. */
    private fun startQuiz(category: String, first: String): MainActivity {
        home = openHome()
        val main = home.get()
        main.login()
        main.openQuizHome().category(category)
        assertTrue(waitFor { main.at() == R.id.quizQuestionFragment })
        assertTrue(main.waitForText(first))
        return main
    }

    private fun MainActivity.answer(option: Int) = list { it is QuizMultipleChoiceAdapter }.clickRow(option)

    private fun toast(): TextView = (ShadowToast.getLatestToast().view as android.view.ViewGroup).getChildAt(1) as TextView

    @Test
    fun theHomeShowsCategoriesAndTheLeaderboardAndACategoryNeedsLogin() {
        listOf("8801700000001" to 30, "8801700000002" to 30, "8801700000003" to 20, "8801700000004" to 20, me to 10).forEachIndexed { i, (user, score) ->
            StubServer.store("accounts")[user] = hashMapOf("Password" to "x", "FirstName" to "Player ${i + 1}")
            StubServer.store("quiz_scores")[user] = mutableListOf<Any>(mapOf("score" to score, "playtime" to 20.0 + i, "at" to 0L))
        }
        val main = openHome().get().openQuizHome()
        // A guest's tap on a category asks for login.
        main.category("Pillars of Islam")
        assertTrue(waitFor { main.at() == R.id.loginFragment })
        main.navController.popBackStack()
        idle()
        main.login()
        assertTrue(main.waitForText("Pillars of Islam"))
        // The podium holds the first three, the list the rest; the user's own row is highlighted with its rank.
        assertTrue(main.waitForText("Leaderboard"))
        assertTrue(main.texts().containsAll(listOf("Player 1", "Player 2", "Player 3", "30", "20", "20.00 seconds")))
        val rest = main.list { it.javaClass.simpleName == "IslamicQuizLeaderboardAdapter" }
        assertEquals(2, rest.adapter!!.itemCount)
        assertEquals(listOf("4", "Player 4", "20"), texts(rest.findViewHolderForAdapterPosition(0)!!.itemView).filter { it in setOf("4", "Player 4", "20") })
        val mine = rest.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(texts(mine).containsAll(listOf("5", "10")))
        assertTrue(mine.findViewById<View>(R.id.container).background != null)
        assertTrue(rest.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.container).background == null)

        main.category("Prophets")
        assertTrue(waitFor { main.at() == R.id.quizQuestionFragment })
        val args = main.navController.currentBackStackEntry!!.arguments!!
        assertEquals(listOf(2, 1), listOf(args.getInt("catid"), args.getInt("subcatid")))
        assertTrue(main.waitForText("Which prophet built the ark?"))
    }

    @Test
    fun rightAnswersScoreOnTheClockAndTheLastOpensTheResult() {
        val main = startQuiz("Pillars of Islam", "How many pillars is Islam built on?")
        val progress = main.findViewById<com.google.android.material.progressindicator.LinearProgressIndicator>(R.id.progressBar)
        later(3)
        assertTrue(progress.progress in 20..40)
        assertTrue(main.texts().contains("-0:07"))
        main.answer(1)
        assertEquals("Your answer is correct", toast().text.toString())
        assertEquals(ContextCompat.getColor(main, R.color.textColorLightGreen), toast().currentTextColor)
        later(2)
        assertTrue(main.waitForText("How many daily prayers are obligatory?"))
        main.answer(2)
        later(2)
        assertTrue(main.waitForText("In which month is fasting obligatory?"))
        main.answer(0)
        later(2)
        assertTrue(waitFor { main.at() == R.id.quizQuestionResultFragment })
        @Suppress("DEPRECATION")
        val sheet = main.navController.currentBackStackEntry!!.arguments!!.getParcelable<AnswerSheet>("answerSheet")!!
        assertEquals(listOf(1, 1, 3, 0, 30, 3), listOf(sheet.categoryID, sheet.levelID, sheet.correctChoice, sheet.wrongChoice, sheet.score, sheet.normalQuestion))
    }

    @Test
    fun leavingMidQuizSubmitsThePartialScore() {
        val main = startQuiz("Prophets", "Which prophet built the ark?")
        main.answer(0)
        home.pause()
        assertTrue(waitFor { scores() == listOf(10) && main.at() == R.id.islamicQuizHomeFragment })
    }

    @Test
    fun aWrongAnswerAndATimeoutCountAsWrongAndTheResultSubmitsAndShowsTheRound() {
        val main = startQuiz("Prophets", "Which prophet built the ark?")
        main.answer(1)
        assertEquals("Your answer is wrong", toast().text.toString())
        assertEquals(ContextCompat.getColor(main, R.color.textColorRed), toast().currentTextColor)
        later(2)
        assertTrue(main.waitForText("Which prophet was swallowed by a large fish?"))
        ShadowToast.reset()
        later(10)
        assertEquals("Your answer is wrong", toast().text.toString())
        later(2)
        // The result: the signed score is recorded, then the round shows.
        assertTrue(waitFor { main.at() == R.id.quizQuestionResultFragment })
        assertTrue(main.waitForText("দুঃখিত!"))
        assertEquals(listOf(0), scores())
        assertTrue(main.texts().containsAll(listOf("০", "০ টি প্রশ্ন", "২  টি প্রশ্ন")))
        assertTrue(main.texts().any { it.matches(Regex("\\d+\\.\\d\\d seconds")) })
        // "Next" plays the category again.
        main.findViewById<View>(R.id.btnNext).performClick()
        assertTrue(waitFor { main.at() == R.id.quizQuestionFragment })
        assertTrue(main.waitForText("Which prophet built the ark?"))
    }

    @Test
    fun theDashboardCarouselShowsTodaysQuizAndOpensIt() {
        val main = openHome().get()
        val feed = main.list { it is DashboardPatchAdapter }
        feed.scrollToPosition(10)
        idle()
        assertTrue(waitFor { texts(feed.findViewHolderForAdapterPosition(10)!!.itemView).contains("Pillars of Islam") })
        main.openQuizHome()
        assertTrue(main.waitForText("Pillars of Islam"))
    }
}
