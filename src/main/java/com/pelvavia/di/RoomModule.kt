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
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RoomModule {

    /**
     * Singleton-scoped, so every injection shares one AppDatabase over the PelvaViaDB file.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext appContext: Context): AppDatabase {
        return Room.databaseBuilder(
            appContext,
            AppDatabase::class.java, "PelvaViaDB"
        ).build()
    }

    /**
     * Each DAO is bound to the shared AppDatabase.
     */
    @Provides
    fun provideCompanyDoa(appDatabase: AppDatabase): CompanyDao {
        return appDatabase.companyDao()
    }

}
