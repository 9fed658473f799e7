package com.dalvolin.service.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The single row (id 1) of Quran player settings.
 */
@Entity(tableName = "playersettingpref")
data class PlayerSettingPref(
    @PrimaryKey
    @ColumnInfo(defaultValue = "1")
    @JvmField var id: Int = 1,
    @ColumnInfo(name = "theme_font_size", defaultValue = "0.0")
    @JvmField var themeFontSize: Float = 0f,
    @ColumnInfo(name = "arabic_font", defaultValue = "1")
    @JvmField var arabicFont: Int = 1,
    @ColumnInfo(name = "auto_scroll", defaultValue = "1")
    @JvmField var autoScroll: Boolean = true,
    @ColumnInfo(name = "auto_play_next", defaultValue = "1")
    @JvmField var autoPlayNext: Boolean = true,
    @ColumnInfo(defaultValue = "1")
    @JvmField var recitation: Int = 1,
    @ColumnInfo(defaultValue = "1")
    @JvmField var transliteration: Boolean = true,
    @ColumnInfo(name = "bn_meaning", defaultValue = "1")
    @JvmField var bnMeaning: Boolean = true,
    @ColumnInfo(name = "translation_font_size", defaultValue = "0.0")
    @JvmField var translationFontSize: Float = 0f,
    @ColumnInfo(name = "english_font_size", defaultValue = "0.0")
    @JvmField var englishFontSize: Float = 0f,
    @ColumnInfo(name = "translation_language", defaultValue = "bn")
    @JvmField var translationLanguage: String? = "bn",
    @ColumnInfo(name = "bn_translator", defaultValue = "0")
    @JvmField var bnTranslator: Int = 0,
    @ColumnInfo(name = "en_translator", defaultValue = "0")
    @JvmField var enTranslator: Int = 0,
    @ColumnInfo(defaultValue = "0")
    @JvmField var tafsir: Int = 0
)
