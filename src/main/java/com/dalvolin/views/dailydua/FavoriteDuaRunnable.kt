/*
 * Runnable carrying one deferred step for the favorites fragment, chosen by mode: showing the
 * empty state when no favorites are listed, refreshing them (mode 1 and any unlisted mode),
 * applying the list's bottom padding, or hiding the progress, no-data and no-internet layouts.
 */
package com.dalvolin.views.dailydua

import com.dalvolin.utils.hide

class FavoriteDuaRunnable(private val fragment: FavoriteDuaFragment, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                fragment.favoriteDuaAdapter.run {
                    // Only switches to the empty state; a non-empty list leaves the current state
                    // as it is.
                    if (favList.size <= 0) fragment.emptyState()
                }
            }
            1 -> {
                fragment.refreshFavorites()
            }
            2 -> {
                // Keep the existing bottom padding unless a positive one is supplied
                val adapterPadding = fragment.getListBottomPadding()
                fragment.listView.run {
                    // e.g. a value of 0 keeps the current bottom padding, while 48 sets it to 48;
                    // start, top and end are kept.
                    setPadding(paddingStart, paddingTop, paddingEnd, if (adapterPadding > 0) adapterPadding else paddingBottom)
                }
            }
            3 -> {
                fragment.progressLayout.hide()
                fragment.nodataLayout.hide()
                fragment.noInternetLayout.hide()
            }
            else -> {
                fragment.refreshFavorites()
            }
        }
    }
}
