package com.dalvolin.service.network

import okhttp3.ResponseBody

/**
 * Result of one API call: the parsed body, or the failure that stopped it.
 */
sealed class ApiResource<out T> {

    data class Success<out T>(val data: T) : ApiResource<T>()

    /**
     * isNetworkError is true when no HTTP reply came back (I/O failure); errorCode and errorBody
     * are filled only for a non-2xx reply.
     */
    data class Failure(
        val isNetworkError: Boolean,
        val errorCode: Int?,
        val errorBody: ResponseBody?
    ) : ApiResource<Nothing>()
}
