/*
 * Hands the PrayerNotificationDao from AppDatabase to the graph. get() resolves the database on
 * each call and passes it to the companion method, which only asks the database for this DAO, so
 * AppDatabase decides whether the instance is reused.
 */
package com.dalvolin.service.di

import com.dalvolin.service.database.AppDatabase
import com.dalvolin.service.database.dao.PrayerNotificationDao
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class AppModule_ProvidePrayerNotificationDaoFactory(
    val appDatabaseProvider: Provider<AppDatabase>
) : Factory<PrayerNotificationDao> {
    override fun get(): PrayerNotificationDao {
        return providePrayerNotificationDao(
            this.appDatabaseProvider.get()
        )
    }

    companion object {
        fun providePrayerNotificationDao(appDatabase: AppDatabase): PrayerNotificationDao {
            // A null DAO is rejected here with NullPointerException instead of reaching the class
            // it is injected into.
            return Preconditions.checkNotNullFromProvides(
                appDatabase.prayerNotificationDao()
            )
        }
    }
}
