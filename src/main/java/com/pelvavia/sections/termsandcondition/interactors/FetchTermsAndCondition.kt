/*
 * Loads the terms and conditions in the same order: Loading first, then the service call and
 * inherited parse, then either Success wrapping the text or a single Fail; nothing runs until the
 * flow is collected.
 */
package com.pelvavia.sections.termsandcondition.interactors

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.sections.termsandcondition.data.TermsAndConditions
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class FetchTermsAndCondition @Inject constructor(
    val apiService: PelvaViaService
) : BaseUseCase<String>() {

    suspend operator fun invoke(): Flow<Async<TermsAndConditions>> = flow {
        emit(Loading())
        val document = try {
            val response = parse(apiService.GetTermsAndConditions())
            TermsAndConditions(response)
        } catch (e: ServerError) {
            emit(Fail(e))
            // Returning here skips the final Success, so collectors see Loading followed by
            // exactly one Fail.
            return@flow
        } catch (e: java.lang.Exception) {
            // An HttpException keeps its status, for example 500 becomes ServerError code 500;
            // anything else reports 0.
            when (e) {
                is HttpException -> {
                    emit(Fail(ServerError("Unable to add data", e.code())))
                }
                else -> {
                    emit(Fail(ServerError("Unable to add data", 0)))
                }
            }
            return@flow
        }
        emit(Success(document))

    }
}
