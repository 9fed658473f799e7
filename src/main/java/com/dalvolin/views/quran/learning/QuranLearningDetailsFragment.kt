/*
 * Shows one Quran class course for the "courseId" argument. onCreateView builds a video player and
 * puts its view in the layout. setupViews observes the course data and then requests it; a course
 * fills the title, lessons, teachers and FAQ lists, while a failure or anything else shows the
 * failed or empty state. Lesson taps come back through the callback to play video or open a quiz,
 * and the player is released with the view.
 */
package com.dalvolin.views.quran.learning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.QuranLearningCallback
import com.dalvolin.service.libs.media3.ExoVideoManager
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.CourseConten
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.Data
import com.dalvolin.viewmodels.quran.learning.QuranLearningViewModel
import com.dalvolin.views.adapters.quran.learning.QuranClassFaqList
import com.dalvolin.views.adapters.quran.learning.QuranLearningCourseV2Adapter
import com.dalvolin.views.adapters.quran.learning.QuranUstadList
import dagger.hilt.android.AndroidEntryPoint

/**
 * A Quran class course: its video player, numbered lessons (an open lesson plays, a locked one
 * says so, a quiz block opens the lesson's quiz), the teacher and the FAQ.
 */
@AndroidEntryPoint
class QuranLearningDetailsFragment : Hilt_QuranLearningDetailsFragment(), QuranLearningCallback {

    /**
     * A new manager is made each time the view is created and released in onDestroyView.
     */
    lateinit var exoVideoManager: ExoVideoManager
    private val viewModel by viewModels<QuranLearningViewModel>()
    /**
     * Kept so that a played lesson can be marked in the list; it stays null until a course
     * arrives.
     */
    private var courseAdapter: QuranLearningCourseV2Adapter? = null
    /**
     * A missing argument gives 0.
     */
    private val courseId get() = arguments?.getInt("courseId") ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_quran_learning_details, container, false)
        exoVideoManager = ExoVideoManager(requireContext())
        // The player's own view goes into the layout's container.
        layout.findViewById<ViewGroup>(R.id.playerContainer).addView(exoVideoManager.playerView)
        setupCommonLayout(layout)
        // Both buttons are optional in the layout. Each listener gets this fragment and a number
        // that tells the two clicks apart.
        layout.findViewById<View>(R.id.backBtn)?.setOnClickListener(QuranLearningDetailsClickListener(this, 0))
        layout.findViewById<View>(R.id.no_internet_retry)?.setOnClickListener(QuranLearningDetailsClickListener(this, 2))
        return layout
    }

    override fun setupViews() {
        setupListeners(this)
        // The observer is bound to the view lifecycle and is set up before loadContent, so the
        // reply is not missed.
        viewModel.courseData.observe(viewLifecycleOwner) {
            when (it) {
                CommonResource.API_CALL_FAILED -> apiFailedState()
                is Data -> showCourse(it)
                else -> emptyState()
            }
        }
        loadContent()
    }

    private fun showCourse(data: Data) {
        val view = requireView()
        view.findViewById<TextView>(R.id.courseTitle).text = data.courseTitle
        // A new adapter replaces any earlier one on each course update.
        courseAdapter = QuranLearningCourseV2Adapter(data)
        view.findViewById<RecyclerView>(R.id.contentList).adapter = courseAdapter
        view.findViewById<RecyclerView>(R.id.teacherList).adapter = QuranUstadList(data.contenTeacher)
        view.findViewById<RecyclerView>(R.id.faqList).adapter = QuranClassFaqList(ArrayList(data.faqs))
        // Leaves the loading state once every list has its adapter.
        baseViewState()
    }

    /** (Re)loads the lesson. */
    fun loadContent() {
        // The loading state is shown first, then the request is made.
        loadingState()
        loadApi()
    }

    override fun loadApi() {
        viewModel.getCourseContent(courseId, language)
    }

    /** A lesson row: an open lesson plays and its watching is reported; a locked one is told. */
    override fun onCourseEnroll(data: CourseConten) {
        // A locked lesson only shows a toast; nothing plays and no history is saved.
        if (!data.status) {
            Toast.makeText(requireContext(), localContext.getString(R.string.quran_class_locked), Toast.LENGTH_SHORT).show()
            return
        }
        // The player is attached to the activity before playback starts.
        exoVideoManager.attach(requireActivity())
        exoVideoManager.playVideo(data.contentUrl)
        // The adapter receives a copy flagged as playing; the tapped item itself is not changed
        // here.
        courseAdapter?.updateContent(data.copy(isPlaying = true))
        // History is recorded against both the course and the lesson.
        viewModel.saveHistory(courseId, data.contentId)
    }

    /** A lesson's quiz block opens its quiz, once the lesson is open. */
    override fun onCourseClick(data: CourseConten) {
        // A locked lesson takes the same path as a tap on it, so the user sees the locked toast
        // instead of the quiz.
        if (!data.status) return onCourseEnroll(data)
        navigateTo(R.id.quranLearningQuizFragment, bundleOf("contentId" to data.contentId))
    }

    fun finishScreen() {
        // Returns to the previous screen in the navigation graph.
        findNavController().popBackStack()
    }

    override fun onDestroyView() {
        // The player is released before the view goes away.
        exoVideoManager.release()
        super.onDestroyView()
    }
}
