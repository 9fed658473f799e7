/*
 * Reports a tapped Data card, either alone or with its list position.
 */
package com.dalvolin.service.callback.common

import com.dalvolin.service.network.response.common.subcatcardlist.Data

interface BasicCardListCallback {
    fun onBasicCardSelected(data: Data)
    fun onBasicCardPositionSelected(data:Data,position:Int)
}
