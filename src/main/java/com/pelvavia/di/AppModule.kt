/*
 * Application-wide Hilt bindings for JSON handling, analytics, the SQLite manager, the application
 * object and the verification-code helper. Gson, analytics and the application object are
 * singletons; the database manager and helper providers run again on each injection.
 */
package com.pelvavia.di

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pelvavia.app.PelvaViaApplication
import com.pelvavia.database.DatabaseManager
import com.pelvavia.helper.VerificationCodeHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Singleton
    @Provides
    fun providesGson(): Gson {
        // Lenient mode lets the parser accept loosely formed JSON such as unquoted names; pretty
        // printing only changes serialized output.
        return GsonBuilder()
            .setPrettyPrinting()
            .setLenient()
            .create()
    }

    @Singleton
    @Provides
    fun provideFireBaseAnalytics(@ApplicationContext context: Context): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(context)
    }

    /**
     * Unscoped, so whether callers share one manager depends on DatabaseManager.getInstance.
     */
    @Provides
    fun provideAppSqliteDatabase(
        @ApplicationContext appContext: Context
    ): DatabaseManager {
        return DatabaseManager.getInstance(appContext)
    }

    @Singleton
    @Provides
    fun providePelvaViaApp(
        @ApplicationContext appContext: Context
    ): PelvaViaApplication {
        // Throws ClassCastException if the application context is not a PelvaViaApplication.
        return appContext as PelvaViaApplication
    }

    @Provides
    fun provideVerificationCodeHelper(
        @ApplicationContext appContext: Context
    ): VerificationCodeHelper {
        return VerificationCodeHelper(appContext)
    }
}
