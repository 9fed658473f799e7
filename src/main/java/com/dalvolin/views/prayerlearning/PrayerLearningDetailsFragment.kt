/*
 * Shows the steps of one prayer-learning topic: it requests the topic by the "id" argument and,
 * when the view model posts a Visualization, fills one list with rak'ah buttons followed by the
 * topic's content. The toolbar first shows the "title" argument and switches to the loaded title
 * when that is not empty. Empty and failed results switch to the base class's empty and error
 * states, and loadApi shows the loading state before each request.
 */
package com.dalvolin.views.prayerlearning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.PrayerLearningResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.models.prayerlearning.Rakat
import com.dalvolin.viewmodels.PrayerLearningViewModel
import com.dalvolin.views.adapters.prayerlearning.PrayerLearningDetailsAdapter
import com.dalvolin.views.adapters.prayerlearning.PrayerRakatAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * Steps of one prayer-learning topic (arguments id, title, rakats = its sunnah and fard rak'ahs):
 * the rak'ah buttons, then each step's picture and text.
 */
@AndroidEntryPoint
class PrayerLearningDetailsFragment : Hilt_PrayerLearningDetailsFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so each details screen has its own.
     */
    private val viewModel: PrayerLearningViewModel by viewModels()
    private lateinit var listView: RecyclerView
    private lateinit var mainView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainView = localInflater.inflate(R.layout.fragment_list_with_actionbar, container, false)
        listView = mainView.findViewById(R.id.listView)
        listView.layoutManager = LinearLayoutManager(mainView.context)
        setupCommonLayout(mainView)
        // orEmpty gives a blank title when the argument is missing, until a loaded title replaces
        // it.
        setupToolbar(title = arguments?.getString("title").orEmpty(), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.prayerLearningLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is PrayerLearningResource.Visualization -> {
                    if (result.data.head.title.isNotEmpty()) {
                        setupToolbar(title = result.data.head.title, isTextVisible = true, thisView = mainView)
                    }
                    // The first count is paired with R.color.cF4AC59 and the second with
                    // R.color.green_main. A missing array or index adds no button: intArrayOf(2)
                    // yields only Rakat(2, cF4AC59), and no array leaves the rak'ah adapter empty.
                    val counts = arguments?.getIntArray("rakats") ?: intArrayOf()
                    val rakats = arrayListOf<Rakat>()
                    counts.getOrNull(0)?.let { rakats.add(Rakat(it, R.color.cF4AC59)) }
                    counts.getOrNull(1)?.let { rakats.add(Rakat(it, R.color.green_main)) }
                    // ConcatAdapter puts the rak'ah rows before the step rows in one list, and a
                    // new adapter is set for each Visualization result.
                    listView.adapter = ConcatAdapter(PrayerRakatAdapter(rakats), PrayerLearningDetailsAdapter(result.data.content))
                    baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        // The request is sent only after the observer is registered.
        loadApi()
    }

    override fun loadApi() {
        loadingState()
        // A missing "id" argument requests id 0.
        viewModel.getVisualization(language, arguments?.getInt("id") ?: 0)
    }
}
