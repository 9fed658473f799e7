/*
 * Exposes NearestMosqueService, which BaseAPIClient.create builds against the Google Maps Places
 * nearby-search path. get() pulls a BaseAPIClient on each call and delegates to
 * provideNearestMosque, whose name drops the usual Service suffix. Injection sites ask for the
 * service type, not the method name.
 */
package com.dalvolin.service.di

import com.dalvolin.service.network.api.NearestMosqueService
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
class AppModule_ProvideNearestMosqueFactory(
    val baseAPIClientProvider: Provider<BaseAPIClient>
) : Factory<NearestMosqueService> {
    override fun get(): NearestMosqueService {
        return provideNearestMosque(
            this.baseAPIClientProvider.get()
        )
    }

    companion object {
        fun provideNearestMosque(baseAPIClient: BaseAPIClient): NearestMosqueService {
            // Any null from create is turned into NullPointerException here rather than surfacing
            // at first use. Requests made through the service are relative to this nearby-search
            // base.
            return Preconditions.checkNotNullFromProvides(
                baseAPIClient.create(
                    NearestMosqueService::class.java,
                    "https://maps.googleapis.com/maps/api/place/nearbysearch/"
                )
            )
        }
    }
}
