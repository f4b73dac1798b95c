/*
 * Dagger module that builds the add, delete and fetch watch list use cases, each from the
 * application Context, the remote PelvaViaService and the SharedPreferenceManager. Because every
 * provider is marked @Singleton, each use case is built once and the same instance is shared by
 * all injections within the component the module belongs to.
 */
package com.pelvavia.sections.watchlist.di

import android.content.Context
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.sections.watchlist.interactor.AddWatchList
import com.pelvavia.sections.watchlist.interactor.DeleteWatchList
import com.pelvavia.sections.watchlist.interactor.FetchWatchList
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object WatchListModule {

    @Provides
    @Singleton
    fun providesFetchWatchList(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager
    ): FetchWatchList {
        return FetchWatchList(applicationContext, apiService, sharedPreferenceManager)
    }

    @Provides
    @Singleton
    fun providesDeleteWatchList(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager
    ): DeleteWatchList {
        return DeleteWatchList(applicationContext, apiService, sharedPreferenceManager)
    }

    @Provides
    @Singleton
    fun providesAddWatchList(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager
    ): AddWatchList {
        return AddWatchList(applicationContext, apiService, sharedPreferenceManager)
    }
}
