/*
 * Tests the digital Quran class in English. It covers the class home with its banner and courses,
 * and a course's details with lessons, teacher and FAQ. It also covers lesson playback and the
 * history it reports, locked lessons, the quiz with its scoring and retry, and the partner course
 * that needs a login. Before each test the language is saved as English and the application's
 * onCreate runs again, so screens show English labels. openClass reaches the class home from
 * home's favourites, and openCourse opens the first course of the series list. What the app sends
 * is checked in the StubServer's stores by name.
 */
package com.dalvolin

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.quran.learning.QuranLearningDetailsFragment
import com.dalvolin.views.quran.learning.QuranLearningTpFragment
import com.google.android.material.card.MaterialCardView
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
import stubserver.StubServer

/** The digital Quran class: home patches, course details, quiz and result, the partner's course. */
@RunWith(RobolectricTestRunner::class)
class QuranLearningJobTest {

    @Before
    fun startServer() {
        StubServer.start()
        // runBlocking waits for the suspend setter, so English is saved before onCreate runs again
        // and before any activity starts.
        runBlocking { BaseApplication.instance.settingRepository.setLanguage("en") }
        BaseApplication.instance.onCreate()
    }

    @After
    fun stopServer() = StubServer.stop()

    /** From home's favourite "Digital quran class" to the class home, then a course card. */
    private fun openClass(): MainActivity {
        val main = openFavouriteMenu(2131231483, "Digital quran class", "QuranClass")
        assertTrue(waitFor { main.at() == R.id.quranLearningFragment })
        assertTrue(main.waitForText("Courses"))
        return main
    }

