/*
 * Builds a DeenAuthenticator from a UserPrefDao and an AuthenticateService. get() resolves both
 * from their providers on every call and passes them in the constructor's parameter order, DAO
 * first.
 */
package com.dalvolin.service.di

import com.dalvolin.service.database.dao.UserPrefDao
import com.dalvolin.service.network.DeenAuthenticator
import com.dalvolin.service.network.api.AuthenticateService
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class AppModule_ProvideDeenAuthenticatorFactory(
  val userPrefDaoProvider: Provider<UserPrefDao>,
  val authenticateServiceProvider: Provider<AuthenticateService>,
) : Factory<DeenAuthenticator> {
  override fun `get`(): DeenAuthenticator =
      DeenAuthenticator(userPrefDaoProvider.`get`(), authenticateServiceProvider.`get`())
}
