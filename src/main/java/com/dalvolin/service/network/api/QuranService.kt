package com.dalvolin.service.network.api

import com.dalvolin.service.network.response.quran.recitation.ChapterRecitationResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The public Quran text/audio API (v4), relative to its base URL.
 */
interface QuranService {

    @GET("chapter_recitations/{reciterId}/{chapterNumber}")
    suspend fun getChapterRecitation(
        @Path("reciterId") reciterId: Int,
        @Path("chapterNumber") chapterNumber: Int
    ): ChapterRecitationResponse
}
