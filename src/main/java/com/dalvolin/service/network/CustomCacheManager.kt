package com.dalvolin.service.network

import android.content.Context
import okhttp3.Request
import okio.Buffer
import java.io.File
import java.security.MessageDigest

/**
 * Keeps the last good reply body of each request (method, URL and body) in files under the app's
 * cache directory, so replies can be shown again while offline.
 */
class CustomCacheManager(context: Context) {

    private val cacheDir = File(context.cacheDir, "api_cache")

    fun keyOf(request: Request): String {
        val buffer = Buffer()
        request.body?.writeTo(buffer)
        val text = request.method + "\n" + request.url + "\n" + buffer.readUtf8()
        return MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    @Synchronized
    fun put(key: String, body: String) {
        if (!cacheDir.exists()) cacheDir.mkdirs()
        File(cacheDir, key).writeText(body)
    }

    @Synchronized
    fun get(key: String): String? {
        val file = File(cacheDir, key)
        return if (file.exists()) file.readText() else null
    }
}
