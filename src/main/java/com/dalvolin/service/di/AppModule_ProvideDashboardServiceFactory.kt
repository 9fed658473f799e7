/*
 * Has the injected BaseAPIClient build the Retrofit DashboardService against the main API base
 * URL, so the service's relative paths resolve under the api/ segment. A null result from
 * createService becomes a NullPointerException at injection time and never reaches callers.
 */
package com.dalvolin.service.di

import com.dalvolin.service.network.api.DashboardService
import com.dalvolin.service.network.apiclient.BaseAPIClient
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class AppModule_ProvideDashboardServiceFactory(
  val baseAPIClientProvider: Provider<BaseAPIClient>,
) : Factory<DashboardService> {
  override fun `get`(): DashboardService =
      Preconditions.checkNotNullFromProvides(
          baseAPIClientProvider.`get`().createService(DashboardService::class.java,
              "https://api.service.example/api/"))
}
