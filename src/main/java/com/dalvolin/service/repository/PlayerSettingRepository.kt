package com.dalvolin.service.repository

import com.dalvolin.service.database.dao.PlayerSettingDao
import com.dalvolin.service.database.entity.PlayerSettingPref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * The Quran player settings row (id 1); the column defaults apply until it is first saved.
 */
class PlayerSettingRepository @Inject constructor(private val playerSettingDao: PlayerSettingDao) {

    suspend fun getSettings(): PlayerSettingPref = withContext(Dispatchers.IO) {
        playerSettingDao.getPlayerSettings().firstOrNull() ?: PlayerSettingPref()
    }

    /** Changes the settings row with change and saves it, adding the row on first save. */
    suspend fun update(change: (PlayerSettingPref) -> Unit) = withContext(Dispatchers.IO) {
        val existing = playerSettingDao.getPlayerSettings().firstOrNull()
        val settings = existing ?: PlayerSettingPref()
        change(settings)
        if (existing == null) playerSettingDao.insert(settings) else playerSettingDao.updateSettings(listOf(settings))
    }
}
