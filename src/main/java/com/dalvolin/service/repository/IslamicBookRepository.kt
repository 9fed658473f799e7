/*
 * Each method posts a JSON body, built by body, to DeenService inside apiCall, and every body
 * holds the language. Only the by-category and by-author lists are paged, sending the page size as
 * "limit".
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

/**
 * Islamic books: home patches, categories, authors and book lists.
 */
class IslamicBookRepository @Inject constructor(private val deenService: DeenService) : ApiCall {

    /**
     * A null value drops its key, since org.json's put removes the mapping for null.
     */
    private fun body(vararg pairs: Pair<String, Any?>) =
        JSONObject().apply { pairs.forEach { put(it.first, it.second) } }.toString().toRequestBody(jsonMediaType)

    /**
     * Fetches the home patches; this and the two lookups below take only the language.
     */
    suspend fun getBookPatch(language: String) = apiCall { deenService.getIslamicBookPatch(body("language" to language)) }

    suspend fun getBookCategories(language: String) = apiCall { deenService.getIslamicBookCategory(body("language" to language)) }

    suspend fun getBookAuthors(language: String) = apiCall { deenService.getBookAuthors(body("language" to language)) }

    suspend fun getBooksByCategory(language: String, categoryId: Int, page: Int, pageSize: Int) = apiCall {
        // The category goes under "category", while the author lookup below uses "id" for its ID.
        deenService.getIslamicBookListByCategory(body("language" to language, "category" to categoryId, "page" to page, "limit" to pageSize))
    }

    suspend fun getBooksByAuthor(language: String, authorId: Int, page: Int, pageSize: Int) = apiCall {
        deenService.getBookListByAuthor(body("language" to language, "id" to authorId, "page" to page, "limit" to pageSize))
    }

    /**
     * Favourites are not paged, and the body names no user.
     */
    suspend fun getFavoriteBooks(language: String) = apiCall { deenService.getFavoriteBookList(body("language" to language)) }

    /** Sets book [bookId]'s favourite mark to [isFavorite]; the reply holds its new state. */
    suspend fun setFavoriteBook(language: String, bookId: Int, isFavorite: Boolean) =
        apiCall { deenService.setFavoritBook(body("language" to language, "bookId" to bookId, "isFavorite" to isFavorite)) }
}
