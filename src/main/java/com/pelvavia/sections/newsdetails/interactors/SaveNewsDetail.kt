/*
 * Use case that stores one news item through DatabaseManager, filed under the given newsType, with
 * nothing returned or checked.
 */
package com.pelvavia.sections.newsdetails.interactors

import com.pelvavia.database.DatabaseManager
import com.pelvavia.sections.news.domain.NewsOld

import javax.inject.Inject

class SaveNewsDetail @Inject constructor(private val databaseManager: DatabaseManager) {

    suspend operator fun invoke(newsOld: NewsOld, newsType: Int) {
        databaseManager.storeNewsCategoryWise(newsOld, newsType)
    }
}
