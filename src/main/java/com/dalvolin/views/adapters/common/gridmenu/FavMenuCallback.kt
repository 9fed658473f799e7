/*
 * Two hooks, each handed the MenuModel a favourite change concerns.
 */
package com.dalvolin.views.adapters.common.gridmenu

import com.dalvolin.service.models.MenuModel

interface FavMenuCallback {
    fun onFavAdded(menuModel: MenuModel)
    fun onFavRemoved(menuModel: MenuModel)
}
