package com.dalvolin.service.network.response.profile

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Data(
    val MSISDN: String?,
    val BirthDate: String?,
    val FirstName: String?,
    val Gender: String?,
    val ImagePath: String?,
    val LastName: String?,
    val baseUrl: String?
): Parcelable
