package com.dalvolin.service.models

import com.dalvolin.service.network.response.common.CommonCardData

sealed interface KhatamQuranVideoResource {

    data class khatamequranRecentVideos(val data: List<CommonCardData>) : KhatamQuranVideoResource

    data class khatamequranVideo(val data: List<CommonCardData>) : KhatamQuranVideoResource
}
