package com.pelvavia.di

import android.content.Context
import androidx.room.Room
import com.pelvavia.data.room.AppDatabase
import com.pelvavia.data.room.dao.CompanyDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object RoomModule {

    /**
     * Unscoped, so each injection builds a separate AppDatabase over the same PelvaViaDB file.
     */
    @Provides
    fun provideAppDatabase(@ApplicationContext appContext: Context): AppDatabase {
        return Room.databaseBuilder(
            appContext,
            AppDatabase::class.java, "PelvaViaDB"
        ).build()
    }

    /**
     * Each DAO is bound to the AppDatabase built for that same injection.
     */
    @Provides
    fun provideCompanyDoa(appDatabase: AppDatabase): CompanyDao {
        return appDatabase.companyDao()
    }

}
