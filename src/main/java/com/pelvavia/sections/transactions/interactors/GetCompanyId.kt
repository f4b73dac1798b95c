/*
 * Looks up company information for a company code through DatabaseManager and emits that one
 * result as a single-element flow; the lookup runs only when the flow is collected.
 */
package com.pelvavia.sections.transactions.interactors

import android.content.Context
import com.pelvavia.database.DatabaseManager
import com.pelvavia.model.CompanyInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetCompanyId @Inject constructor(
    private val applicationContext: Context,
    val mDatabaseManager: DatabaseManager,
) {
    suspend operator fun invoke(companyCode: String): Flow<CompanyInfo> = flow {
        emit(mDatabaseManager.getCompanyInfoFromSymbol(companyCode))
    }
}
