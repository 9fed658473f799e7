package com.dalvolin.service.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Notification state of one prayer (prayer_tag) on one date.
 */
@Entity(tableName = "prayer_notification")
data class PrayerNotification(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(defaultValue = "0")
    @JvmField var id: Int = 0,
    @ColumnInfo(defaultValue = "")
    @JvmField var date: String? = "",
    @ColumnInfo(name = "prayer_tag", defaultValue = "")
    @JvmField var prayerTag: String? = "",
    @ColumnInfo(defaultValue = "1")
    @JvmField var state: Int = 1,
    @ColumnInfo(name = "sound_file", defaultValue = "")
    @JvmField var soundFile: String? = "",
    @ColumnInfo(defaultValue = "0")
    @JvmField var isPrayed: Boolean = false
)
