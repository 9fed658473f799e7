package com.dalvolin.service.network.response.subscription

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One subscription package with the gateways it can be paid through and each gateway's service id.
 */
@Keep
data class PaymentType(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("PackageHeader")
    val packageHeader: String = "",
    @SerializedName("PackageAmount")
    val packageAmount: Int = 0,
    @SerializedName("IsBkashEnable")
    val isBkashEnable: Boolean = false,
    @SerializedName("IsNagadEnable")
    val isNagadEnable: Boolean = false,
    @SerializedName("IsSSLEnable")
    val isSSLEnable: Boolean = false,
    @SerializedName("IsGpayEnable")
    val isGpayEnable: Boolean = false,
    @SerializedName("IsRobiEnable")
    val isRobiEnable: Boolean = false,
    @SerializedName("ServiceIDBkash")
    val serviceIDBkash: Int = 0,
    @SerializedName("ServiceIDSSL")
    val serviceIDSSL: Int = 0,
    @SerializedName("ServiceIDNagad")
    val serviceIDNagad: Int = 0,
    @SerializedName("ServiceIDGpay")
    val serviceIDGpay: String = "",
    @SerializedName("ServiceIDRobi")
    val serviceIDRobi: String = ""
)
