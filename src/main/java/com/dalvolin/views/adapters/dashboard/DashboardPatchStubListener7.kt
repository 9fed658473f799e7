package com.dalvolin.views.adapters.dashboard

import android.view.View
import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater

/** Binds the dashboard patch's main view once its stub layout has been inflated. */
class DashboardPatchStubListener7(
    private val adapter: DashboardPatchAdapter,
    private val mainView: View,
    private val position: Int,
) : AsyncLayoutInflater.OnInflateFinishedListener {
    /**
     * The inflated view is not used; a new ViewHolder wraps mainView and binds it with position
     * passed for both arguments.
     */
    override fun onInflateFinished(view: View, resId: Int, parent: ViewGroup?) {
        adapter.ViewHolder(mainView, true).bindPatch(position, position)
    }
}
