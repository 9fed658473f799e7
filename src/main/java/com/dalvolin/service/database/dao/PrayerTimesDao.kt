/*
 * Room DAO returning the prayer_times rows whose Date column equals the given string.
 */
package com.dalvolin.service.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.dalvolin.service.database.entity.PrayerTimes

@Dao
abstract class PrayerTimesDao {
    @Query("SELECT * from prayer_times where Date=:date")
    abstract fun getByDate(date: String?): List<PrayerTimes>
}
