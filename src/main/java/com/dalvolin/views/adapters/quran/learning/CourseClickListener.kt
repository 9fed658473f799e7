/*
 * Forwards one course to the adapter's callback: kind 0 reports an enrollment, any other kind
 * reports an ordinary course click, and nothing happens while the callback is null.
 */
package com.dalvolin.views.adapters.quran.learning

import android.view.View
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.CourseConten

class CourseClickListener(
    private val adapter: QuranLearningCourseV2Adapter,
    private val course: CourseConten,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                adapter.callback?.onCourseEnroll(course)
            }

            else -> {
                adapter.callback?.onCourseClick(course)
            }
        }
    }
}
