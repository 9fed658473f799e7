/*
 * Two optional hooks: one for a loaded fazael response and one for a clicked item that may be
 * null.
 */
package com.dalvolin.service.callback

import com.dalvolin.service.network.response.islamifazael.Data
import com.dalvolin.service.network.response.islamifazael.bycat.FazaelDataItem

interface IslamiFazaelCallback {
    fun onFazaelLoaded(response: Data) {}
    fun onFazaelItemClick(data: FazaelDataItem?) {}
}
