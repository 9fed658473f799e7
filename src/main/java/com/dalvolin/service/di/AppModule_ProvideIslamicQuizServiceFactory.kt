/*
 * Exposes IslamicQuizService by passing its interface and a quiz API base URL to
 * BaseAPIClient.create, which builds the implementation. get() resolves the BaseAPIClient from its
 * provider on each call, and the companion method wraps the result in Dagger's non-null check.
 */
package com.dalvolin.service.di

import com.dalvolin.service.network.api.IslamicQuizService
import com.dalvolin.service.network.apiclient.BaseAPIClient
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class AppModule_ProvideIslamicQuizServiceFactory(
    val baseAPIClientProvider: Provider<BaseAPIClient>
) : Factory<IslamicQuizService> {
    override fun get(): IslamicQuizService {
        return provideIslamicQuizService(
            this.baseAPIClientProvider.get()
        )
    }

    companion object {
        fun provideIslamicQuizService(baseAPIClient: BaseAPIClient): IslamicQuizService {
            // Every call made through this service is relative to the URL passed here, so changing
            // it moves all quiz traffic. A null from create makes the check throw
            // NullPointerException.
            return Preconditions.checkNotNullFromProvides(
                baseAPIClient.create(
                    IslamicQuizService::class.java,
                    "https://devquizapi.app-one.example/api/"
                )
            )
        }
    }
}
