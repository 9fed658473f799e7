package com.dalvolin.service.network.response.quran.learning.digital_quran_class

import androidx.annotation.Keep
import com.dalvolin.service.models.quran.learning.FaqList
import com.google.gson.annotations.SerializedName

/**
 * One course with its lessons, teacher and FAQ.
 */
@Keep
data class Data(
    @SerializedName("CourseId")
    val courseId: Int = 0,
    @SerializedName("CourseTitle")
    val courseTitle: String = "",
    @SerializedName("CourseContens")
    val courseContens: List<CourseConten> = emptyList(),
    @SerializedName("ContenTeacher")
    val contenTeacher: ContenTeacher = ContenTeacher(),
    @SerializedName("Faqs")
    val faqs: List<FaqList> = emptyList()
)
