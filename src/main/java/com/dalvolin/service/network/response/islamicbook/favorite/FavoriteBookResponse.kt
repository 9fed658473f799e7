package com.dalvolin.service.network.response.islamicbook.favorite

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Reply of a favourite toggle: data is the book's new favourite state. bookId is not sent; the
 * view model sets it to the toggled book, so each reply updates its own row.
 */
@Keep
data class FavoriteBookResponse(
    @SerializedName("Data")
    val data: Boolean = false,
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
) {
    @Transient
    var bookId = 0
}
