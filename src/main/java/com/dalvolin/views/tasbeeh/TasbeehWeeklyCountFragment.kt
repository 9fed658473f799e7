/*
 * Shows the total count for the seven days ending today, the recent counts for that range and a
 * seven-bar chart. onResume computes the range and starts both fetches. The observer puts the
 * total into the text view. A RecentCount result fills the list and, when it carries chart data,
 * rebuilds the chart, with showChart filling in days that have no count.
 */
package com.dalvolin.views.tasbeeh

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.TasbeehResource
import com.dalvolin.service.models.tasbeeh.WeeklyChartData
import com.dalvolin.utils.localizeDigits
import com.dalvolin.viewmodels.TasbeehViewModel
import com.dalvolin.views.adapters.tasbeeh.TasbeehChartAdapter
import com.dalvolin.views.adapters.tasbeeh.TasbeehRecentCountAdapter
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The count of the last seven days, its bar chart (one bar a day) and their duas.
 */
@AndroidEntryPoint
class TasbeehWeeklyCountFragment : Hilt_TasbeehWeeklyCountFragment() {

    private val viewModel: TasbeehViewModel by viewModels()
    private lateinit var totalCount: TextView
    private lateinit var recentList: RecyclerView
    private lateinit var chartList: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = localInflater.inflate(R.layout.fragment_tasbeeh_count, container, false)
        totalCount = view.findViewById(R.id.totalCount)
        recentList = view.findViewById(R.id.recentList)
        chartList = view.findViewById(R.id.chartList)
        // Seven spans put the seven bars from showChart on one row. Of the fragments shown that
        // inflate this layout, only this one makes the chart list visible.
        chartList.layoutManager = GridLayoutManager(view.context, 7)
        chartList.visibility = View.VISIBLE
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is TasbeehResource.WeeklyCount -> totalCount.text = it.count.toString().localizeDigits()
                is TasbeehResource.RecentCount -> {
                    recentList.adapter = TasbeehRecentCountAdapter(it.list)
                    // A null chartData leaves the previous chart in place.
                    it.chartData?.let { data -> showChart(data) }
                }
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val calendar = Calendar.getInstance()
        val end = format.format(calendar.time)
        // Going back six days gives an inclusive seven-day range: on the 10th, start is the 4th.
        // Calendar carries the subtraction across month and year ends.
        calendar.add(Calendar.DAY_OF_MONTH, -6)
        val start = format.format(calendar.time)
        viewModel.fetchWeeklyCount(start, end)
        viewModel.fetchWeeklyRecentCount(start, end)
    }

    /** Seven bars from six days ago to today; a day with no count gets an empty bar. */
    private fun showChart(data: List<WeeklyChartData>) {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val day = Calendar.getInstance()
        day.add(Calendar.DAY_OF_MONTH, -6)
        val week = ArrayList<WeeklyChartData>()
        repeat(7) {
            val date = format.format(day.time)
            // Days are matched by date string, so server dates must be in the same yyyy-MM-dd
            // form. A missing day counts as 0, and only the first entry of a repeated date is
            // used.
            week.add(WeeklyChartData(date, data.firstOrNull { d -> d.date == date }?.totalDuaCount ?: 0))
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        // The week always has seven entries, so maxOf never meets an empty list. The largest count
        // goes to the adapter with the bars and is 0 when no day has a count.
        chartList.adapter = TasbeehChartAdapter(week, week.maxOf { it.totalDuaCount }, true)
    }
}
