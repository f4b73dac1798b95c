/*
 * Reports whether a user has bookmarked an article, reordering the arguments into the (newsId,
 * userId) order the database call takes.
 */
package com.pelvavia.sections.newsdetails.interactors

import com.pelvavia.database.DatabaseManager

import javax.inject.Inject

class GetArticleBookmarkState @Inject constructor(
    private val databaseManager:DatabaseManager
) {
    suspend operator fun invoke(userId:String, newsId:Int):Boolean = databaseManager.isArticleBookmarked(newsId, userId)
}
