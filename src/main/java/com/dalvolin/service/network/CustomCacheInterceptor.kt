/*
 * Copies each successful JSON reply body into the shared file cache on its way back. It is keyed
 * by keyOf, the same key ForceCacheInterceptor looks up later.
 */
package com.dalvolin.service.network

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Network interceptor: stores each successful JSON reply body in the CustomCacheManager.
 */
class CustomCacheInterceptor(private val customCacheManager: CustomCacheManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val body = response.body
        // Failed or bodiless replies pass through untouched, so an error never overwrites a stored
        // good reply.
        if (!response.isSuccessful || body == null) return response

        val contentType = body.contentType()
        if (contentType?.subtype != "json") return response
        // string() reads the one-shot body to its end, so the reply is rebuilt below with a fresh
        // body made from the same text.
        val text = body.string()
        customCacheManager.put(customCacheManager.keyOf(request), text)
        return response.newBuilder()
            .body(text.toResponseBody(contentType))
            .build()
    }
}
