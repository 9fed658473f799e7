/*
 * Holds one premium feature's name and image link.
 */
package com.dalvolin.service.network.response.subscription

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Missing keys leave empty strings.
 */
@Keep
data class PremiumFeature(
    @SerializedName("FeatureName")
    val featureName: String = "",
    @SerializedName("ImageUrl")
    val imageUrl: String = ""
)
