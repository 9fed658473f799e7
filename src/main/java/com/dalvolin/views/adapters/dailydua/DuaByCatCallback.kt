/*
 * Receives DuaByCatAdapter's bookmark toggles, menu clicks and row expand or collapse events.
 */
package com.dalvolin.views.adapters.dailydua

import com.dalvolin.service.network.response.dailydua.duabycategory.Data

interface DuaByCatCallback {
    fun onFavoriteToggled(index: Int, id: Int, isFavorite: Boolean)
    fun onDotMenuClicked(data: Data)
    fun onItemExpanded(i: Int, expanded: Boolean)
}
