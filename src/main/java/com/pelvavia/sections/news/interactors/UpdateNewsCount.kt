/*
 * Runs the repository's count update for one id as a flow of Loading, then Success(Unit) or Fail,
 * turning any exception into a ServerError.
 */
package com.pelvavia.sections.news.interactors

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.news.data.NewsRepository
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class UpdateNewsCount @Inject constructor(
    val newsRepository: NewsRepository
) {
    /**
     * Nothing runs until the flow is collected, and each collection calls updateNewsCount again
     * with the same id.
     */
    suspend operator fun invoke(id: Int): Flow<Async<Unit>> = flow {
        emit(Loading())
        try {
            newsRepository.updateNewsCount(id)
        } catch (error: ServerError) {
            emit(Fail(error))
            return@flow
        } catch (error: Exception) {
            // Only an HttpException keeps a real status code; every other exception is reported
            // with code 0.
            when(error) {
                is HttpException -> {
                    emit(Fail(ServerError("Unable to get data", error.code())))
                }
                else -> {
                    emit(Fail(ServerError("Unable to get data", 0)))
                }
            }
            return@flow
        }
        emit(Success(Unit))
    }

}
