/*
 * Supplies the settings interactors to the dependency graph, each built from the application
 * context, the remote service and the shared preference manager. All three providers pass those
 * same dependencies by name, and @Singleton makes the owning component reuse one instance of each
 * interactor instead of building one per injection.
 */
package com.pelvavia.sections.settings.di

import android.content.Context

import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.sections.settings.interactors.FetchUserInfo
import com.pelvavia.sections.settings.interactors.SaveChangePassword
import com.pelvavia.sections.settings.interactors.SaveUserInfo
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
object SettingsModule {

    /**
     * The context is qualified as the application context, which the interactor uses to open its
     * preference file on every call.
     */
    @Singleton
    @Provides
    fun providesFetchSetting(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager
    ): FetchUserInfo =
        FetchUserInfo(
            applicationContext = applicationContext,
            apiService = apiService,
            sharedPreferences = sharedPreferenceManager
        )

    /**
     * Wired like the profile fetcher, since the password change also reads the stored token
     * through the same manager.
     */
    @Singleton
    @Provides
    fun providesSaveChangePassword(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager
    ): SaveChangePassword =
        SaveChangePassword(
            applicationContext = applicationContext,
            apiService = apiService,
            sharedPreferences = sharedPreferenceManager
        )

    /**
     * Same wiring again, for saving profile details.
     */
    @Singleton
    @Provides
    fun providesSaveUserInfo(
        @ApplicationContext applicationContext: Context,
        apiService: PelvaViaService,
        sharedPreferenceManager: SharedPreferenceManager
    ): SaveUserInfo =
        SaveUserInfo(
            applicationContext = applicationContext,
            apiService = apiService,
            sharedPreferences = sharedPreferenceManager
        )
}
