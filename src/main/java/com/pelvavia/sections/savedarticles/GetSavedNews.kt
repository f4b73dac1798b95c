/*
 * Loads the locally saved articles as a cold flow: it emits Loading, then either Success with
 * every item marked bookmarked or Fail when the database call throws ServerError.
 */
package com.pelvavia.sections.savedarticles

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.database.DatabaseManager
import com.pelvavia.sections.news.domain.NewsOld
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetSavedNews @Inject constructor(
    val databaseManager: DatabaseManager
) {
    suspend operator fun invoke(): Flow<Async<List<NewsOld>>> {
        return flow {
            emit(Loading())
            val olds = try {
                val newsList = databaseManager.getMyArticles("")
                // Everything in the saved list is bookmarked by definition
                newsList.map {
                    it.copy(isBookmarked = true)
                }.toList()
            } catch (e: ServerError) {
                emit(Fail(e))
                // Leaves the flow builder so that no Success follows a Fail; other exception types
                // are not caught here.
                return@flow
            }
            emit(Success(olds))
        }

    }
}
