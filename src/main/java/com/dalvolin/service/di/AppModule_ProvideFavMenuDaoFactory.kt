/*
 * Exposes the FavMenuDao of the injected AppDatabase, so the DAO is tied to whichever database
 * instance that provider returns. Dagger's null check turns a null DAO from favMenuDao() into a
 * NullPointerException.
 */
package com.dalvolin.service.di

import com.dalvolin.service.database.AppDatabase
import com.dalvolin.service.database.dao.FavMenuDao
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class AppModule_ProvideFavMenuDaoFactory(
  val appDatabaseProvider: Provider<AppDatabase>,
) : Factory<FavMenuDao> {
  override fun `get`(): FavMenuDao =
      Preconditions.checkNotNullFromProvides(appDatabaseProvider.`get`().favMenuDao())
}
