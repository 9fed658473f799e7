/*
 * Hands the TasbeehDao from AppDatabase to the graph. get() resolves the database on each call,
 * and the companion method simply asks it for the DAO, so AppDatabase controls whether the
 * instance is shared.
 */
package com.dalvolin.service.di

import com.dalvolin.service.database.AppDatabase
import com.dalvolin.service.database.dao.TasbeehDao
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class AppModule_ProvideTasbeehDaoFactory(
    val appDatabaseProvider: Provider<AppDatabase>
) : Factory<TasbeehDao> {
    override fun get(): TasbeehDao {
        return provideTasbeehDao(
            this.appDatabaseProvider.get()
        )
    }

    companion object {
        fun provideTasbeehDao(appDatabase: AppDatabase): TasbeehDao {
            // Dagger's check converts a null DAO into NullPointerException at injection time.
            return Preconditions.checkNotNullFromProvides(
                appDatabase.tasbeehDao()
            )
        }
    }
}
