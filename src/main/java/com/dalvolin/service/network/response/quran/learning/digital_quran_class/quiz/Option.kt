package com.dalvolin.service.network.response.quran.learning.digital_quran_class.quiz

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One answer option. selected and showCorrect are screen state.
 */
@Keep
data class Option(
    @SerializedName("Description")
    val description: String = "",
    @SerializedName("IsCorrect")
    val isCorrect: Boolean = false,
    @SerializedName("OptionId")
    val optionId: Int = 0,
    var selected: Boolean = false,
    var showCorrect: Boolean = false
)
