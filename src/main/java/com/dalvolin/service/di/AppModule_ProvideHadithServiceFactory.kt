/*
 * Produces the HadithService API by building a Retrofit instance around the OkHttpClient held by a
 * HadithAPIClient, with Gson decoding responses. get() resolves the client from its provider on
 * each call and delegates to the static method, so each call yields a new Retrofit and service
 * proxy while reusing that client's HTTP stack.
 */
package com.dalvolin.service.di

import com.dalvolin.service.network.api.HadithService
import com.dalvolin.service.network.apiclient.HadithAPIClient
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
class AppModule_ProvideHadithServiceFactory(
    val hadithAPIClientProvider: Provider<HadithAPIClient>
) : Factory<HadithService> {
    override fun get(): HadithService {
        return provideHadithService(
            this.hadithAPIClientProvider.get()
        )
    }

    companion object {
        @JvmStatic
        fun provideHadithService(
            hadithAPIClient: HadithAPIClient
        ): HadithService {
            // Retrofit requires the trailing slash on the base URL, and relative paths on
            // HadithService methods resolve under it. A null result would be rejected with
            // NullPointerException by Dagger's check.
            return Preconditions.checkNotNullFromProvides(
                Retrofit.Builder().baseUrl("https://api.app-one.example/api/")
                    .client(hadithAPIClient.okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(HadithService::class.java)
            )
        }
    }
}
