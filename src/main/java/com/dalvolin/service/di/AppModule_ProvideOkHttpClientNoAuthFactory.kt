/*
 * Builds a second OkHttpClient with the same TLS setup as the authenticated one but without
 * logging, an authenticator or an auth interceptor. It keeps only the force-cache interceptor at
 * application level and CustomCacheInterceptor at network level. get() resolves both interceptors
 * on each call, and each call builds a fresh client with its own connection pool.
 */
package com.dalvolin.service.di

import com.dalvolin.service.network.CustomCacheInterceptor
import com.dalvolin.service.network.DomainSpecificTrustManager
import com.dalvolin.service.network.ForceCacheInterceptor
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import okhttp3.OkHttpClient

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class AppModule_ProvideOkHttpClientNoAuthFactory(
    val customCacheInterceptorProvider: Provider<CustomCacheInterceptor>,
    val forceCacheInterceptorProvider: Provider<ForceCacheInterceptor>
) : Factory<OkHttpClient> {
    override fun get(): OkHttpClient {
        return provideOkHttpClientNoAuth(
            this.customCacheInterceptorProvider.get(),
            this.forceCacheInterceptorProvider.get()
        )
    }

    companion object {
        @JvmStatic
        fun provideOkHttpClientNoAuth(
            customCacheInterceptor: CustomCacheInterceptor,
            forceCacheInterceptor: ForceCacheInterceptor
        ): OkHttpClient {
            val builder = OkHttpClient.Builder()
            // TLS goes through the app's own trust manager
            val trustManager = DomainSpecificTrustManager()
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
            val sslSocketFactory = sslContext.socketFactory
            builder.sslSocketFactory(sslSocketFactory, trustManager)
            // Hostname checking is delegated to the platform default verifier, which is looked up
            // again at every handshake.
            builder.hostnameVerifier { hostname, session ->
                HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
            }
            // forceCacheInterceptor sees each request as the caller made it, while
            // customCacheInterceptor runs later, once per network exchange including redirects.
            // Because no authenticator is set, a 401 response is returned to the caller unchanged.
            builder.addInterceptor(forceCacheInterceptor)
            builder.addNetworkInterceptor(customCacheInterceptor)
            return builder.build()
        }
    }
}
