/*
 * Inflates a WebView layout and titles the toolbar from the "title" argument, falling back to the
 * nearest-mosque string. After layout it posts a DispatchRunnable. loadPage turns on JavaScript
 * and renders the "webpage" argument as HTML.
 */
package com.dalvolin.views.nearestmosque

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.callbacks.DispatchRunnable
import com.dalvolin.R
import com.dalvolin.views.base.BaseRegularFragment

/**
 * Shows a mosque's route map: the "webpage" argument is the map page built from
 * assets/nearest_mosque_map.html, "title" the mosque's name.
 */
class NearestMosqueWebviewFragment : BaseRegularFragment() {

    lateinit var webview: WebView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = localInflater.inflate(R.layout.fragment_nearest_mosque_webview, container, false)
        webview = view.findViewById(R.id.webview)
        setupToolbar(0, 0, null, arguments?.getString("title") ?: localContext.getString(R.string.nearest_mosque), true, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // view.post runs the runnable after the current view pass, when webview has already been
        // assigned.
        view.post(DispatchRunnable(this, 2))
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadPage() {
        webview.settings.javaScriptEnabled = true
        // With a null base URL the HTML loads with no origin. A missing argument renders an empty
        // page.
        webview.loadDataWithBaseURL(null, arguments?.getString("webpage") ?: "", "text/html", "utf-8", null)
    }
}
