/*
 * Reads the saved company list from the local database and reports it as a flow: Loading, then
 * Success with the list, or Fail.
 */
package com.pelvavia.common.usecase

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.database.DatabaseManager
import com.pelvavia.model.CompanyInfo
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetSavedCompanies @Inject constructor(
    val databaseManager: DatabaseManager
) {
    suspend operator fun invoke(): Flow<Async<List<CompanyInfo>>> = flow {
        emit(Loading())
        val dbResponse = try {
            databaseManager.getCompanyList("")
        } catch (e: ServerError) {
            emit(Fail(e))
            return@flow
        }
        emit(Success(dbResponse))
    }
}
