/*
 * Deletes a user's bookmark for one article by delegating directly to DatabaseManager with the
 * same argument order.
 */
package com.pelvavia.sections.newsdetails.interactors

import com.pelvavia.database.DatabaseManager

import javax.inject.Inject

class RemoveArticleBookmark @Inject constructor(
    private val databaseManager: DatabaseManager
) {
    suspend operator fun invoke(userId:String,newsId:Int) {
        databaseManager.removeBookmarkArticle(userId,newsId)
    }


}
