package com.dalvolin.service.network.response.quran.qurangm.paralist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One juz (para).
 */
@Keep
data class Data(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("JuzId")
    val juzId: Int = 0,
    @SerializedName("JuzName_en")
    val juzName_en: String = "",
    @SerializedName("JuzName_bn")
    val juzName_bn: String = "",
    @SerializedName("TotalAyat")
    val totalAyat: Int = 0,
    @SerializedName("ContentUrl")
    val contentUrl: String = ""
)
