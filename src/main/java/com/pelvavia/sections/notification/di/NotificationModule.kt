/*
 * Wires the notification feature into dependency injection. A SharedPreferenceManagerFCM, the
 * application context and PelvaViaService go into a NotificationRepositoryImpl. Each of the four
 * use-case providers wraps a repository, and the use cases plus the context build the FcmManager.
 * Only the FcmManager provider carries @Singleton; the others are unscoped, so Dagger runs them
 * again for every dependency that asks for their type.
 */
package com.pelvavia.sections.notification.di

import android.content.Context
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.pelvavia.notification.domain.usecase.ClearFcmFromLocalStorage
import com.pelvavia.sections.notification.data.NotificationRepository
import com.pelvavia.sections.notification.data.NotificationRepositoryImpl
import com.pelvavia.sections.notification.domain.usecase.GetFcmFromLocalStorage
import com.pelvavia.sections.notification.domain.usecase.SaveFcmIdLocally
import com.pelvavia.sections.notification.domain.usecase.SendFcmIdToServer
import com.pelvavia.sections.notification.fcm.FcmManager
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFCM
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object NotificationModule {

    /**
     * Unscoped, so each NotificationRepositoryImpl built below gets its own
     * SharedPreferenceManagerFCM object.
     */
    @Provides
    fun provideSharedPreferenceFcm(): SharedPreferenceManagerFCM {
        return SharedPreferenceManagerFCM()
    }

    @Provides
    fun provideClearFcmLocalStorage(notificationRepository: NotificationRepository):ClearFcmFromLocalStorage{
        return ClearFcmFromLocalStorage(notificationRepository)
    }

    @Provides
    fun provideGetFcmLocalStorage(notificationRepository: NotificationRepository):GetFcmFromLocalStorage{
        return GetFcmFromLocalStorage(notificationRepository)
    }

    @Provides
    fun provideSendFcmLocalStorage(notificationRepository: NotificationRepository):SendFcmIdToServer{
        return SendFcmIdToServer(notificationRepository)
    }

    @Provides
    fun provideSaveFcmIdLocally(notificationRepository: NotificationRepository):SaveFcmIdLocally{
        return SaveFcmIdLocally(notificationRepository)
    }

    /**
     * Called once per use case that needs a repository, so the four use cases do not share one
     * repository instance.
     */
    @Provides
    fun provideNotificationRepository(
        @ApplicationContext appContext: Context,
        sharedPreferenceManagerFCM: SharedPreferenceManagerFCM,
        apiService: PelvaViaService
    ):NotificationRepository{
        return NotificationRepositoryImpl(appContext,sharedPreferenceManagerFCM,apiService)
    }

    /**
     * Singleton scope means the listener and dialog state held in FcmManager is shared by every
     * class that injects it.
     */
    @Singleton
    @Provides
    fun provideFcmManager(
        @ApplicationContext appContext: Context,
        clearFcmFromLocalStorage: ClearFcmFromLocalStorage,
        getFcmFromLocalStorage: GetFcmFromLocalStorage,
        sendFcmIdToServer: SendFcmIdToServer,
        saveFcmIdLocally: SaveFcmIdLocally
    ):FcmManager{
        return FcmManager(appContext,clearFcmFromLocalStorage,getFcmFromLocalStorage,sendFcmIdToServer,saveFcmIdLocally)
    }

}
