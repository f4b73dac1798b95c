/*
 * Returns the article IDs stored through DatabaseManager, as a suspending call supplied by
 * constructor injection.
 */
package com.pelvavia.sections.news.interactors

import com.pelvavia.database.DatabaseManager

import javax.inject.Inject

class GetBookmarkedArticleIds @Inject constructor(
    private val databaseManager: DatabaseManager
) {
    suspend operator fun invoke(): List<Int> {
        return databaseManager.getMyArticlesIds()
    }
}
