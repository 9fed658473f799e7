/*
 * onCreateView binds the views and gives five controls a HajjGuideClickListener each, told apart
 * by a code from 0 to 4. onViewCreated posts HajjGuideRunnable code 0 on the header, subscribes to
 * guideLiveData and calls loadApi; a SubCatResponse refills steps, selects the first, rebuilds the
 * markers and posts HajjGuideRunnable code 1. refreshView draws selectedData and highlights its
 * marker, and the suspend trackItem and untrackItem change a step's IsTracked only after the view
 * model reports success.
 */
package com.dalvolin.views.hajjandumrah

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import com.dalvolin.R
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.common.subcatcardlist.Data
import com.dalvolin.service.network.response.common.subcatcardlist.SubCatResponse
import com.dalvolin.viewmodels.HajjViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint

/**
 * The Hajj guide: the steps as numbered markers over the guide image (zoomable in steps of 0.3),
 * and a bottom sheet with the selected step, which the user can mark as done (tracked).
 */
@AndroidEntryPoint
class HajjGuideFragment : Hilt_HajjGuideFragment() {

    private val viewModel: HajjViewModel by viewModels()

    lateinit var hajjGuideImageLayout: FrameLayout
    lateinit var contentLayout: View
    lateinit var icRight: AppCompatImageView
    lateinit var bottomSelection: View
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Read by index alongside steps: the marker at index i stands for steps[i] in the click
     * handlers and in refreshView.
     */
    val markerViews = arrayListOf<View>()
    var scale = 1f
    var selectedData: Data? = null

    private val steps = arrayListOf<Data>()
    private lateinit var stepTitle: AppCompatTextView
    private lateinit var stepText: AppCompatTextView
    private lateinit var trackButton: MaterialButton
    private lateinit var untrackButton: MaterialButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_hajj_guide, container, false)
        hajjGuideImageLayout = mainView.findViewById(R.id.container)
        contentLayout = mainView.findViewById(R.id.content)
        icRight = mainView.findViewById(R.id.ic_right)
        bottomSelection = mainView.findViewById(R.id.headerLayout)
        bottomSheetBehavior = BottomSheetBehavior.from(mainView.findViewById(R.id.bottomSheet))
        stepTitle = mainView.findViewById(R.id.title)
        stepText = mainView.findViewById(R.id.detailsTextView)
        trackButton = mainView.findViewById(R.id.saveBtn)
        untrackButton = mainView.findViewById(R.id.cross_btn)

        bottomSelection.setOnClickListener(HajjGuideClickListener(this, 0))
        mainView.findViewById<View>(R.id.zoomIn).setOnClickListener(HajjGuideClickListener(this, 1))
        mainView.findViewById<View>(R.id.zoomOut).setOnClickListener(HajjGuideClickListener(this, 2))
        trackButton.setOnClickListener(HajjGuideClickListener(this, 3))
        untrackButton.setOnClickListener(HajjGuideClickListener(this, 4))
        setupCommonLayout(mainView)
        setupToolbar(title = localContext.getString(R.string.hajj_umrah), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.guideLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is SubCatResponse -> {
                    steps.clear()
                    steps.addAll(result.data.orEmpty())
                    // Each new result resets the selection to the first step, or to null when
                    // there are none.
                    selectedData = steps.firstOrNull()
                    placeMarkers()
                    if (steps.isEmpty()) emptyState() else baseViewState()
                    view.post(HajjGuideRunnable(this, 1))
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        bottomSelection.post(HajjGuideRunnable(this, 0))
        loadApi()
    }

    override fun loadApi() {
        loadingState()
        viewModel.getHajjGuide(language)
    }

    /**
     * One numbered marker per step, in step order along the rows of a grid over the image; a
     * marker selects its step.
     */
    private fun placeMarkers() {
        // Old markers leave the image first, so a reload does not stack a second set.
        markerViews.forEach { hajjGuideImageLayout.removeView(it) }
        markerViews.clear()
        val columns = 3
        // Rows round up: 7 steps give (7 + 2) / 3 = 3 rows.
        val rows = (steps.size + columns - 1) / columns
        // The pair is the cell centre as fractions across and down; with 7 steps, index 4 sits at
        // column 1, row 1, giving (1.5 / 3, 1.5 / 3) = (0.5, 0.5), the middle.
        val markers = steps.indices.map { index ->
            R.layout.item_hajj_marker to Pair(
                (index % columns + 0.5f) / columns,
                (index / columns + 0.5f) / rows.coerceAtLeast(1)
            )
        }
        hajjGuideImageLayout.post(MarkerLayoutRunnable(this, markers, 1, 1))
        // Posted after the layout runnable on the same view, so it runs after it and wires
        // whatever markerViews then holds; each click reads steps at click time, and an index past
        // the end sets null, which refreshView ignores.
        hajjGuideImageLayout.post {
            markerViews.forEachIndexed { index, marker ->
                marker.setOnClickListener {
                    selectedData = steps.getOrNull(index)
                    refreshView()
                }
            }
        }
    }

    /** Zooms the guide image to [value], between 1 and 3. */
    fun applyScale(value: Float) {
        // For example 3.3 becomes 3 and 0.7 becomes 1, and both axes take the same factor.
        scale = value.coerceIn(1f, 3f)
        hajjGuideImageLayout.scaleX = scale
        hajjGuideImageLayout.scaleY = scale
    }

    /** Shows the selected step in the bottom sheet and marks its marker. */
    fun refreshView() {
        val step = selectedData ?: return
        stepTitle.text = step.title
        // Only the parts that are present and not empty are joined, with a blank line between
        // each; with no pronunciation, the Arabic and the text show on their own.
        stepText.text = listOfNotNull(step.textInArabic, step.pronunciation, step.text).filter { it.isNotEmpty() }.joinToString("\n\n")
        trackButton.visibility = if (step.IsTracked) View.GONE else View.VISIBLE
        untrackButton.visibility = if (step.IsTracked) View.VISIBLE else View.GONE
        // Markers match by ==, so those whose step equals the selected one are highlighted and the
        // rest are cleared.
        markerViews.forEachIndexed { index, marker -> marker.isSelected = steps.getOrNull(index) == step }
    }

    suspend fun trackItem(item: Data) {
        // On failure neither IsTracked nor the sheet changes; on success the step object held in
        // steps is changed in place, so no reload is needed.
        if (viewModel.trackGuide(language, item.id, true)) {
            item.IsTracked = true
            refreshView()
        }
    }

    suspend fun untrackItem(item: Data) {
        if (viewModel.trackGuide(language, item.id, false)) {
            item.IsTracked = false
            refreshView()
        }
    }
}
