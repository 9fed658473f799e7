/*
 * Models a best-score reply parsed by Gson. SerializedName maps the capitalised JSON keys onto
 * nullable properties, which stay null when a key is absent. The nested Data holds the score
 * record. Both levels compare, hash and print field by field, so two replies with the same values
 * are equal.
 */
package com.dalvolin.service.network.response.islamicquiz

import com.google.gson.annotations.SerializedName

class BestScoreResponse(
    @SerializedName("Data")
    var data: Data? = null,
    @SerializedName("Message")
    var message: String? = null,
    @SerializedName("Success")
    var success: Boolean? = null
) {
    /**
     * Equality is structural: data is compared through Data.equals below, so two replies parsed
     * separately with matching fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BestScoreResponse) return false

        if (data != other.data) return false
        if (message != other.message) return false
        if (success != other.success) return false

        return true
    }

    /**
     * Uses the 31-multiplier pattern, with each null field adding 0, so the hash stays consistent
     * with equals.
     */
    override fun hashCode(): Int {
        var result = data?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (success?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BestScoreResponse(data=$data, message=$message, success=$success)"
    }

    class Data(
        @SerializedName("Msisdn")
        var msisdn: String? = null,
        @SerializedName("Playtime")
        var playtime: Double? = null,
        @SerializedName("Ranking")
        var ranking: Int? = null,
        @SerializedName("Score")
        var score: Int? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (msisdn != other.msisdn) return false
            if (playtime != other.playtime) return false
            if (ranking != other.ranking) return false
            if (score != other.score) return false

            return true
        }

        override fun hashCode(): Int {
            var result = msisdn?.hashCode() ?: 0
            result = 31 * result + (playtime?.hashCode() ?: 0)
            // An Int field adds its own value, so null and 0 hash alike. For example, msisdn and
            // playtime null, ranking 2 and score 5 give 0, then 0, then 2, then 31*2+5 = 67.
            result = 31 * result + (ranking ?: 0)
            result = 31 * result + (score ?: 0)
            return result
        }

        override fun toString(): String {
            return "Data(msisdn=$msisdn, playtime=$playtime, ranking=$ranking, score=$score)"
        }
    }
}
