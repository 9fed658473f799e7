/*
 * Gson maps the quiz leaderboard reply here: a list of player entries, plus a server message and a
 * success flag.
 */
package com.dalvolin.service.network.response.islamicquiz

import com.google.gson.annotations.SerializedName

data class TopTenLeaderBoardResponse(
    @SerializedName("Data")
    var data: List<Data?>,
    @SerializedName("Message")
    var message: String? = null,
    @SerializedName("Success")
    var success: Boolean? = null
) {
    /**
     * One leaderboard row; every field may be null, and the outer list is typed to allow null
     * rows.
     */
    data class Data(
        @SerializedName("Msisdn")
        var msisdn: String? = null,
        @SerializedName("Playtime")
        var playtime: Double? = null,
        @SerializedName("QuizDate")
        var quizDate: String? = null,
        @SerializedName("Score")
        var score: Int? = null
    )
}
