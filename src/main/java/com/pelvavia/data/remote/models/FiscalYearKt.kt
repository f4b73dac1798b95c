/*
 * Keeps only fiscalYearId and fiscalYearBS for the internal FiscalYear.
 */
@file:JvmName("FiscalYearKt")

package com.pelvavia.data.remote.models

fun FiscalYear.toInternal(): com.pelvavia.model.FiscalYear {
    return com.pelvavia.model.FiscalYear(this.fiscalYearId, this.fiscalYearBS)

}
