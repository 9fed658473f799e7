/*
 * Shows this month's tasbeeh total and its duas as one count page of the tasbeeh screen. It reads
 * from its own TasbeehViewModel, which viewModels() scopes to this fragment, so the parent's
 * results don't reach it. On each resume it asks for the count and the recent list from the first
 * of the month to today, and the observer set in onViewCreated draws whichever answer arrives.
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
 * The count of the current month and its duas.
 */
@AndroidEntryPoint
class TasbeehMonthlyCountFragment : Hilt_TasbeehMonthlyCountFragment() {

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
        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            // The weekly-named results carry this month's figures here, because the range passed
            // is the month's.
            when (it) {
                is TasbeehResource.WeeklyCount -> totalCount.text = it.count.toString().localizeDigits()
                is TasbeehResource.RecentCount -> recentList.adapter = TasbeehRecentCountAdapter(it.list)
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val calendar = Calendar.getInstance()
        val end = format.format(calendar.time)
        // For example, on the 17th the end is the 17th and the start becomes the 1st of the same
        // month, both as year-month-day with Western digits.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val start = format.format(calendar.time)
        // Fetched on every resume, so counts made on the counter appear when this page comes back.
        viewModel.fetchWeeklyCount(start, end)
        viewModel.fetchWeeklyRecentCount(start, end)
    }
}
