/*
 * Maps a reply with snake_case keys onto camelCase properties through @SerializedName.
 */
package com.dalvolin.service.network.response.quran.recitation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The audio file of one surah by one reciter.
 */
@Keep
data class ChapterRecitationResponse(
    @SerializedName("audio_file")
    val audioFile: AudioFile? = null
) {
    /**
     * fileSize is a Long, so values past Int's 2,147,483,647 still fit; audioFile is null when
     * audio_file is absent.
     */
    @Keep
    data class AudioFile(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("chapter_id")
        val chapterId: Int = 0,
        @SerializedName("file_size")
        val fileSize: Long = 0,
        @SerializedName("format")
        val format: String = "",
        @SerializedName("audio_url")
        val audioUrl: String = ""
    )
}
