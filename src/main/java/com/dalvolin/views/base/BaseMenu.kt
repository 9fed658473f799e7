package com.dalvolin.views.base

import com.dalvolin.service.models.MenuModel

/** The menu entries shared by the menu screens; one instance is kept in [instance]. */
class BaseMenu {
    val menuList: ArrayList<MenuModel> = arrayListOf()

    companion object {
        var instance: BaseMenu? = null
    }
}
