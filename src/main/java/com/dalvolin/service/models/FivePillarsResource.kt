/*
 * Carries a list of possibly null Islamic event entries as its only case.
 */
package com.dalvolin.service.models

import com.dalvolin.service.network.response.islamicevent.IslamicEventListResponse

sealed interface FivePillarsResource{

    data class FivePillars(
        val data: List<IslamicEventListResponse.Data?>
    ):FivePillarsResource
}
