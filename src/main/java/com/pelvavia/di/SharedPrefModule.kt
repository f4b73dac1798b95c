/*
 * Hilt bindings for preference storage: the raw "PelvaVia" SharedPreferences file plus four
 * wrapper managers, each built from the application context. None is scoped, so every injection
 * gets a new wrapper object.
 */
package com.pelvavia.di

import android.content.Context
import android.content.SharedPreferences
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFirstAppLaunch
import com.pelvavia.sharedPreferenceManager.SharedPreferenceMarketSummary
import com.pelvavia.sharedPreferenceManager.SharedPreferencesFileUrlLink
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object SharedPrefModule {

    /**
     * Returned to any class that injects SharedPreferences without a qualifier.
     */
    @Provides
    fun providesSharedPref(
        @ApplicationContext applicationContext: Context
    ): SharedPreferences {
        // MODE_PRIVATE limits the file to this app; Android caches SharedPreferences by name, so
        // repeated calls return the same instance.
        return applicationContext.getSharedPreferences(
            "PelvaVia", Context.MODE_PRIVATE
        )
    }

    @Provides
    fun providesFirstLaunchSharedPref(
        @ApplicationContext applicationContext: Context
    ): SharedPreferenceManagerFirstAppLaunch {
        // Which file each wrapper reads is chosen in its own constructor, not here.
        return SharedPreferenceManagerFirstAppLaunch(applicationContext)
    }

    @Provides
    fun providesFileUrlSharedPref(
        @ApplicationContext applicationContext: Context
    ): SharedPreferencesFileUrlLink {
        return SharedPreferencesFileUrlLink(applicationContext)
    }

    @Provides
    fun providesSharedPreferenceMarketSummary(
        @ApplicationContext context: Context
    ): SharedPreferenceMarketSummary {
        return SharedPreferenceMarketSummary(context)
    }

    @Provides
    fun providesSharedPreferenceManagerAsOfDate(
        @ApplicationContext context: Context
    ): SharedPreferenceManagerAsOfDate{
        return SharedPreferenceManagerAsOfDate(context)
    }
}
