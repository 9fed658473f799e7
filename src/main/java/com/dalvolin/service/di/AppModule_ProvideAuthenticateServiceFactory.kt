/*
 * Produces the Retrofit AuthenticateService. get() resolves an AuthApiclient and passes it to
 * provideAuthenticateService, which builds a separate OkHttp client around that client's
 * interceptor. Requests made through this service therefore pass through that interceptor and
 * through no interceptors added to other clients.
 */
package com.dalvolin.service.di

import com.dalvolin.service.network.api.AuthenticateService
import com.dalvolin.service.network.apiclient.AuthApiclient
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class AppModule_ProvideAuthenticateServiceFactory(
  val authApiclientProvider: Provider<AuthApiclient>,
) : Factory<AuthenticateService> {
  override fun `get`(): AuthenticateService =
      provideAuthenticateService(authApiclientProvider.`get`())

  public companion object {
    @JvmStatic
    public fun provideAuthenticateService(authApiclient: AuthApiclient): AuthenticateService {
      // Retrofit requires a base URL ending in a slash, and relative endpoint paths resolve under
      // it: a path "login" becomes .../api/login.
      val retrofitBuilder = Retrofit.Builder().baseUrl("https://api.service.example/api/")
      // The logging interceptor is configured but never attached to the client.
      HttpLoggingInterceptor().level = HttpLoggingInterceptor.Level.BODY
      // Only the AuthApiclient interceptor is added, so this client keeps OkHttp defaults for
      // everything else, timeouts included.
      val client = OkHttpClient.Builder().addInterceptor(authApiclient.interceptor).build()
      // Dagger's check turns a null service from create into a NullPointerException when it is
      // injected.
      return Preconditions.checkNotNullFromProvides(
          retrofitBuilder
              .client(client)
              .addConverterFactory(GsonConverterFactory.create())
              .build()
              .create(AuthenticateService::class.java))
    }
  }
}
