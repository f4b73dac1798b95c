/*
 * Emits the company list as a flow of load states: Loading, then the cached rows from the
 * database, then the fresh list from the service once it has been stored. A collector that sees no
 * error therefore gets two Success values, stale first and fresh second. If the database read
 * fails, the flow ends with Fail before any network call. If the fetch fails, the flow ends with
 * Fail after the cached Success.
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

class FetchCompanies @Inject constructor(
    val apiService: PelvaViaService,
    val databaseManager: DatabaseManager
) : BaseUseCase<Company>() {
    suspend operator fun invoke(): Flow<Async<List<CompanyInfo>>> = flow {
        emit(Loading())
        val cachedResponse: List<CompanyInfo> = try {
            databaseManager.getCompanyList("")
        } catch (e: Exception) {
            // A database failure has no HTTP status, so it is reported with code 0.
            emit(Fail(ServerError("Unable to add data", 0)))
            return@flow
        }
        // The cache is emitted before the network call, so the UI can show old data while the
        // request runs.
        emit(Success(cachedResponse))
        val companies: List<CompanyInfo> = try {
            val response: List<CompanyInfo> = apiService.GetListedCompanies()
                .parse().map { it.toCompanyInfo() }
            // store to database...
            databaseManager.storeCompanies(response)
            response
        } catch (e: ServerError) {
            emit(
                Fail(e)
            )
            return@flow
        } catch (e: Exception) {
            // Only Retrofit's HttpException carries a status, so a 404 response becomes
            // ServerError code 404; any other exception gets 0.
            if (e is HttpException) {
                emit(
                    Fail(
                        ServerError(
                            "Unable to add data",
                            e.code()
                        )
                    )
                )
            } else {
                emit(
                    Fail(
                        ServerError(
                            "Unable to add data",
                            0
                        )
                    )
                )
            }
            return@flow
        }
        emit(Success(companies))
    }
}
