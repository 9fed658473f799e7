package com.dalvolin.service.network.response.hadith.chapter

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One chapter of a collection with the range of hadith numbers it holds.
 */
@Keep
data class Data(
    @SerializedName("BookId")
    val bookId: Int = 0,
    @SerializedName("ChapterNo")
    val chapterNo: Int = 0,
    @SerializedName("Name")
    val name: String = "",
    @SerializedName("HadithStartNumber")
    val hadithStartNumber: Int = 0,
    @SerializedName("HadithEndNumber")
    val hadithEndNumber: Int = 0
)
