/*
 * Gson-mapped reply to a submitted quiz answer; every field is nullable and defaults to null.
 */
package com.dalvolin.service.network.response.islamicquiz

import com.google.gson.annotations.SerializedName

data class SubmitQuizAnswerResponse(
    @SerializedName("Data")
    var data: String? = null,
    @SerializedName("Message")
    var message: String? = null,
    @SerializedName("Success")
    var success: Boolean? = null
)
