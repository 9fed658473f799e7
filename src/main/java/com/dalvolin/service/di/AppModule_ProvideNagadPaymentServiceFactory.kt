/*
 * Exposes NagadPaymentService, which BaseAPIClient.create builds from the interface and a payment
 * base URL. get() resolves BaseAPIClient on each call and passes it to the companion method. The
 * factory has the same shape as the other BaseAPIClient-backed factories and differs only in type
 * and URL.
 */
package com.dalvolin.service.di

import com.dalvolin.service.network.api.NagadPaymentService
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
class AppModule_ProvideNagadPaymentServiceFactory(
    val baseAPIClientProvider: Provider<BaseAPIClient>
) : Factory<NagadPaymentService> {
    override fun get(): NagadPaymentService {
        return provideNagadPaymentService(
            this.baseAPIClientProvider.get()
        )
    }

    companion object {
        fun provideNagadPaymentService(baseAPIClient: BaseAPIClient): NagadPaymentService {
            // This URL differs from the one PaymentService is built with, so the two payment
            // interfaces target different base URLs. A null service fails fast with
            // NullPointerException.
            return Preconditions.checkNotNullFromProvides(
                baseAPIClient.create(
                    NagadPaymentService::class.java,
                    "https://nagadpayment.app-two.example/api/"
                )
            )
        }
    }
}
