/*
 * Wraps the repository's category fetch in a cold flow that emits Loading, then either Success
 * with the list or Fail with a ServerError, rerunning the fetch on each collection.
 */
package com.pelvavia.sections.news.interactors

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.news.data.NewsRepository
import com.pelvavia.sections.news.domain.NewsTabCategory
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class GetNewsCategories @Inject constructor(
    val newsRepository: NewsRepository
) {
    suspend operator fun invoke(): Flow<Async<List<NewsTabCategory>>> = flow {
        emit(Loading())
        val categories = try {
            newsRepository.fetchNewsCategories()
        } catch (error: ServerError) {
            emit(Fail(error))
            return@flow
        } catch (error: Exception) {
            when(error) {
                is HttpException -> {
                    // HTTP failures keep their status code, so a 404 becomes code 404, while other
                    // exceptions get code 0.
                    emit(Fail(ServerError("Unable to get data", error.code())))
                }
                else -> {
                    emit(Fail(ServerError("Unable to get data", 0)))
                }
            }
            return@flow
        }
        emit(Success(categories))
    }

}
