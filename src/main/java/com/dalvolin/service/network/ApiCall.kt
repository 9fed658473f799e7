/*
 * Runs any suspending service call on the IO dispatcher and turns every error it throws into an
 * ApiResource.Failure, so the error never reaches the caller.
 */
package com.dalvolin.service.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException

/**
 * Runs a service call off the main thread and wraps its outcome in an ApiResource.
 */
interface ApiCall {

    suspend fun <T> apiCall(apiCall: suspend () -> T): ApiResource<T> {
        // withContext suspends the caller until the call ends, so the caller's thread stays free
        // while the blocking network work runs.
        return withContext(Dispatchers.IO) {
            try {
                ApiResource.Success(apiCall.invoke())
            } catch (throwable: Throwable) {
                // A non-2xx reply (HttpException) keeps its status code and error body. An I/O
                // error sets isNetworkError. Any other error gives a Failure with no details.
                when (throwable) {
                    is HttpException -> ApiResource.Failure(
                        false,
                        throwable.code(),
                        throwable.response()?.errorBody()
                    )
                    is IOException -> ApiResource.Failure(true, null, null)
                    else -> ApiResource.Failure(false, null, null)
                }
            }
        }
    }
}
