/*
 * Reports which dashboard Item card in a category list was clicked.
 */
package com.dalvolin.service.callback.common

import com.dalvolin.service.network.response.dashboard.Item

interface BoyanCategoryCardListCallback {
    fun onBoyanCategoryCardClicked(item: Item)
}
