package com.dalvolin.views.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.dalvolin.R
import com.dalvolin.service.network.ApiConstant
import com.dalvolin.views.base.BaseRegularFragment

/**
 * A web page inside the app (privacy policy, terms): the "weburl" argument is the page, "title"
 * the screen's title.
 */
class WebViewFragment : BaseRegularFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = localInflater.inflate(R.layout.fragment_nearest_mosque_webview, container, false)
        setupToolbar(title = arguments?.getString("title").orEmpty(), isTextVisible = true, thisView = view)
        // The pre-registration pages pass "screenUrl", or a pending registration's "PreRegTrackingNum".
        val url = arguments?.getString("weburl") ?: arguments?.getString("screenUrl")
            ?: arguments?.getString("PreRegTrackingNum")?.let { ApiConstant.ApiMethods.pre_registration_status_detail + it + "&appView=true" }
        view.findViewById<WebView>(R.id.webview).loadUrl(url.orEmpty())
        return view
    }
}
