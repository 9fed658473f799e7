/*
 * Groups the payloads a Boyan screen can receive as separate cases: category and scholar lists, a
 * video preview response and dashboard entries.
 */
package com.dalvolin.service.models

import com.dalvolin.service.network.response.boyan.categoriespaging.Data
import com.dalvolin.service.network.response.boyan.videopreview.BoyanVideoPreviewResponse

sealed interface BoyanResource {

    data class BoyanCategoryData(
        val data: List<Data>
    ): BoyanResource

    data class BoyanVideoData(
        val data: BoyanVideoPreviewResponse
    ): BoyanResource

    /**
     * Uses a fully qualified Data type because the imported Data already names the category model.
     */
    data class BoyanScholarData(
        val data: List<com.dalvolin.service.network.response.boyan.scholarspaging.Data>
    ): BoyanResource

    data class BoyanHomeData(
        val data: List<com.dalvolin.service.network.response.dashboard.Data>
    ): BoyanResource
}
