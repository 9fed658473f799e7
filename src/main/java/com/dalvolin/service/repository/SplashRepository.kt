package com.dalvolin.service.repository

import com.dalvolin.service.database.dao.UserPrefDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Start-up checks.
 */
class SplashRepository @Inject constructor(private val userPrefDao: UserPrefDao) {

    /**
     * True when a login is present: token when given, else the token saved on the device.
     */
    suspend fun checkLogin(token: String?): Boolean = withContext(Dispatchers.IO) {
        !(token ?: userPrefDao.getData()?.token).isNullOrEmpty()
    }
}
