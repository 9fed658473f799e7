package com.dalvolin.service.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.dalvolin.service.database.entity.Tasbeeh
import com.dalvolin.service.models.tasbeeh.WeeklyChartData

/**
 * One tasbeeh row per dua (duaid) and date; dates are "yyyy-MM-dd", so they sort and compare in
 * date order.
 */
@Dao
abstract class TasbeehDao {
    @Query("SELECT * FROM tasbeeh WHERE duaid = :duaId AND date = :date")
    abstract fun getTasbeehByDuaId(duaId: Int, date: String): List<Tasbeeh>

    /** The latest row of each dua, newest first. */
    @Query("SELECT * FROM tasbeeh t WHERE timestamp = (SELECT MAX(timestamp) FROM tasbeeh WHERE duaid = t.duaid) ORDER BY timestamp DESC")
    abstract fun getRecentTasbeeh(): List<Tasbeeh>

    @Query("SELECT * FROM tasbeeh WHERE date = :date ORDER BY timestamp DESC")
    abstract fun getTasbeehByDate(date: String): List<Tasbeeh>

    /** Total count of each date between the two dates, in date order. */
    @Query("SELECT date, SUM(daily_count) AS totalDuaCount FROM tasbeeh WHERE date BETWEEN :startDate AND :endDate GROUP BY date ORDER BY date")
    abstract fun getDailyCountsBetween(startDate: String?, endDate: String?): List<WeeklyChartData>

    @Query("SELECT * FROM tasbeeh WHERE date BETWEEN :startDate AND :endDate ORDER BY timestamp DESC")
    abstract fun getRecentTasbeehBetween(startDate: String?, endDate: String?): List<Tasbeeh>

    @Query("SELECT IFNULL(SUM(daily_count), 0) FROM tasbeeh")
    abstract fun getTotalCount(): Int

    @Query("SELECT IFNULL(SUM(daily_count), 0) FROM tasbeeh WHERE date = :date")
    abstract fun getCountByDate(date: String): Int

    @Query("SELECT IFNULL(SUM(daily_count), 0) FROM tasbeeh WHERE date BETWEEN :startDate AND :endDate")
    abstract fun getCountBetween(startDate: String?, endDate: String?): Int

    @Insert
    abstract fun insert(tasbeeh: Tasbeeh): Long

    @Update
    abstract fun update(tasbeeh: Tasbeeh): Int
}
