/*
 * Builds the authenticated OkHttpClient. get() resolves DeenAuthenticator, AuthInterceptor and
 * both cache interceptors from their providers and passes them to the static method. That method
 * sets up TLS through DomainSpecificTrustManager with the platform hostname check, chains the
 * logging, force-cache and auth interceptors at application level, and adds CustomCacheInterceptor
 * at network level. Each call builds a new client with its own connection pool and dispatcher.
 */
package com.dalvolin.service.di

import android.util.Log
import com.dalvolin.service.network.AuthInterceptor
import com.dalvolin.service.network.CustomCacheInterceptor
import com.dalvolin.service.network.DeenAuthenticator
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
import okhttp3.logging.HttpLoggingInterceptor

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class AppModule_ProvideOkHttpClientFactory(
    val deenAuthenticatorProvider: Provider<DeenAuthenticator>,
    val authInterceptorProvider: Provider<AuthInterceptor>,
    val customCacheInterceptorProvider: Provider<CustomCacheInterceptor>,
    val forceCacheInterceptorProvider: Provider<ForceCacheInterceptor>
) : Factory<OkHttpClient> {
    override fun get(): OkHttpClient {
        return provideOkHttpClient(
            this.deenAuthenticatorProvider.get(),
            this.authInterceptorProvider.get(),
            this.customCacheInterceptorProvider.get(),
            this.forceCacheInterceptorProvider.get()
        )
    }

    companion object {
        @JvmStatic
        fun provideOkHttpClient(
            deenAuthenticator: DeenAuthenticator,
            authInterceptor: AuthInterceptor,
            customCacheInterceptor: CustomCacheInterceptor,
            forceCacheInterceptor: ForceCacheInterceptor
        ): OkHttpClient {
            // Logging defaults to NONE, so the level must be set for anything to print.
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BASIC
            val builder = OkHttpClient.Builder()
            Log.e("TrustDomain", "High Android Found")
            // TLS goes through the app's own trust manager
            val trustManager = DomainSpecificTrustManager()
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
            val sslSocketFactory = sslContext.socketFactory
            // OkHttp needs the same trust manager that backs the socket factory in order to clean
            // certificate chains.
            builder.sslSocketFactory(sslSocketFactory, trustManager)
            builder.hostnameVerifier { hostname, session ->
                HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
            }
            // Application interceptors run in the order they are added. Logging therefore sees the
            // request before forceCacheInterceptor and authInterceptor change it, and sees the
            // response after them. BASIC level prints only request and response lines, not bodies.
            builder.addInterceptor(interceptor)
            builder.addInterceptor(forceCacheInterceptor)
            // The authenticator is a client setting, not a chain entry, so its place among these
            // calls does not matter. On a 401, the retry request it returns is sent from a point
            // after the application interceptors, so it does not pass through authInterceptor
            // again.
            builder.authenticator(deenAuthenticator)
            builder.addInterceptor(authInterceptor)
            // Runs once per real network exchange, including redirects and authentication retries.
            builder.addNetworkInterceptor(customCacheInterceptor)
            return builder.build()
        }
    }
}
