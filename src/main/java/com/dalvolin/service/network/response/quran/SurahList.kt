/*
 * Carries the surah list reply, reusing the surah entry type of the qurangm surahlist package.
 */
package com.dalvolin.service.network.response.quran

import androidx.annotation.Keep
import com.dalvolin.service.network.response.quran.qurangm.surahlist.Data
import com.google.gson.annotations.SerializedName

/**
 * An omitted Data key leaves an empty list.
 */
@Keep
data class SurahList(
    @SerializedName("Data")
    val data: List<Data> = emptyList(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
)
