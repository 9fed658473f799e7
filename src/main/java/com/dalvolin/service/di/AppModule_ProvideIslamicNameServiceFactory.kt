/*
 * Exposes IslamicNameService by asking an APIClient to create it from the interface class alone,
 * so the base URL, HTTP client and converters are whatever APIClient.create applies. get() fetches
 * the APIClient on each call and delegates to the companion method.
 */
package com.dalvolin.service.di

import com.dalvolin.service.network.api.IslamicNameService
import com.dalvolin.service.network.apiclient.APIClient
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class AppModule_ProvideIslamicNameServiceFactory(
    val apiClientProvider: Provider<APIClient>
) : Factory<IslamicNameService> {
    override fun get(): IslamicNameService {
        return provideIslamicNameService(
            this.apiClientProvider.get()
        )
    }

    companion object {
        fun provideIslamicNameService(apiClient: APIClient): IslamicNameService {
            // checkNotNullFromProvides throws NullPointerException if create returns null, so null
            // never enters the graph.
            return Preconditions.checkNotNullFromProvides(
                apiClient.create(
                    IslamicNameService::class.java
                )
            )
        }
    }
}
