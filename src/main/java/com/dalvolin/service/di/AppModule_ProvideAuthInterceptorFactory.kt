/*
 * Supplies an AuthInterceptor wrapped around the UserPrefDao from its provider; each get() call
 * resolves the DAO again and constructs a new interceptor.
 */
package com.dalvolin.service.di

import com.dalvolin.service.database.dao.UserPrefDao
import com.dalvolin.service.network.AuthInterceptor
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class AppModule_ProvideAuthInterceptorFactory(
  val userPrefDaoProvider: Provider<UserPrefDao>,
) : Factory<AuthInterceptor> {
  override fun `get`(): AuthInterceptor = AuthInterceptor(userPrefDaoProvider.`get`())
}
