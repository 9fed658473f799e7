/*
 * Hands the UserPrefDao from AppDatabase to the graph. get() resolves the database from its
 * provider and delegates to the companion method, which only asks the database for the DAO, so
 * sharing of the instance is up to AppDatabase.
 */
package com.dalvolin.service.di

import com.dalvolin.service.database.AppDatabase
import com.dalvolin.service.database.dao.UserPrefDao
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class AppModule_ProvideUserPrefDaoFactory(
    val appDatabaseProvider: Provider<AppDatabase>
) : Factory<UserPrefDao> {
    override fun get(): UserPrefDao {
        return provideUserPrefDao(
            this.appDatabaseProvider.get()
        )
    }

    companion object {
        fun provideUserPrefDao(appDatabase: AppDatabase): UserPrefDao {
            // If the database yields null, NullPointerException is thrown here rather than later.
            return Preconditions.checkNotNullFromProvides(
                appDatabase.userPrefDao()
            )
        }
    }
}
