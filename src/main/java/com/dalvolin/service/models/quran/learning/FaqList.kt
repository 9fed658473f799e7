/*
 * A FAQ entry: one question and the answer text shown for it.
 */
package com.dalvolin.service.models.quran.learning

import androidx.annotation.Keep

@Keep
data class FaqList(
    val question: String,
    val content: String
)
