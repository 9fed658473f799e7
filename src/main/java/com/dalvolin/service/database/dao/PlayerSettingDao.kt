/*
 * Room DAO for player settings: reads only the row with id 1, as a list that stays empty until
 * insert runs; updateSettings returns rows changed.
 */
package com.dalvolin.service.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.dalvolin.service.database.entity.PlayerSettingPref

@Dao
abstract class PlayerSettingDao {
    @Query("SELECT * from playersettingpref where id='1'")
    abstract fun getPlayerSettings(): List<PlayerSettingPref>

    @Update
    abstract fun updateSettings(playerSettingPrefs: List<PlayerSettingPref>): Int

    @Insert
    abstract fun insert(playerSettingPref: PlayerSettingPref)
}
