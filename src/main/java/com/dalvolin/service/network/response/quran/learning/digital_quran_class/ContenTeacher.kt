/*
 * Holds the teacher shown with a digital Quran class: name, introduction and picture.
 */
package com.dalvolin.service.network.response.quran.learning.digital_quran_class

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Missing keys leave empty strings.
 */
@Keep
data class ContenTeacher(
    @SerializedName("TeacherName")
    val teacherName: String = "",
    @SerializedName("TeacherIntro")
    val teacherIntro: String = "",
    @SerializedName("TeacherImageUrl")
    val teacherImageUrl: String = ""
)
