/*
 * Supplies a ForceCacheInterceptor to the dependency graph. get() pulls a Context and a
 * CustomCacheManager from their providers and hands both to the companion method, which constructs
 * the interceptor directly, so the same method can be called without a factory instance.
 */
package com.dalvolin.service.di

import android.content.Context
import com.dalvolin.service.network.CustomCacheManager
import com.dalvolin.service.network.ForceCacheInterceptor
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class AppModule_ProvideForceCacheInterceptorFactory(
    val contextProvider: Provider<Context>,
    val customCacheManagerProvider: Provider<CustomCacheManager>
) : Factory<ForceCacheInterceptor> {
    /**
     * Builds a fresh interceptor on every call. Whether callers share one depends only on how the
     * graph scopes this binding.
     */
    override fun get(): ForceCacheInterceptor {
        return provideForceCacheInterceptor(
            this.contextProvider.get(),
            this.customCacheManagerProvider.get()
        )
    }

    companion object {
        fun provideForceCacheInterceptor(
            context: Context,
            customCacheManager: CustomCacheManager
        ): ForceCacheInterceptor {
            return ForceCacheInterceptor(context, customCacheManager)
        }
    }
}
