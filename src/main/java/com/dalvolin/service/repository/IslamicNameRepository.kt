/*
 * Each method posts a JSON body, built by body, to IslamicNameService inside apiCall. Every name
 * call sends the language. getEidJamatList is the only call not about names, and it sends just a
 * location.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.IslamicNameService
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

/**
 * Islamic names (by alphabet, gender, category, favourites) and the Eid jamat list.
 */
class IslamicNameRepository @Inject constructor(private val islamicNameService: IslamicNameService) : ApiCall {

    private fun body(vararg pairs: Pair<String, Any?>) =
        JSONObject().apply { pairs.forEach { put(it.first, it.second) } }.toString().toRequestBody(jsonMediaType)

    suspend fun getEidJamatList(location: String) = apiCall {
        // Sends only the location string, with no language.
        islamicNameService.getEidJamatList(body("location" to location))
    }

    suspend fun getFavNames(gender: String, language: String) = apiCall {
        islamicNameService.getFavNames(body("gender" to gender, "language" to language))
    }

    suspend fun getNames(gender: String, language: String, alphabet: String) = apiCall {
        // alphabet is a String, so the caller decides whether it holds one letter or more.
        islamicNameService.getNames(body("gender" to gender, "language" to language, "alphabet" to alphabet))
    }

    suspend fun getNamesByCatId(catId: Int, gender: String, language: String) = apiCall {
        // The category ID goes under the key "category".
        islamicNameService.getNamesByCatId(body("category" to catId, "gender" to gender, "language" to language))
    }

    suspend fun getNamesCats(gender: String, language: String) = apiCall {
        islamicNameService.getNamesCats(body("gender" to gender, "language" to language))
    }

    suspend fun getNamesHomePatch(language: String) = apiCall {
        islamicNameService.getNamesHomePatch(body("language" to language))
    }

    /** Sets the favourite state of name favId to isFav. */
    suspend fun modifyFavNames(favId: Int, language: String, isFav: Boolean) = apiCall {
        // Unlike removeFavName, this can both set and clear the mark; isFav goes out unchanged as
        // "isFavorite".
        islamicNameService.modifyFavNames(body("id" to favId, "language" to language, "isFavorite" to isFav))
    }

    suspend fun removeFavName(favId: Int, language: String) = apiCall {
        // Removal goes to a separate endpoint with only the ID and language, and no flag.
        islamicNameService.removeFavName(body("id" to favId, "language" to language))
    }
}
