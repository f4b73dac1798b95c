/*
 * Declares the Room database over the company table; Room generates the implementation whose
 * companyDao() supplies CompanyDao.
 */
package com.pelvavia.data.room

import androidx.room.Database
import androidx.room.RoomDatabase
import com.pelvavia.data.room.dao.CompanyDao
import com.pelvavia.data.room.models.CompanyEntity

@Database(entities = [CompanyEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase: RoomDatabase() {

    abstract fun companyDao() : CompanyDao

}
