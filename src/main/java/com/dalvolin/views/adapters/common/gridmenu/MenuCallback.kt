/*
 * Click hook taking a dashboard Item and a title; by default it does nothing.
 */
package com.dalvolin.views.adapters.common.gridmenu

import com.dalvolin.service.network.response.dashboard.Item

interface MenuCallback {
    fun onItemClicked(item: Item, menuTitle: String){}
}
