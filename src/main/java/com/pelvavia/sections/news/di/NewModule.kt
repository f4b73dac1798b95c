/*
 * Dagger module that builds the news feature's object graph. A RemoteNewsDataSourceImpl is created
 * from PelvaViaService and GetArticleBookmarkState and exposed as NewsDataSource. It is wrapped by
 * one NewsRepository, which is injected into GetLatestNews, UpdateNewsCount and GetNewsByCategory.
 * Every provider is @Singleton, so all three interactors share the same repository and data source
 * within the component.
 */
package com.pelvavia.sections.news.di

import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.sections.news.data.NewsDataSource
import com.pelvavia.sections.news.data.NewsRepository
import com.pelvavia.sections.news.data.RemoteNewsDataSourceImpl
import com.pelvavia.sections.news.interactors.GetLatestNews
import com.pelvavia.sections.news.interactors.GetNewsByCategory
import com.pelvavia.sections.news.interactors.UpdateNewsCount
import com.pelvavia.sections.newsdetails.interactors.GetArticleBookmarkState
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object NewModule {

    @Provides
    @Singleton
    fun providesGetLatestNews(newsRepository: NewsRepository): GetLatestNews {
        return GetLatestNews(newsRepository)
    }

    @Provides
    @Singleton
    fun providesUpdateNewsCount(newsRepository: NewsRepository): UpdateNewsCount {
        return UpdateNewsCount(newsRepository)
    }

    @Provides
    @Singleton
    fun providesGetNewsByCategory(newsRepository: NewsRepository): GetNewsByCategory {
        return GetNewsByCategory(newsRepository)
    }

    @Provides
    @Singleton
    fun providesNewsRepository(
        newsDataSource: NewsDataSource
    ): NewsRepository {
        return NewsRepository(newsDataSource)
    }

    /**
     * This is the only binding for NewsDataSource, so changing the returned implementation changes
     * what the repository and every interactor above read from.
     */
    @Provides
    @Singleton
    fun providesNewsSource(
        pelvaViaService: PelvaViaService,
        getArticleBookmarkState: GetArticleBookmarkState
    ): NewsDataSource {
        return RemoteNewsDataSourceImpl(pelvaViaService, getArticleBookmarkState)
    }
}
