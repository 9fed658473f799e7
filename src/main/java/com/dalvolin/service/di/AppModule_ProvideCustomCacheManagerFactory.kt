/*
 * Constructs a CustomCacheManager from the injected Context. Each get() call builds a new manager,
 * so sharing a single instance depends on scoping applied around this factory.
 */
package com.dalvolin.service.di

import android.content.Context
import com.dalvolin.service.network.CustomCacheManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class AppModule_ProvideCustomCacheManagerFactory(
  val contextProvider: Provider<Context>,
) : Factory<CustomCacheManager> {
  override fun `get`(): CustomCacheManager = CustomCacheManager(contextProvider.`get`())
}
