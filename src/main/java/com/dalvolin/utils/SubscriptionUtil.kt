/*
 * Estimates expiry as purchaseTime plus a fixed duration for the first product id only; an unknown
 * or missing id adds 0, so the result equals purchaseTime.
 */
package com.dalvolin.utils

import com.android.billingclient.api.Purchase

fun Purchase.getSubscriptionExpiry(): Long {

    val productId = this.products.firstOrNull()

    val durationMs = when (productId) {
        "deen_monthly" -> 30L * 24 * 60 * 60 * 1000 // 30 days
        "deen_half_yearly" -> 180L * 24 * 60 * 60 * 1000 // 180 days
        "deen_yearly" -> 365L * 24 * 60 * 60 * 1000 // 365 days
        else -> 0L
    }

    return this.purchaseTime + durationMs
}