    private fun MainActivity.openCourse() {
        assertTrue(waitFor { texts().contains("Makhraj of the letters") })
        // series searches the view tree depth first for the RecyclerView with id listview that
        // holds the course title; the text check tells it apart from other lists that share that
        // id.
        fun View.series(): RecyclerView? = when {
            this is RecyclerView && id == R.id.listview && texts(this).contains("Learn to read the Quran") -> this
            this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).series() }
            else -> null
        }
        // The !! fails the test here if no such list was found.
        window.decorView.series()!!.clickRow(0)
        assertTrue(waitFor { at() == R.id.quranLearningDetailsFragment })
        assertTrue(waitForText("The Arabic letters"))
    }

    /**
     * Lists come from the details fragment's own view, so an id also used on other screens, such
     * as contentList, cannot match another screen's list.
     */
    private fun MainActivity.list(id: Int) = fragment<QuranLearningDetailsFragment>().requireView().findViewById<RecyclerView>(id)

    @Test
    fun theClassHomeShowsItsPatchesAndACourseOpensItsDetails() {
        val main = openClass()
        assertTrue(main.texts().containsAll(listOf("Quran class podcasts", "Questions on recitation", "3 lessons")))
        val banner = main.findViewById<RecyclerView>(R.id.inf)
        // The banner has two items; the partner course is its row 1 in the last test.
        assertEquals(2, banner.adapter!!.itemCount)
        main.openCourse()
        // The opened course reaches the details screen as courseId 1 in the navigation arguments.
        assertEquals(1, main.navController.currentBackStackEntry!!.arguments!!.getInt("courseId"))
    }

    @Test
    fun theCourseListsItsLessonsTeacherAndFaqAndAnOpenLessonPlaysAndIsReported() {
        val main = openClass()
        main.openCourse()
        val lessons = main.list(R.id.contentList)
        // Lesson 1's row shows number, title, duration with a bullet separator, and its Quiz
        // label; lesson 2 has no quiz, so its row ends at the duration.
        assertEquals(listOf("1", "The Arabic letters", "12:30 \u2022 ", "Quiz"), texts(lessons.getChildAt(0)))
        assertEquals(listOf("2", "Harakat", "10:05"), texts(lessons.getChildAt(1)))
        assertTrue(main.texts().containsAll(listOf("Ustad Abdullah", "Quran teacher for 15 years", "Who is this course for?")))
        // Row 1 is an open lesson: clicking it loads its video into the fragment's player with
        // playWhenReady set.
        lessons.clickRow(1)
        val player = main.fragment<QuranLearningDetailsFragment>().exoVideoManager.player
        assertEquals("https://media.example/class/102.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        // The key 1:102 must appear in the quranclass_history store; waitFor allows for the report
        // arriving after the click.
        assertTrue(waitFor { StubServer.store("quranclass_history").containsKey("1:102") })
    }

    @Test
    fun aLockedLessonNeitherPlaysNorOpensItsQuiz() {
        val main = openClass()
        main.openCourse()
        val lessons = main.list(R.id.contentList)
        // Row 2 is locked: a tap only shows a toast, and a tap on its quiz area must not navigate,
        // load media or report history.
        lessons.clickRow(2)
        assertEquals("This lesson is locked", ShadowToast.getTextOfLatestToast())
        lessons.clickRow(2, R.id.quizConstraintLayout)
        assertEquals(R.id.quranLearningDetailsFragment, main.at())
        assertEquals(null, main.fragment<QuranLearningDetailsFragment>().exoVideoManager.player.currentMediaItem)
        assertTrue(StubServer.store("quranclass_history").isEmpty())
    }

    @Test
    fun aWrongAnswerTurnsRedAndShowsTheRightOneAndTheResultScoresTheAnswers() {
        val main = openClass()
        main.openCourse()
        main.list(R.id.contentList).clickRow(0, R.id.quizConstraintLayout)
        assertTrue(waitFor { main.at() == R.id.quranLearningQuizFragment })
        assertTrue(main.waitForText("How many letters has the Arabic alphabet?"))
        val next = main.findViewById<View>(R.id.nextBtn)
        // Next stays disabled until an option is picked.
        assertFalse(next.isEnabled)
        val options = main.findViewById<RecyclerView>(R.id.optionList)
        // Picking the wrong option 0 marks it red and shows option 1 in green as the right answer.
        options.clickRow(0)
        fun card(i: Int) = options.findViewHolderForAdapterPosition(i)!!.itemView as MaterialCardView
        fun color(id: Int) = ContextCompat.getColor(main, id)
        assertEquals(color(R.color.bg_light_red), card(0).cardBackgroundColor.defaultColor)
        assertEquals(color(R.color.bg_light_green), card(1).cardBackgroundColor.defaultColor)
        // A second pick after answering changes nothing: option 0 stays red.
        options.clickRow(1)
        assertEquals(color(R.color.bg_light_red), card(0).cardBackgroundColor.defaultColor)
        next.performClick()
        assertTrue(main.waitForText("Which letter comes first?"))
        main.findViewById<RecyclerView>(R.id.optionList).clickRow(0)
        next.performClick()
        assertTrue(waitFor { main.at() == R.id.quizResultFragment })
        // Only the first pick counts: question one was wrong (0) and question two right (0),
        // giving 1 of 2.
        assertTrue(main.waitForText("1 of 2 right"))

        main.findViewById<View>(R.id.retryBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.quranLearningQuizFragment })
        assertTrue(main.waitForText("How many letters has the Arabic alphabet?"))
        // On retry, option 1 then option 0 answer both questions right, so the result reads 2 of
        // 2.
        main.findViewById<RecyclerView>(R.id.optionList).clickRow(1)
        main.findViewById<View>(R.id.nextBtn).performClick()
        main.findViewById<RecyclerView>(R.id.optionList).clickRow(0)
        main.findViewById<View>(R.id.nextBtn).performClick()
        assertTrue(main.waitForText("2 of 2 right"))
        main.findViewById<View>(R.id.backBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.quranLearningDetailsFragment })
    }

    @Test
    fun thePartnerCourseCreatesTheLearnerAccountAndListsItsLessons() {
        val main = openClass()
        // The partner course needs a logged-in user, so login runs first and the banner's adapter
        // is waited for again.
        main.login()
        assertTrue(waitFor { main.findViewById<RecyclerView>(R.id.inf)?.adapter != null })
        main.findViewById<RecyclerView>(R.id.inf).clickRow(1)
        assertTrue(waitFor { main.at() == R.id.quranLearningTpFragment })
        assertTrue(main.waitForText("Tajweed: the basics"))
        // Opening the partner course must leave exactly one learner account in the
        // quranclass_users store, under this single key.
        assertEquals("8801712345678", StubServer.store("quranclass_users").keys.single())
        // The partner fragment has its own contentList and player, so both are taken from that
        // fragment.
        main.fragment<QuranLearningTpFragment>().requireView().findViewById<RecyclerView>(R.id.contentList).clickRow(1)
        val player = main.fragment<QuranLearningTpFragment>().exoVideoManager.player
        assertEquals("https://media.example/partner/702.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }
}
