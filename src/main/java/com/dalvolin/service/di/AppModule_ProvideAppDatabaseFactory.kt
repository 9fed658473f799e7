/*
 * Builds the Room AppDatabase for injection: get() pulls a Context from its provider and delegates
 * to the static provideAppDatabase, which creates a new database instance on every call and keeps
 * only the application context.
 */
package com.dalvolin.service.di

import android.content.Context
import androidx.room.Room
import com.dalvolin.service.database.AppDatabase
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class AppModule_ProvideAppDatabaseFactory(
  val contextProvider: Provider<Context>,
) : Factory<AppDatabase> {
  override fun `get`(): AppDatabase = provideAppDatabase(contextProvider.`get`())

  public companion object {
    // Room tries the registered migration first; when no migration path covers the version change,
    // it drops and recreates the tables and discards stored rows.
    @JvmStatic
    public fun provideAppDatabase(context: Context): AppDatabase =
        Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "deenislam.db")
            .addMigrations(AppModule.MIGRATION)
            .fallbackToDestructiveMigration()
            .build()
  }
}
