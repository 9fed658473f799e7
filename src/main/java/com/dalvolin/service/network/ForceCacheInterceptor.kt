/*
 * Serves stored replies while offline. The request's keyOf key is looked up only when the device
 * has no internet-capable network, and a hit ends the chain with a built 200 reply.
 */
package com.dalvolin.service.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * While the device has no network, answers a request from the CustomCacheManager when a reply for
 * it was stored; otherwise the request goes on as usual.
 */
class ForceCacheInterceptor(
    private val context: Context,
    private val customCacheManager: CustomCacheManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // While online the cache is never read, so every request goes to the network.
        if (!isOnline()) {
            val cached = customCacheManager.get(customCacheManager.keyOf(request))
            if (cached != null) {
                // Storing used the same key, built from method, URL and body, so a request only
                // matches a stored reply if all three are equal. The reply is labelled JSON
                // because only JSON bodies get stored.
                return Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK (cache)")
                    .body(cached.toResponseBody("application/json; charset=utf-8".toMediaType()))
                    .build()
            }
        }
        // Offline with nothing stored, the request still goes out and fails the usual way.
        return chain.proceed(request)
    }

    private fun isOnline(): Boolean {
        // With no ConnectivityManager, the device counts as online.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return true
        // No active network gives null capabilities, which counts as offline.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // INTERNET means the network is set up to reach the internet, not that access has been
        // validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
