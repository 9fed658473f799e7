/*
 * Exposes PaymentService by handing its interface and a payment host URL to BaseAPIClient.create.
 * get() fetches BaseAPIClient from its provider on each call, and the companion method wraps the
 * result in Dagger's non-null check, so a null service throws NullPointerException at injection
 * time.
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

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class AppModule_ProvidePaymentServiceFactory(
    val baseAPIClientProvider: Provider<BaseAPIClient>
) : Factory<PaymentService> {
    override fun get(): PaymentService {
        return providePaymentService(
            this.baseAPIClientProvider.get()
        )
    }

    companion object {
        fun providePaymentService(baseAPIClient: BaseAPIClient): PaymentService {
            // This base URL is not the one NagadPaymentService uses, so the two payment interfaces
            // are built against different hosts.
            return Preconditions.checkNotNullFromProvides(
                baseAPIClient.create(
                    PaymentService::class.java,
                    "https://payment.app-two.example/"
                )
            )
        }
    }
}
