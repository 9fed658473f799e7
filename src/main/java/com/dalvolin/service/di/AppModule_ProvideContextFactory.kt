/*
 * Passes a Context through unchanged: get() returns whatever its own Context provider yields,
 * re-exposing an existing binding.
 */
package com.dalvolin.service.di

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class AppModule_ProvideContextFactory(
  val contextProvider: Provider<Context>,
) : Factory<Context> {
  override fun `get`(): Context = contextProvider.`get`()
}
