package com.dalvolin.service.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalvolin.service.database.entity.UserPref

/**
 * The userpref table holds one row (id 1); a write replaces that row as a whole.
 */
@Dao
abstract class UserPrefDao {
    @Query("SELECT * FROM userpref WHERE id = 1")
    abstract fun getData(): UserPref?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(userPref: UserPref): Long

    @Query("UPDATE userpref SET token = :token, refresh_token = :refreshToken WHERE id = 1")
    abstract fun updateToken(token: String?, refreshToken: String?): Int
}
