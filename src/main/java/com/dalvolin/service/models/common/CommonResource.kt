package com.dalvolin.service.models.common

/**
 * Markers posted next to a screen's own resource results.
 */
sealed interface CommonResource {
    object API_CALL_FAILED : CommonResource
    object EMPTY : CommonResource
    object CLEAR : CommonResource
    object ACTION_API_CALL_FAILED : CommonResource
}
