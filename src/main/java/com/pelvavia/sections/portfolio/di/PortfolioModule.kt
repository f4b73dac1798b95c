/*
 * Supplies the portfolio use cases to the Dagger graph, so screens can inject them instead of
 * building them. Each of the four providers takes the application context, the API service and the
 * shared preference manager from the graph and passes them, in that order, into the matching
 * constructor.
 */
package com.pelvavia.sections.portfolio.di

import android.content.Context

import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.sections.portfolio.interactors.FetchPortfolioSummary
import com.pelvavia.sections.portfolio.interactors.FetchSectorwiseHolding
import com.pelvavia.sections.portfolio.interactors.FetchSectorwiseRealized
import com.pelvavia.sections.portfolio.ui.myholding.interactors.FetchMyHolding
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
object PortfolioModule {

    /**
     * Singleton scoping means the component builds one FetchMyHolding and hands that same instance
     * to every injection point it serves.
     */
    @Singleton
    @Provides
    fun providesFetchMyHolding(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager
    ): FetchMyHolding {
        // Argument order must match the constructor, which takes the context, the service and the
        // preference manager by position.
        return FetchMyHolding(applicationContext, apiService, sharedPreferenceManager)
    }

    @Singleton
    @Provides
    fun providesFetchPortfolioSummary(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager
    ): FetchPortfolioSummary {
        return FetchPortfolioSummary(applicationContext, apiService, sharedPreferenceManager)
    }

    @Singleton
    @Provides
    fun providesFetchSectorwiseHolding(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager
    ): FetchSectorwiseHolding {
        return FetchSectorwiseHolding(applicationContext, apiService, sharedPreferenceManager)
    }


    /**
     * Same wiring as the providers above; only the returned use case type differs.
     */
    @Singleton
    @Provides
    fun providesFetchSectorwiseRealized(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager
    ): FetchSectorwiseRealized {
        return FetchSectorwiseRealized(applicationContext, apiService, sharedPreferenceManager)
    }
}
