package com.dalvolin.service.models

import com.dalvolin.service.network.response.islamiceducationvideo.IslamiceducationVideoResponse

sealed interface IslamicEducationVideoResource {

    data class educationVideo(
        val data: List<IslamiceducationVideoResponse.Data>
    ) : IslamicEducationVideoResource

    data class addHistoryDone(val success: Boolean) : IslamicEducationVideoResource
}
