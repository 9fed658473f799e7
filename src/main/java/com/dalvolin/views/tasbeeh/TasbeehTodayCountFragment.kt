/*
 * Shows today's tasbeeh total and today's recent counts. On each resume it formats today's date
 * and asks the fragment's view model for both. Both results arrive on one LiveData, and the
 * observer sends each result type to its own view and ignores the rest.
 */
package com.dalvolin.views.tasbeeh

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.TasbeehResource
import com.dalvolin.utils.localizeDigits
import com.dalvolin.viewmodels.TasbeehViewModel
import com.dalvolin.views.adapters.tasbeeh.TasbeehRecentCountAdapter
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Today's tasbeeh count and today's duas.
 */
@AndroidEntryPoint
class TasbeehTodayCountFragment : Hilt_TasbeehTodayCountFragment() {

    private val viewModel: TasbeehViewModel by viewModels()
    private lateinit var totalCount: TextView
    private lateinit var recentList: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = localInflater.inflate(R.layout.fragment_tasbeeh_count, container, false)
        totalCount = view.findViewById(R.id.totalCount)
        recentList = view.findViewById(R.id.recentList)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // lateinit views are not touched after that. Any other resource type posted here is
        // ignored.
        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is TasbeehResource.TodayCount -> totalCount.text = it.count.toString().localizeDigits()
                is TasbeehResource.RecentCount -> recentList.adapter = TasbeehRecentCountAdapter(it.list)
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than once means that a return to the screen after midnight asks for
        // the new day. Locale.ENGLISH keeps the date string in ASCII digits whatever the device
        // language.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val calendar = Calendar.getInstance()
        val today = format.format(calendar.time)
        viewModel.fetchTodayCount(today)
        viewModel.fetchTodayRecentCount(today)
    }
}
