package com.dalvolin.service.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A menu the user pinned to the dashboard favourites.
 */
@Entity(tableName = "fav_menu")
data class FavoriteMenu(
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int,
    @JvmField var icon: Int,
    @JvmField var name: String?,
    @JvmField var menutag: String?
)
