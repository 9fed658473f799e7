/*
 * Reports a click or a long-click on a dashboard Item card in a horizontal list.
 */
package com.dalvolin.service.callback.common

import com.dalvolin.service.network.response.dashboard.Item

interface HorizontalCardListCallback {
    fun onHorizontalCardClicked(item: Item)
    fun onHorizontalCardLongClicked(item: Item)
}
