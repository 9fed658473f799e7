/*
 * Gson model of a book's chapters; both the list and each of its elements may be null and need
 * checks.
 */
package com.dalvolin.service.network.response.hadith.chapter

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HadithChapterResponse(
    @SerializedName("Data")
    val data: List<Data?>? = null,
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
)
