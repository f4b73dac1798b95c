/*
 * Hilt bindings for the use cases of news details, terms and privacy, app version and investment
 * opportunities. Every provider is @Singleton, so each use case is created once for the
 * application and keeps the dependencies it received then. Network use cases take PelvaViaService,
 * saved-news and bookmark ones take DatabaseManager, and FetchNewsDetail takes both.
 */
package com.pelvavia.di

import com.pelvavia.common.usecase.FetchAppVersion
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.database.DatabaseManager
import com.pelvavia.sections.investmentopportunities.interactors.FetchAuction
import com.pelvavia.sections.investmentopportunities.interactors.FetchBond
import com.pelvavia.sections.investmentopportunities.interactors.FetchFPO
import com.pelvavia.sections.investmentopportunities.interactors.FetchIPO
import com.pelvavia.sections.investmentopportunities.interactors.FetchRight
import com.pelvavia.sections.investmentopportunities.interactors.FetchRightDividend
import com.pelvavia.sections.newsdetails.interactors.FetchNewsDetail
import com.pelvavia.sections.newsdetails.interactors.FetchRelatedNews
import com.pelvavia.sections.newsdetails.interactors.GetArticleBookmarkState
import com.pelvavia.sections.newsdetails.interactors.GetSavedNewsDetail
import com.pelvavia.sections.newsdetails.interactors.RemoveArticleBookmark
import com.pelvavia.sections.newsdetails.interactors.SaveBookmarkArticle
import com.pelvavia.sections.newsdetails.interactors.SaveNewsDetail
import com.pelvavia.sections.termsandcondition.interactors.FetchPrivacyPolicy
import com.pelvavia.sections.termsandcondition.interactors.FetchTermsAndCondition
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object UsecaseModule {

    /**
     * The only provider here that takes both dependencies; they are passed in constructor order,
     * service first, then manager.
     */
    @Singleton
    @Provides
    fun providesGetNewsDetail(
        apiService: PelvaViaService,
        databaseManager: DatabaseManager
    ) : FetchNewsDetail {return FetchNewsDetail(apiService,databaseManager)}

    /**
     * Resolving PelvaViaService triggers the unscoped NetworkModule provider, so this use case
     * holds its own service instance built at first injection.
     */
    @Singleton
    @Provides
    fun providesGetRelatedNews(
        apiService: PelvaViaService
    ) : FetchRelatedNews{return FetchRelatedNews(apiService)}

    /**
     * Later injections reuse this instance, so the service it holds is never rebuilt.
     */
    @Singleton
    @Provides
    fun providesFetchAppVersion(apiService: PelvaViaService)
    : FetchAppVersion {return FetchAppVersion(apiService)}

    /**
     * Terms and privacy fetchers take only the remote service.
     */
    @Singleton
    @Provides
    fun providesFetchTermsAndConditions(apiService: PelvaViaService)
            : FetchTermsAndCondition {return FetchTermsAndCondition(apiService)}

    @Singleton
    @Provides
    fun providesFetchPrivacyPolicy(apiService: PelvaViaService)
            : FetchPrivacyPolicy {return FetchPrivacyPolicy(apiService)}

    //News Detail Activity
    @Singleton
    @Provides
    fun providesGetArticleBookmarkState(
        databaseManager: DatabaseManager
    ) : GetArticleBookmarkState {return GetArticleBookmarkState(databaseManager)}

    /**
     * The DatabaseManager comes from the unscoped AppModule provider, so whether these use cases
     * share one manager depends on DatabaseManager.getInstance.
     */
    @Singleton
    @Provides
    fun providesSaveNews(
        databaseManager: DatabaseManager
    ) : SaveNewsDetail{return SaveNewsDetail(databaseManager)}

    @Singleton
    @Provides
    fun providesGetSavedNews(
        databaseManager: DatabaseManager
    ) : GetSavedNewsDetail{return GetSavedNewsDetail(databaseManager)}

    /**
     * Bookmark saving and removal are separate singletons, each given only the database manager.
     */
    @Singleton
    @Provides
    fun providesSaveBookmarkArticle(
        databaseManager: DatabaseManager
    ) : SaveBookmarkArticle{return SaveBookmarkArticle(databaseManager)}

    @Singleton
    @Provides
    fun providesRemoveBookmarkArticle(
        databaseManager: DatabaseManager
    ) : RemoveArticleBookmark{return RemoveArticleBookmark(databaseManager)}

    //Invest Screen Usecase
    @Singleton
    @Provides
    fun providesGetIPO(
        apiService: PelvaViaService
    ) : FetchIPO{return FetchIPO(apiService)}

    /**
     * Invest-screen fetchers share one shape: a single PelvaViaService argument and one singleton
     * each.
     */
    @Singleton
    @Provides
    fun providesGetFPO(
        apiService: PelvaViaService
    ) : FetchFPO{return FetchFPO(apiService)}

    @Singleton
    @Provides
    fun providesGetBond(
        apiService: PelvaViaService
    ) : FetchBond{return FetchBond(apiService)}

    @Singleton
    @Provides
    fun providesGetRight(
        apiService: PelvaViaService
    ) : FetchRight{return FetchRight(apiService)}

    @Singleton
    @Provides
    fun providesGetAuction(
        apiService: PelvaViaService
    ) : FetchAuction{return FetchAuction(apiService)}

    /**
     * FetchRightDividend is bound separately from FetchRight, so each has its own singleton and
     * its own service instance.
     */
    @Singleton
    @Provides
    fun providesGetDividendRight(
        apiService: PelvaViaService
    ) : FetchRightDividend{return FetchRightDividend(apiService)}
}
