/*
 * Supplies a CustomCacheInterceptor wrapped around the CustomCacheManager from its provider. Every
 * get() creates a new interceptor, and whether the manager is shared depends on how that provider
 * is scoped.
 */
package com.dalvolin.service.di

import com.dalvolin.service.network.CustomCacheInterceptor
import com.dalvolin.service.network.CustomCacheManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class AppModule_ProvideCustomCacheInterceptorFactory(
  val customCacheManagerProvider: Provider<CustomCacheManager>,
) : Factory<CustomCacheInterceptor> {
  override fun `get`(): CustomCacheInterceptor =
      CustomCacheInterceptor(customCacheManagerProvider.`get`())
}
