/*
 * Loads an article from local storage. When isBookmark is true, it reads the bookmarked copy.
 * Otherwise it reads the category-wise stored news for the id widened to Long and the given
 * newsType, and returns the first match, or null when nothing matches.
 */
package com.pelvavia.sections.newsdetails.interactors

import com.pelvavia.database.DatabaseManager
import com.pelvavia.sections.news.domain.NewsOld

import javax.inject.Inject

class GetSavedNewsDetail @Inject constructor(
    private val databaseManager: DatabaseManager
) {
    suspend operator fun invoke(newsId: Int, isBookmark: Boolean, newsType:Int): NewsOld? {
        var outNews:NewsOld?
        if(isBookmark){
            outNews =  databaseManager.getBookmarkedArticlesDetail(newsId)
        }else{
            val savedNewsDatas = databaseManager.getCategorywiseNews(newsId.toLong(), newsType)
            if(savedNewsDatas.isNotEmpty()){
                outNews =  savedNewsDatas[0]
            }else{
                outNews = null
            }
        }
        return outNews
    }

}
