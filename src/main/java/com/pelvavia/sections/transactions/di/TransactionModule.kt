/*
 * Wires the transaction interactors into Hilt's application-wide graph so that every injection
 * site receives one shared instance of each. Each provider takes its inputs from the graph and
 * passes them by position to the interactor's constructor, so the argument order has to follow
 * those constructors. Most interactors get the application context, the remote service and shared
 * preferences. The share-type use case also gets the database manager, and the company-id lookup
 * gets only the context and the database manager. Dagger matches providers by return type, so the
 * method names carry no meaning for injection.
 */
package com.pelvavia.sections.transactions.di

import android.content.Context

import com.pelvavia.common.usecase.FetchShareType
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.database.DatabaseManager
import com.pelvavia.sections.transactions.interactors.DeletePurchaseRecord
import com.pelvavia.sections.transactions.interactors.DeleteSalesRecord
import com.pelvavia.sections.transactions.interactors.FetchBasePrice
import com.pelvavia.sections.transactions.interactors.FetchCommissionRates
import com.pelvavia.sections.transactions.interactors.FetchPurchaseRecordDetail
import com.pelvavia.sections.transactions.interactors.FetchPurchaseRecords
import com.pelvavia.sections.transactions.interactors.FetchSalesRecordDetail
import com.pelvavia.sections.transactions.interactors.FetchSalesRecords
import com.pelvavia.sections.transactions.interactors.GetCompanyId
import com.pelvavia.sections.transactions.interactors.SavePurchaseRecord
import com.pelvavia.sections.transactions.interactors.SaveSalesRecord
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * Installing in SingletonComponent makes these bindings visible to every Hilt component beneath
 * it. A second unqualified binding for any of these return types elsewhere is a Dagger
 * duplicate-binding error at build time.
 */
@Module
@InstallIn(SingletonComponent::class)
object TransactionModule {
    @Provides
    @Singleton
    fun providesFetchPurchaseRecords(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager,
    ): FetchPurchaseRecords {
        // The service and preference manager must themselves be bound in the graph, or Dagger
        // fails at build time with a missing-binding error.
        return FetchPurchaseRecords(applicationContext, apiService, sharedPreferenceManager)
    }


    @Provides
    @Singleton
    fun providesFetchPurchaseRecordDetail(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager,
    ): FetchPurchaseRecordDetail {
        return FetchPurchaseRecordDetail(applicationContext, apiService, sharedPreferenceManager)
    }

    @Provides
    @Singleton
    fun providesFetchSalesRecordDetail(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager,
    ): FetchSalesRecordDetail {
        return FetchSalesRecordDetail(applicationContext, apiService, sharedPreferenceManager)
    }


    @Provides
    @Singleton
    fun providesFetchSalesRecords(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager,
    ): FetchSalesRecords {
        return FetchSalesRecords(applicationContext, apiService, sharedPreferenceManager)
    }

    @Provides
    @Singleton
    fun providesDeletePurchaseRecords(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager,
    ): DeletePurchaseRecord {
        return DeletePurchaseRecord(applicationContext, apiService, sharedPreferenceManager)
    }

    /**
     * The return type is DeleteSalesRecord, so this binding is separate from the purchase-record
     * delete above even though the inputs are identical.
     */
    @Provides
    @Singleton
    fun providesDeleteSalesRecords(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager,
    ): DeleteSalesRecord {
        return DeleteSalesRecord(
            applicationContext,
            apiService,
            sharedPreferenceManager,
        )
    }

    /**
     * FetchShareType comes from the common use-case package but is bound here, so all of its
     * consumers in the app share this single instance.
     */
    @Provides
    @Singleton
    fun providesShareType(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        databaseManager: DatabaseManager,
        sharedPreferenceManager: SharedPreferenceManager,
    ): FetchShareType {
        // Here the database manager sits third, between the service and the preference manager, so
        // its position must match this constructor's parameter order.
        return FetchShareType(applicationContext, apiService, databaseManager, sharedPreferenceManager)
    }


    @Provides
    @Singleton
    fun providesFetchCommissionRates(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager,
    ): FetchCommissionRates {
        return FetchCommissionRates(applicationContext, apiService, sharedPreferenceManager)
    }


    @Provides
    @Singleton
    fun providesGetCompanyId(
        @ApplicationContext applicationContext: Context,
        databaseManager: DatabaseManager,
    ): GetCompanyId {
        // This lookup is given no remote service and no preference manager; its only inputs are
        // the context and the database manager.
        return GetCompanyId(applicationContext,  databaseManager)
    }


    @Provides
    @Singleton
    fun providesSavePurchaseRecord(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager,
    ): SavePurchaseRecord {
        return SavePurchaseRecord(applicationContext, apiService, sharedPreferenceManager)
    }

    @Provides
    @Singleton
    fun providesBasePrice(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager,
    ): FetchBasePrice {
        return FetchBasePrice(applicationContext, apiService, sharedPreferenceManager)
    }

    @Provides
    @Singleton
    fun providesSaveSalesRecord(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager,
    ): SaveSalesRecord {
        // Like the purchase-record save provider, this hands out one shared instance, so any state
        // the interactor keeps in fields persists across every caller.
        return SaveSalesRecord(applicationContext, apiService, sharedPreferenceManager)
    }
}
