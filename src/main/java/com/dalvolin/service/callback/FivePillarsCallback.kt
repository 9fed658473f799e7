package com.dalvolin.service.callback

import com.dalvolin.service.network.response.islamicevent.IslamicEventListResponse

/**
 * This single method has no default.
 */
interface FivePillarsCallback {
    fun onPillarSelected(data: IslamicEventListResponse.Data)
}
