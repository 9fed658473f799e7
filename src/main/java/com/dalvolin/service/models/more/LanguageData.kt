package com.dalvolin.service.models.more

import androidx.annotation.Keep

/**
 * A language the app offers: its own name, its name in the current language, and its code
 * (db_lang, as saved in the user preferences).
 */
@Keep
data class LanguageData(
    val id: Int,
    val language: String,
    val title: String,
    val db_lang: String
)
