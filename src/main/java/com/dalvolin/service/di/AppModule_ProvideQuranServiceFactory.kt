/*
 * Produces QuranService by building a Retrofit instance over the OkHttpClient owned by a
 * QuranAPIClient, with Gson converting JSON. get() resolves the client on each call and delegates
 * to the static method, so each call creates a new Retrofit and service proxy while the HTTP
 * client comes from QuranAPIClient.
 */
package com.dalvolin.service.di

import com.dalvolin.service.network.api.QuranService
import com.dalvolin.service.network.apiclient.QuranAPIClient
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class AppModule_ProvideQuranServiceFactory(
    val quranAPIClientProvider: Provider<QuranAPIClient>
) : Factory<QuranService> {
    override fun get(): QuranService {
        return provideQuranService(
            this.quranAPIClientProvider.get()
        )
    }

    companion object {
        @JvmStatic
        fun provideQuranService(quranAPIClient: QuranAPIClient): QuranService {
            // The base URL includes the v4 path and the trailing slash Retrofit requires. Relative
            // method paths are appended after v4, while paths starting with a slash would drop it.
            return Preconditions.checkNotNullFromProvides(
                Retrofit.Builder().baseUrl("https://api.qurancdn.com/api/v4/")
                    .client(quranAPIClient.okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(QuranService::class.java)
            )
        }
    }
}
