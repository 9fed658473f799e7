/*
 * Hands the PrayerTimesDao from AppDatabase to the graph. get() resolves the database from its
 * provider, and the companion method asks it for the DAO, so reuse of the DAO is up to
 * AppDatabase.
 */
package com.dalvolin.service.di

import com.dalvolin.service.database.AppDatabase
import com.dalvolin.service.database.dao.PrayerTimesDao
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class AppModule_ProvidePrayerTimesDaoFactory(
    val appDatabaseProvider: Provider<AppDatabase>
) : Factory<PrayerTimesDao> {
    override fun get(): PrayerTimesDao {
        return providePrayerTimesDao(
            this.appDatabaseProvider.get()
        )
    }

    companion object {
        fun providePrayerTimesDao(appDatabase: AppDatabase): PrayerTimesDao {
            // If the database returns null, Dagger's check throws NullPointerException at
            // injection time.
            return Preconditions.checkNotNullFromProvides(
                appDatabase.prayerTimesDao()
            )
        }
    }
}
