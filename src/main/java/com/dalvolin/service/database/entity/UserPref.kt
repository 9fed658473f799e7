package com.dalvolin.service.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The single row (id 1) of user settings and login state.
 */
@Entity(tableName = "userpref")
data class UserPref(
    @PrimaryKey
    @ColumnInfo(defaultValue = "1")
    @JvmField var id: Int = 1,
    @ColumnInfo(defaultValue = "bn")
    @JvmField var language: String = "bn",
    @ColumnInfo(defaultValue = "0")
    @JvmField var location_setting: Boolean = false,
    @ColumnInfo(defaultValue = "")
    @JvmField var token: String? = "",
    @ColumnInfo(defaultValue = "")
    @JvmField var username: String? = "",
    @ColumnInfo(defaultValue = "")
    @JvmField var refresh_token: String? = "",
    @ColumnInfo(defaultValue = "")
    @JvmField var location_city: String? = "",
    @ColumnInfo(defaultValue = "")
    @JvmField var location_country: String? = "",
    @ColumnInfo(defaultValue = "1")
    @JvmField var tasbeeh_sound: Boolean = true
) {
    /** Whether the tasbeeh counter plays its sound effect. */
    val countEffectEnabled: Boolean
        get() = tasbeeh_sound
}
