package com.dalvolin.service.models.subscription

import androidx.annotation.Keep

/**
 * One amount offered on the donation screen; isSelected marks the chosen one.
 */
@Keep
data class DonateAmount(
    val amount: Int,
    val isSelected: Boolean = false
)
