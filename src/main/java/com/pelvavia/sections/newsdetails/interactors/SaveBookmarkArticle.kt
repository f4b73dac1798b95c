/*
 * Stores an article as bookmarked through DatabaseManager. coroutineScope makes invoke return only
 * after the save and any child coroutines it starts have finished.
 */
package com.pelvavia.sections.newsdetails.interactors

import com.pelvavia.database.DatabaseManager
import com.pelvavia.sections.news.domain.NewsOld

import javax.inject.Inject

import kotlinx.coroutines.coroutineScope

class SaveBookmarkArticle @Inject constructor(
    private val databaseManager: DatabaseManager
) {
    suspend operator fun invoke(userId:String,newsOld: NewsOld,bookmarkDate:String) {
        coroutineScope {
            databaseManager.saveBookmarkArticle(newsOld)
        }
    }
}
