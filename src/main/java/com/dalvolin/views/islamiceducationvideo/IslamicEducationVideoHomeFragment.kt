/*
 * Lists the education lessons and, on a tap, navigates to educationVideoFragment with the lesson's
 * id under "lessonId". The player screen uses that id to pick its starting lesson. Data flows from
 * loadApi through the view model's getEducationVideos to videosLiveData, whose observer replaces
 * the list and picks the empty or content state. Each fragment gets its own view model instance
 * from viewModels(), so the player screen requests the lessons again.
 */
package com.dalvolin.views.islamiceducationvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.IslamicEducationCallback
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.islamiceducationvideo.IslamiceducationVideoResponse
import com.dalvolin.viewmodels.IslamicEducationVideoViewModel
import com.dalvolin.views.base.BaseViewHolder
import dagger.hilt.android.AndroidEntryPoint

/** The Islamic education lessons; a lesson opens the player at that lesson. */
@AndroidEntryPoint
class IslamicEducationVideoHomeFragment : Hilt_IslamicEducationVideoHomeFragment(), IslamicEducationCallback {

    private val viewModel: IslamicEducationVideoViewModel by viewModels()
    /**
     * Replaced whole on each successful result; the adapter reads it directly.
     */
    private val lessons = arrayListOf<IslamiceducationVideoResponse.Data>()
    private lateinit var listView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_list_with_actionbar, container, false)
        listView = mainView.findViewById(R.id.listView)
        listView.layoutManager = LinearLayoutManager(mainView.context)
        listView.adapter = LessonAdapter()
        setupCommonLayout(mainView)
        setupToolbar(title = localContext.getString(R.string.islamic_story), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so results stop arriving once the view is destroyed and
        // never reach a stale listView.
        viewModel.videosLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is IslamiceducationVideoResponse -> {
                    lessons.clear()
                    lessons.addAll(result.data)
                    listView.adapter?.notifyDataSetChanged()
                    // A successful response with no lessons still shows the empty state.
                    if (lessons.isEmpty()) emptyState() else baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        // Runs each time the view is created, after the observer is in place.
        loadApi()
    }

    override fun loadApi() {
        loadingState()
        viewModel.getEducationVideos(language)
    }

    override fun onLessonSelected(id: Int) {
        // The key must stay "lessonId", the key EducationVideoFragment reads; a missing key there
        // falls back to the first lesson.
        navigateTo(R.id.educationVideoFragment, bundleOf("lessonId" to id))
    }

    /**
     * Reads the fragment's lessons directly, so changes need notifyDataSetChanged.
     */
    private inner class LessonAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        override fun getItemCount() = lessons.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            object : BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_education_lesson, parent, false)
            ) {
                override fun bind(position: Int) {
                    val lesson = lessons[position]
                    itemView.findViewById<AppCompatTextView>(R.id.title).text = lesson.title
                    // Captures the lesson's id at bind time, so the click sends the id, not the
                    // row position.
                    itemView.setOnClickListener { onLessonSelected(lesson.id) }
                }
            }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(position)
    }
}
