/*
 * Reports a clicked CommonCardData card and its position, or a separate action click.
 */
package com.dalvolin.service.callback.common

import com.dalvolin.service.network.response.common.CommonCardData

interface CommonCardCallback {
    fun onCommonCardClicked(cardData: CommonCardData, position:Int)
    fun onCommonCardActionClicked()
}
