/*
 * Carries one page of a category's masail questions and the paging state for fetching the next.
 */
package com.dalvolin.service.network.response.islamimasail.questionbycat

import androidx.annotation.Keep
import com.dalvolin.service.network.response.paging.Pagination
import com.google.gson.annotations.SerializedName

/**
 * data and pagination stay null when the reply omits them.
 */
@Keep
data class MasailQuestionByCatResponse(
    @SerializedName("Data")
    val data: List<Data>? = null,
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Pagination")
    val pagination: Pagination? = null,
    @SerializedName("Success")
    val success: Boolean = false
)
