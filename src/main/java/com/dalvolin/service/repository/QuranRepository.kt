/*
 * Sends Quran requests to deenService, each with a JSON body from the private body helper and
 * wrapped in apiCall. The calls cover the surah and para lists, ayat ranges of a surah or juz, and
 * the home patch. They also cover favourite surahs, adding a favourite ayah and a verse's tafsir.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

/**
 * The Quran lists, ayat pages and favourites of the backend.
 */
class QuranRepository @Inject constructor(private val deenService: DeenService) : ApiCall {

    /**
     * Values are non-null Any, so every argument passed here must be set. For example,
     * body("surahId" to 2, "verseId" to 255) yields an object with those two numbers.
     */
    private fun body(vararg pairs: Pair<String, Any>) =
        JSONObject().apply { pairs.forEach { put(it.first, it.second) } }.toString().toRequestBody(jsonMediaType)

    /**
     * The list calls send only the language.
     */
    suspend fun getSurahList(language: String) = apiCall { deenService.getSurahListV2(body("language" to language)) }

    suspend fun getParaList(language: String) = apiCall { deenService.getQuranPara(body("language" to language)) }

    /** Ayat [start] (0-based, inclusive) to [end] (exclusive) of surah [surahId]. */
    suspend fun getSurahAyats(surahId: Int, start: Int, end: Int, language: String) =
        apiCall { deenService.readAyahOfSurah(body("surahId" to surahId, "start" to start, "end" to end, "language" to language)) }

    /** Ayat [start] to [end] of juz [juzId]. */
    suspend fun getParaAyats(juzId: Int, start: Int, end: Int, language: String) =
        apiCall { deenService.readAyahOfPara(body("juzId" to juzId, "start" to start, "end" to end, "language" to language)) }

    /** The Quran home's patches (popular surahs, recently read). */
    suspend fun getQuranHomePatch(language: String) = apiCall { deenService.getQuranHomePatch(body("language" to language)) }

    suspend fun getFavSurahList(language: String) = apiCall { deenService.getFavSurahList(body("language" to language)) }

    /**
     * Unlike the other calls here, this one sends no language field.
     */
    suspend fun addFavoriteAyat(surahId: Int, verseId: Int) =
        apiCall { deenService.addFavoriteAyat(body("surahId" to surahId, "verseId" to verseId)) }

    /**
     * Tafsir is requested for one verse, identified by surahId and verseId together.
     */
    suspend fun getTafsir(surahId: Int, verseId: Int, language: String) =
        apiCall { deenService.getTafsir(body("surahId" to surahId, "verseId" to verseId, "language" to language)) }
}
