package com.dalvolin.service.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Count of one dua (duaid) on one date: dua_count is the running total for the dua, daily_count
 * the count on that date, track1..3 the counts of the three counting cycles.
 */
@Entity(tableName = "tasbeeh")
data class Tasbeeh(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(defaultValue = "0")
    @JvmField var id: Int = 0,
    @ColumnInfo(defaultValue = "")
    @JvmField var dua: String = "",
    @ColumnInfo(defaultValue = "")
    @JvmField var dua_bn: String = "",
    @ColumnInfo(defaultValue = "")
    @JvmField var dua_arb: String = "",
    @JvmField var track1: Int = 0,
    @JvmField var track2: Int = 0,
    @JvmField var track3: Int = 0,
    @ColumnInfo(defaultValue = "0")
    @JvmField var dua_count: Int = 0,
    @ColumnInfo(defaultValue = "0")
    @JvmField var daily_count: Int = 0,
    @ColumnInfo(defaultValue = "")
    @JvmField var date: String = "",
    @ColumnInfo(defaultValue = "0")
    @JvmField var duaid: Int = 0,
    @ColumnInfo(defaultValue = "0")
    @JvmField var timestamp: Long = 0,
    @ColumnInfo(defaultValue = "")
    @JvmField var audioUrl: String = ""
) {
    /** Display title of the dhikr. */
    val title: String
        get() = dua
}
