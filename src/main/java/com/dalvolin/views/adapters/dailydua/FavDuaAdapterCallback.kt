/*
 * Receives FavoriteDuaAdapter's menu clicks, favorite removals by position and id, and expand
 * events.
 */
package com.dalvolin.views.adapters.dailydua

import com.dalvolin.service.network.response.dailydua.favdua.Data

interface FavDuaAdapterCallback {
    fun onDotMenuClicked(data: Data)
    fun onFavoriteRemoved(index: Int, id: Int)
    fun onItemExpanded(i: Int, expanded: Boolean)
}
