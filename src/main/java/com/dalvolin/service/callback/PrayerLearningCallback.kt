/*
 * One optional hook that receives the lesson data to open.
 */
package com.dalvolin.service.callback

import com.dalvolin.service.network.response.prayerlearning.Data

interface PrayerLearningCallback {
    fun onLessonOpen(data: Data) {}
}
