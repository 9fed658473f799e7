package com.dalvolin.service.repository

import com.dalvolin.service.database.dao.TasbeehDao
import com.dalvolin.service.database.dao.UserPrefDao
import com.dalvolin.service.database.entity.Tasbeeh
import com.dalvolin.service.database.entity.UserPref
import com.dalvolin.service.models.tasbeeh.WeeklyChartData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Local tasbeeh counts (one row per dua and date) and the tasbeeh sound preference.
 */
class TasbeehRepository @Inject constructor(
    private val tasbeehDao: TasbeehDao,
    private val userPrefDao: UserPrefDao
) {

    /** The dua's row for the date, or null if it was not counted that day. */
    suspend fun getTasbeehByDuaId(duaId: Int, date: String): Tasbeeh? = withContext(Dispatchers.IO) {
        tasbeehDao.getTasbeehByDuaId(duaId, date).firstOrNull()
    }

    /** The latest row of every dua, newest first. */
    suspend fun getRecentTasbeeh(): List<Tasbeeh> = withContext(Dispatchers.IO) {
        tasbeehDao.getRecentTasbeeh()
    }

    suspend fun getTodayCount(date: String): Int = withContext(Dispatchers.IO) {
        tasbeehDao.getCountByDate(date)
    }

    suspend fun getTodayRecentTasbeeh(date: String): List<Tasbeeh> = withContext(Dispatchers.IO) {
        tasbeehDao.getTasbeehByDate(date)
    }

    suspend fun getTotalCount(): Int = withContext(Dispatchers.IO) {
        tasbeehDao.getTotalCount()
    }

    suspend fun getWeeklyCount(startDate: String?, endDate: String?): Int = withContext(Dispatchers.IO) {
        tasbeehDao.getCountBetween(startDate, endDate)
    }

    /** Rows between the two dates ("yyyy-MM-dd"), newest first. */
    suspend fun getWeeklyTasbeeh(startDate: String?, endDate: String?): List<Tasbeeh> = withContext(Dispatchers.IO) {
        tasbeehDao.getRecentTasbeehBetween(startDate, endDate)
    }

    /** Total count of each day between the two dates, for the chart. */
    suspend fun getWeeklyRecentTasbeeh(startDate: String?, endDate: String?): List<WeeklyChartData> = withContext(Dispatchers.IO) {
        tasbeehDao.getDailyCountsBetween(startDate, endDate)
    }

    suspend fun getUserPref(): UserPref? = withContext(Dispatchers.IO) {
        userPrefDao.getData()
    }

    /** Turns the tasbeeh sound on if it was off and off if it was on; returns the saved settings. */
    suspend fun getSoundPref(): UserPref = withContext(Dispatchers.IO) {
        val pref = userPrefDao.getData() ?: UserPref()
        pref.tasbeeh_sound = !pref.tasbeeh_sound
        userPrefDao.insert(pref)
        pref
    }

    /**
     * Clears the dua's count on the date: resetType 1 clears the three cycle counters only, 2 also
     * the day's count. Returns the dua's row for the date (created if missing).
     */
    suspend fun resetTasbeehData(resetType: Int, duaId: Int, date: String): List<Tasbeeh> = withContext(Dispatchers.IO) {
        val row = tasbeehDao.getTasbeehByDuaId(duaId, date).firstOrNull()
            ?: Tasbeeh(duaid = duaId, date = date)
        row.track1 = 0
        row.track2 = 0
        row.track3 = 0
        if (resetType == 2) {
            row.dua_count -= row.daily_count
            row.daily_count = 0
        }
        row.timestamp = System.currentTimeMillis()
        if (row.id == 0) tasbeehDao.insert(row) else tasbeehDao.update(row)
        tasbeehDao.getTasbeehByDuaId(duaId, date)
    }

    /**
     * Saves the counts in data as the dua's row for the date, adding the row on the dua's first
     * count that day. Returns the saved row.
     */
    suspend fun updateTasbeehCount(duaId: Int, data: Tasbeeh, date: String): List<Tasbeeh> = withContext(Dispatchers.IO) {
        val existing = tasbeehDao.getTasbeehByDuaId(duaId, date).firstOrNull()
        val row = data.copy(id = existing?.id ?: 0, duaid = duaId, date = date, timestamp = System.currentTimeMillis())
        if (existing == null) tasbeehDao.insert(row) else tasbeehDao.update(row)
        tasbeehDao.getTasbeehByDuaId(duaId, date)
    }
}
