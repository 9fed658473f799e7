/*
 * Optional hooks for mosque search results (click, directions, share) and for favorites (add,
 * remove, click, delete), which use a separate favlist Data type.
 */
package com.dalvolin.service.callback

import com.dalvolin.service.network.response.nearestmosque.Result
import com.dalvolin.service.network.response.nearestmosque.favlist.Data

interface NearestMosqueCallback {
    
    fun onMosqueClick(result: Result, position: Int) {}
    
    fun onMosqueDirections(result: Result) {}
    
    fun onMosqueShare(result: Result) {}
    
    fun onFavoriteAdded(data: Data) {}
    
    fun onFavoriteRemoved(data: Data) {}
    
    fun onFavoriteItemClick(data: Data, position: Int) {}

    /**
     * data is typed Any?, so the receiver has to cast it to match the action.
     */
    fun onEvent(action: CallBackAction, source: String?, data: Any?) {}

    fun onDeleteClick(data: Data, position: Int) {}
}
