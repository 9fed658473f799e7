/*
 * Produces QuranShikkhaService from a Retrofit instance that uses the OkHttpClient of a
 * QuranShikkhaClient and Gson conversion. get() fetches the client from its provider on each call
 * and hands it to the static method. @JvmStatic lets generated Java code call that method without
 * going through the companion.
 */
package com.dalvolin.service.di

import com.dalvolin.service.network.api.QuranShikkhaService
import com.dalvolin.service.network.apiclient.QuranShikkhaClient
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
class AppModule_ProvideQuranShikkhaServiceFactory(
    val quranShikkhaClientProvider: Provider<QuranShikkhaClient>
) : Factory<QuranShikkhaService> {
    override fun get(): QuranShikkhaService {
        return provideQuranShikkhaService(
            this.quranShikkhaClientProvider.get()
        )
    }

    companion object {
        @JvmStatic
        fun provideQuranShikkhaService(quranShikkhaClient: QuranShikkhaClient): QuranShikkhaService {
            // Retrofit requires the trailing slash here. Method paths without a leading slash
            // resolve under api/v2, so a relative path "items" becomes api/v2/items, while
            // "/items" would resolve from the host root.
            return Preconditions.checkNotNullFromProvides(
                Retrofit.Builder().baseUrl("https://api.learning-partner.example/api/v2/")
                    .client(quranShikkhaClient.okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(QuranShikkhaService::class.java)
            )
        }
    }
}
