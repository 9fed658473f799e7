/*
 * Inflates the downloads layout and returns it; loadPage hands all loading to loadApi, and nothing
 * else happens here.
 */
package com.dalvolin.views.mydownloads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvolin.R
import com.dalvolin.views.base.BaseRegularFragment

/**
 * The user's downloads (surahs, books, podcasts).
 */
class MyDownloadFragment : BaseRegularFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_my_download, container, false)
        return layout
    }


    /** (Re)loads the downloads. */
    fun loadPage() {
        // Calling loadPage again repeats the load.
        loadApi()
    }
}
