/*
 * Blocking Room reads and writes on the company table, to be called off the main thread, since
 * Room rejects them there by default.
 */
package com.pelvavia.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.pelvavia.data.room.models.CompanyEntity

@Dao
interface CompanyDao {
    @Query("SELECT * FROM company")
    fun getAll(): List<CompanyEntity>

    @Query("SELECT * FROM company WHERE company_id IN (:companyIds)")
    fun getByIds(companyIds: IntArray): List<CompanyEntity>

    /**
     * LIKE treats % and _ in stockSymbol as wildcards and ignores ASCII case, so "abc" also
     * matches "ABC".
     */
    @Query("SELECT * FROM company WHERE stock_symbol LIKE :stockSymbol")
    fun getByStockSymbol(stockSymbol: String): List<CompanyEntity>

    @Query("SELECT * FROM company WHERE sector_id LIKE :sectorId")
    fun getBySectorId(sectorId : Int): List<CompanyEntity>

    /**
     * Uses the default ABORT strategy, so a duplicate companyId throws.
     */
    @Insert
    fun insert(vararg companies: CompanyEntity)

    /**
     * Matches the row by company_id.
     */
    @Delete
    fun delete(company: CompanyEntity)
}
