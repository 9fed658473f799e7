/*
 * Routes clicks from several Quran learning lists to separate hooks: course items and enrolment,
 * academy content results, quiz options and dashboard items.
 */
package com.dalvolin.service.callback

import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.CourseConten
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.quiz.Option
import com.dalvolin.service.network.response.quran.learning.quransikkhaacademy.ContentListResponse

/**
 * All five hooks are optional.
 */
interface QuranLearningCallback {

    /**
     * Click and enrolment both receive the same CourseConten item, so the receiver tells them
     * apart only by which hook fires.
     */
    fun onCourseClick(data: CourseConten) {}
    fun onCourseEnroll(data: CourseConten) {}
    fun onContentClick(data: ContentListResponse.Data.Result) {}
    fun onQuizOptionClick(data: Option) {}
    fun onItemSelected(data: Item) {}

}
