package com.pelvavia.data.room.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * company_id is not generated, so callers must supply a unique id before inserting.
 */
@Entity(tableName = "company")
data class CompanyEntity(
    @PrimaryKey(autoGenerate = false) @ColumnInfo(name = "company_id") val companyId: Int,
    @ColumnInfo(name = "company_name") val companyName: String,
    @ColumnInfo(name = "sector_id") val sectorId : Int,
    @ColumnInfo(name = "stock_symbol") val stockSymbol: String
)
