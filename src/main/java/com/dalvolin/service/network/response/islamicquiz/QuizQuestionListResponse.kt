/*
 * Models a quiz question list reply as parsed by Gson: the envelope holds a list of questions, and
 * each question holds its answer options. SerializedName maps the capitalised JSON keys onto the
 * properties. Each of the three levels overrides equals, hashCode and toString field by field. The
 * outer methods reach the inner ones through the lists, so comparing or hashing two replies walks
 * every question and every option. Unlike the other properties, data and options are declared
 * non-null and have no default.
 */
package com.dalvolin.service.network.response.islamicquiz

import com.google.gson.annotations.SerializedName

class QuizQuestionListResponse(
    @SerializedName("Data")
    var data: List<Data>,
    @SerializedName("Message")
    var message: String? = null,
    @SerializedName("Success")
    var success: Boolean? = null
) {
    override fun toString(): String {
        return "QuizQuestionListResponse(data=$data, message=$message, success=$success)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuizQuestionListResponse) return false

        // List equality compares elements pairwise and in order through Data.equals, so the same
        // questions in a different order make the replies unequal.
        if (data != other.data) return false
        if (message != other.message) return false
        if (success != other.success) return false

        return true
    }

    override fun hashCode(): Int {
        // List.hashCode folds in each element's hash, so this value depends on every question and,
        // through Data.hashCode, on every option.
        var result = data.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (success?.hashCode() ?: 0)
        return result
    }

    /**
     * Holds one question's fields and its ordered option list. None of the methods here read the
     * values beyond comparing, hashing and printing them.
     */
    class Data(

        @SerializedName("CategoryID")
        var categoryID: Int? = null,
        @SerializedName("IsActive")
        var isActive: Boolean? = null,
        @SerializedName("LevelID")
        var levelID: Int? = null,
        @SerializedName("OnTime")
        var onTime: String? = null,
        @SerializedName("Options")
        var options: List<Option>,
        @SerializedName("QuestionID")
        var questionID: Int? = null,
        @SerializedName("QuestionImage")
        var questionImage: String? = null,
        @SerializedName("QuestionScore")
        var questionScore: Int? = null,
        @SerializedName("QuestionTitle")
        var questionTitle: String? = null,
        @SerializedName("Quiztype")
        var quiztype: Int? = null
    ) {
        override fun hashCode(): Int {
            var result = categoryID ?: 0
            result = 31 * result + (isActive?.hashCode() ?: 0)
            result = 31 * result + (levelID ?: 0)
            result = 31 * result + (onTime?.hashCode() ?: 0)
            // Because the option list is hashed, changing any option's description, flag or id
            // changes the question's hash.
            result = 31 * result + options.hashCode()
            // Int fields add their raw value and treat null as 0, so a null ID and an ID of 0 hash
            // the same while equals still tells them apart.
            result = 31 * result + (questionID ?: 0)
            result = 31 * result + (questionImage?.hashCode() ?: 0)
            result = 31 * result + (questionScore ?: 0)
            result = 31 * result + (questionTitle?.hashCode() ?: 0)
            result = 31 * result + (quiztype ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (categoryID != other.categoryID) return false
            if (isActive != other.isActive) return false
            if (levelID != other.levelID) return false
            if (onTime != other.onTime) return false
            // Options are compared in order through Option.equals.
            if (options != other.options) return false
            if (questionID != other.questionID) return false
            if (questionImage != other.questionImage) return false
            if (questionScore != other.questionScore) return false
            if (questionTitle != other.questionTitle) return false
            if (quiztype != other.quiztype) return false

            return true
        }

        override fun toString(): String {
            return "Data(categoryID=$categoryID, isActive=$isActive, levelID=$levelID, onTime=$onTime, options=$options, questionID=$questionID, questionImage=$questionImage, questionScore=$questionScore, questionTitle=$questionTitle, quiztype=$quiztype)"
        }

        class Option(
            @SerializedName("Description")
            var description: String? = null,
            @SerializedName("IsCorrect")
            var isCorrect: Boolean? = null,
            @SerializedName("OptionId")
            var optionId: Int? = null
        ) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Option) return false

                if (description != other.description) return false
                if (isCorrect != other.isCorrect) return false
                if (optionId != other.optionId) return false

                return true
            }

            override fun hashCode(): Int {
                var result = description?.hashCode() ?: 0
                // Boolean.hashCode gives 1231 for true and 1237 for false. For example,
                // description null, isCorrect true and optionId 3 give 0, then 1231, then
                // 31*1231+3 = 38164.
                result = 31 * result + (isCorrect?.hashCode() ?: 0)
                result = 31 * result + (optionId ?: 0)
                return result
            }

            override fun toString(): String {
                return "Option(description=$description, isCorrect=$isCorrect, optionId=$optionId)"
            }

        }
    }

}
