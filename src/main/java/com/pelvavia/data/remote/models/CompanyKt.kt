@file:JvmName("CompanyKt")

package com.pelvavia.data.remote.models

import com.pelvavia.model.CompanyInfo

/**
 * Named arguments keep this mapping correct if CompanyInfo's parameters are reordered.
 */
fun Company.toCompanyInfo(): CompanyInfo =
    CompanyInfo(
        companyName,
        stockSymbol,
        companyId,
        sectorId
    )
