/*
 * Gets the DeenService from the injected APIClient. Unlike the dashboard and payment factories, it
 * passes no base URL, so the URL is whatever APIClient.createService uses itself. A null result
 * fails injection with a NullPointerException.
 */
package com.dalvolin.service.di

import com.dalvolin.service.network.api.DeenService
import com.dalvolin.service.network.apiclient.APIClient
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class AppModule_ProvideDeenServiceFactory(
  val apiClientProvider: Provider<APIClient>,
) : Factory<DeenService> {
  override fun `get`(): DeenService =
      Preconditions.checkNotNullFromProvides(
          apiClientProvider.`get`().createService(DeenService::class.java))
}
