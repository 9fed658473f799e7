/*
 * Shows a month of prayer times from PrayerTimesViewModel.calendar. Each list result fills a
 * RecyclerView adapter and renders the same items as an HTML table into the WebView. onViewCreated
 * starts observing before loadApi asks the view model, so the result reaches the observer. A
 * failed call switches to the failed state, and loadApi is also the hook used to load again.
 */
package com.dalvolin.views.prayertimes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DispatchRunnable
import com.dalvolin.R
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.prayer_calendar.Data
import com.dalvolin.viewmodels.PrayerTimesViewModel
import com.dalvolin.views.adapters.prayer_times.PrayerCalendarAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * The prayer times of the current month, one row a day. The same month is laid out as a table in
 * the web view, which the download button saves.
 */
@AndroidEntryPoint
class PrayerCalendarFragment : Hilt_PrayerCalendarFragment() {

    private val viewModel: PrayerTimesViewModel by viewModels()

    lateinit var webview: WebView
    private lateinit var listView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with localInflater, which the base fragment provides; the layout must hold
        // listview, webview and downloadBtn, or findViewById fails on the lateinit fields.
        val view = localInflater.inflate(R.layout.fragment_prayer_calendar, container, false)
        listView = view.findViewById(R.id.listview)
        webview = view.findViewById(R.id.webview)
        // The download button lays the table out and saves it (DispatchRunnable case 12).
        view.findViewById<View>(R.id.downloadBtn).setOnClickListener { webview.post(DispatchRunnable(this, 12)) }
        setupToolbar(0, 0, null, localContext.getString(R.string.prayer_times), true, view)
        setupCommonLayout(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so results stop arriving once the view is destroyed and a
        // recreated view observes again.
        viewModel.calendar.observe(viewLifecycleOwner) {
            when (it) {
                is List<*> -> {
                    // filterIsInstance drops any element that is not Data, so a mixed list still
                    // gives a table and an empty list gives only the header row.
                    val items = ArrayList(it.filterIsInstance<Data>())
                    listView.adapter = PrayerCalendarAdapter(items)
                    // No base URL and no history URL; the table string is loaded as UTF-8 HTML.
                    webview.loadDataWithBaseURL(null, table(items), "text/html", "utf-8", null)
                    baseViewState()
                }
                // Any other value matches no branch and leaves the screen as it is.
                CommonResource.API_CALL_FAILED -> apiFailedState()
            }
        }
        loadApi()
    }

    override fun loadApi() {
        viewModel.loadCalendar()
    }

    private fun table(items: List<Data>): String = buildString {
        append("<html><body><table border=\"1\" cellpadding=\"4\" style=\"border-collapse:collapse\">")
        // The first header cell is blank above the date column, and the five prayer columns keep
        // the same order as each row's cells.
        append("<tr><th></th><th>${localContext.getString(R.string.fajr)}</th><th>${localContext.getString(R.string.dhuhr)}</th><th>${localContext.getString(R.string.asr)}</th><th>${localContext.getString(R.string.maghrib)}</th><th>${localContext.getString(R.string.isha)}</th></tr>")
        // take(10) keeps at most the first ten characters of each date string; shorter strings
        // stay whole.
        items.forEach { d ->
            append("<tr><td>${d.date.take(10)}</td><td>${d.fajr}</td><td>${d.juhr}</td><td>${d.asr}</td><td>${d.magrib}</td><td>${d.isha}</td></tr>")
        }
        append("</table></body></html>")
    }
}
