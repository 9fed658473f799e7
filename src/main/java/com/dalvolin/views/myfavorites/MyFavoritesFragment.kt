/*
 * Inflates the favourites layout. setupViews posts DispatchRunnable(this, 0) to the view, and
 * loadPage hands all loading to loadApi.
 */
package com.dalvolin.views.myfavorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.DispatchRunnable
import com.dalvolin.R
import com.dalvolin.views.base.BaseRegularFragment

/**
 * The user's favourites from all sections.
 */
class MyFavoritesFragment : BaseRegularFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_my_favorites, container, false)
        return layout
    }


    override fun setupViews() {
        // view?.post does nothing while there is no view; otherwise the runnable runs later on the
        // main thread.
        view?.post(DispatchRunnable(this, 0))
    }

    /** (Re)loads the favourites. */
    fun loadPage() {
        loadApi()
    }
}
