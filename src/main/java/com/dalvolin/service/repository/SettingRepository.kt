package com.dalvolin.service.repository

import com.dalvolin.service.database.dao.FavMenuDao
import com.dalvolin.service.database.dao.UserPrefDao
import com.dalvolin.service.database.entity.FavoriteMenu
import com.dalvolin.service.database.entity.UserPref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Reads and writes the user settings row and the favourite menus. Before anything is saved the
 * settings table is empty and the column defaults apply: language "bn", no user.
 */
class SettingRepository @Inject constructor(
    private val userPrefDao: UserPrefDao,
    private val favMenuDao: FavMenuDao
) {

    suspend fun getLanguage(): String = withContext(Dispatchers.IO) {
        userPrefDao.getData()?.language ?: "bn"
    }

    /** Saves the app language, creating the settings row if there is none yet. */
    suspend fun setLanguage(language: String) = withContext(Dispatchers.IO) {
        val pref = userPrefDao.getData() ?: UserPref()
        pref.language = language
        userPrefDao.insert(pref)
    }

    /** The logged-in user's name (phone number), or "" when nobody is logged in. */
    suspend fun getUserId(): String = withContext(Dispatchers.IO) {
        userPrefDao.getData()?.username ?: ""
    }

    /** The favourite menus chosen at onboarding, in their order. */
    suspend fun getFavoriteMenus(): List<FavoriteMenu> = withContext(Dispatchers.IO) {
        favMenuDao.getFavoriteMenus()
    }

    /** Replaces the saved favourite menus with menus. */
    suspend fun saveFavoriteMenus(menus: List<FavoriteMenu>) = withContext(Dispatchers.IO) {
        favMenuDao.deleteAll()
        favMenuDao.insertAll(menus)
    }
}
