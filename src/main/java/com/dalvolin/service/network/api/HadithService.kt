/*
 * Serves a three-step drill-down: collections, then the chapters of a collection, then the hadiths
 * of a chapter. It also serves the user's favourites.
 */
package com.dalvolin.service.network.api

import com.dalvolin.service.network.AuthCheckAnnot
import com.dalvolin.service.network.response.common.BasicResponse
import com.dalvolin.service.network.response.hadith.HadithCollectionResponse
import com.dalvolin.service.network.response.hadith.chapter.HadithChapterResponse
import com.dalvolin.service.network.response.hadith.preview.HadithPreviewResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The hadith API. Paths are relative to its base URL; bodies are JSON text.
 */
interface HadithService {

    @POST("Hadith/HadithCollection")
    suspend fun getHadithCollection(@Body jsonString: RequestBody): HadithCollectionResponse

    @POST("Hadith/ChapterByCollection")
    suspend fun getChapterByCollection(@Body jsonString: RequestBody): HadithChapterResponse

    /**
     * The chapter's hadiths and the favourites below both parse into HadithPreviewResponse.
     */
    @POST("Hadith/HadithByChapter")
    suspend fun getHadithPreview(@Body jsonString: RequestBody): HadithPreviewResponse

    /**
     * Favourites belong to the user, so both favourite calls are flagged as needing the token.
     */
    @AuthCheckAnnot
    @POST("Hadith/FavoriteHadith")
    suspend fun getFavHadith(@Body jsonString: RequestBody): HadithPreviewResponse

    /**
     * Answers only with a BasicResponse acknowledgement, not the updated list.
     */
    @AuthCheckAnnot
    @POST("Hadith/AddFavoriteHadith")
    suspend fun setFavHadith(@Body jsonString: RequestBody): BasicResponse
}
