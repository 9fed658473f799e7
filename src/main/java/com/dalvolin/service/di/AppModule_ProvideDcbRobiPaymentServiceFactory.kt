/*
 * Builds the PaymentService through BaseAPIClient in the same way as the dashboard service, but
 * against the payment host's base URL, so payment endpoints resolve under the dcb/ path. Dagger's
 * null check rejects a null service when it is injected.
 */
package com.dalvolin.service.di

import com.dalvolin.service.network.api.PaymentService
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
class AppModule_ProvideDcbRobiPaymentServiceFactory(
  val baseAPIClientProvider: Provider<BaseAPIClient>,
) : Factory<PaymentService> {
  override fun `get`(): PaymentService =
      Preconditions.checkNotNullFromProvides(
          baseAPIClientProvider.`get`().createService(PaymentService::class.java,
              " https://payment.service.example/dcb/"))
}
