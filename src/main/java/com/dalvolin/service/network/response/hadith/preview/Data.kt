package com.dalvolin.service.network.response.hadith.preview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One hadith: texts are HTML.
 */
@Keep
data class Data(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("BookId")
    val bookId: Int = 0,
    @SerializedName("BookName")
    val bookName: String = "",
    @SerializedName("ChapterNo")
    val chapterNo: Int = 0,
    @SerializedName("ChapterName")
    val chapterName: String = "",
    @SerializedName("HadithNumber")
    val hadithNumber: Int = 0,
    @SerializedName("HadithText")
    val hadithText: String = "",
    @SerializedName("HadithArabicText")
    val hadithArabicText: String = "",
    @SerializedName("IsFavorite")
    var IsFavorite: Boolean = false
)
