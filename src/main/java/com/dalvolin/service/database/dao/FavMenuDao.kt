/*
 * Room DAO for the fav_menu table: reads all rows, inserts a list, and deleteAll returns the
 * number of rows removed.
 */
package com.dalvolin.service.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.dalvolin.service.database.entity.FavoriteMenu

@Dao
abstract class FavMenuDao {
    @Query("select * from fav_menu")
    abstract fun getFavoriteMenus(): List<FavoriteMenu>

    @Insert
    abstract fun insertAll(menus: List<FavoriteMenu>)

    @Query("DELETE FROM fav_menu")
    abstract fun deleteAll(): Int
}
