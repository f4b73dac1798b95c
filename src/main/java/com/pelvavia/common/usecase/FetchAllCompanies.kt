/*
 * Emits Loading, then the companies cached in the database as a first Success, then fetches from
 * the API, stores the parsed list and emits it mapped to CompanyInfo as a second Success. If the
 * database read fails, the flow emits Fail and ends before calling the API. An API, parse or store
 * failure emits Fail after the cached Success has already gone out. Collectors may therefore see
 * two Success values, or Success followed by Fail.
 */
package com.pelvavia.common.usecase

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.Company
import com.pelvavia.data.remote.models.toCompanyInfo
import com.pelvavia.database.DatabaseManager
import com.pelvavia.model.CompanyInfo
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class FetchAllCompanies @Inject constructor(
    val apiService: PelvaViaService,
    val databaseManager: DatabaseManager,
) : BaseUseCase<Company>() {
    suspend operator fun invoke(
    ) : Flow<Async<List<CompanyInfo>>> = flow {

        emit(Loading())

        val cached = try {
            databaseManager.getAllCompanyList()
        } catch (e : Exception) {
            // Code 0 marks a failure that has no HTTP status.
            emit(Fail(ServerError("Unable to add data", 0)))
            return@flow
        }
        emit(Success(data = cached))

        val companies = try {

            val result = apiService.GetCompanies()

            val list = parse(result);
            // The store runs before the fresh list is emitted, so a failed store emits Fail
            // instead of the fetched data.
            databaseManager.storeAllCompanies(list)
            list.map { it.toCompanyInfo() }

        } catch (e : Exception) {
            // A ServerError from parse keeps the server's code, an HttpException keeps its HTTP
            // code, such as 401, and anything else gets 0.
            when (e) {
                is ServerError -> {
                    emit(Fail(e))
                }

                is HttpException -> {
                    emit(Fail(ServerError("Unable to add data", e.code())))
                }

                else -> {
                    emit(Fail(ServerError("Unable to add data", 0)))
                }
            }
            return@flow
        }
        emit(Success(data = companies))

    }
}
