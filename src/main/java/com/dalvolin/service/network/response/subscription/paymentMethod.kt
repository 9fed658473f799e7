/*
 * Response data holding one Boolean flag per payment option, protected from shrinker renaming.
 */
package com.dalvolin.service.network.response.subscription

import androidx.annotation.Keep

@Keep
data class paymentMethod(
    val isBkash: Boolean,
    val isGpay: Boolean,
    val isNagad: Boolean,
    val isRobi: Boolean,
    val isSSL: Boolean
)
