/*
 * Hands the PlayerSettingDao from AppDatabase to the graph. get() resolves the database from its
 * provider, and the companion method simply asks it for the DAO, so AppDatabase decides whether
 * the DAO instance is shared.
 */
package com.dalvolin.service.di

import com.dalvolin.service.database.AppDatabase
import com.dalvolin.service.database.dao.PlayerSettingDao
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class AppModule_ProvidePlayerSettingDaoFactory(
    val appDatabaseProvider: Provider<AppDatabase>
) : Factory<PlayerSettingDao> {
    override fun get(): PlayerSettingDao {
        return providePlayerSettingDao(
            this.appDatabaseProvider.get()
        )
    }

    companion object {
        fun providePlayerSettingDao(appDatabase: AppDatabase): PlayerSettingDao {
            // Dagger's check turns a null DAO into NullPointerException at injection time.
            return Preconditions.checkNotNullFromProvides(
                appDatabase.playerSettingDao()
            )
        }
    }
}
