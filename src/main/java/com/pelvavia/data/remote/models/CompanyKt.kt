/*
 * Maps a Company to CompanyInfo; JvmName makes the Java facade class CompanyKt rather than
 * CompanyKtKt.
 */
@file:JvmName("CompanyKt")

package com.pelvavia.data.remote.models

import com.pelvavia.model.CompanyInfo

/**
 * Arguments are positional, so their order must match CompanyInfo's constructor.
 */
fun Company.toCompanyInfo(): CompanyInfo =
    CompanyInfo(
        companyName,
        stockSymbol,
        companyId,
        sectorId
    )
