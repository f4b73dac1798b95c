/*
 * Hilt module, installed in the singleton component, that tells the graph how to build the login
 * use cases and their data sources. Each use-case provider takes the injected LoginRepository and
 * wraps it in one use case, so all of them share whatever repository binding the graph supplies.
 * The local data source is built from the application context, two preference managers and the
 * DatabaseManager, while the remote one wraps PelvaViaService. Only the SharedPreferenceManager
 * provider is scoped; every other provider here runs again and makes a new object on each
 * injection.
 */
package com.pelvavia.sections.login.di

import android.content.Context

import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.database.DatabaseManager
import com.pelvavia.sections.login.data.LoginDataSourceImpl
import com.pelvavia.sections.login.data.LoginLocalDataSource
import com.pelvavia.sections.login.data.LoginRemoteDataSource
import com.pelvavia.sections.login.data.LoginRemoteDataSourceImpl
import com.pelvavia.sections.login.data.LoginRepository
import com.pelvavia.sections.login.domain.usecase.ClearAllSavedData
import com.pelvavia.sections.login.domain.usecase.ClearUserData
import com.pelvavia.sections.login.domain.usecase.ForgotPassword
import com.pelvavia.sections.login.domain.usecase.GetIsUserLoggedIn
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser
import com.pelvavia.sections.login.domain.usecase.GetUserMappedToken
import com.pelvavia.sections.login.domain.usecase.LoginUser
import com.pelvavia.sections.login.domain.usecase.LogoutUser
import com.pelvavia.sections.login.domain.usecase.SaveLoggedInUser
import com.pelvavia.sections.login.domain.usecase.SaveUserMappedToken
import com.pelvavia.sections.login.domain.usecase.SaveUserMappedTokenInServer
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerTotalDataCount

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * LoginModule exposes login-related use-cases and sets the interface with implementing class.
 */

@Module
@InstallIn(SingletonComponent::class)
object LoginModule {

    /**
     * With no scope annotation, each class that asks for LoginUser gets its own instance; the same
     * holds for each use-case provider below.
     */
    @Provides
    fun provideLoginUser(loginRepository: LoginRepository): LoginUser {
        return LoginUser(loginRepository)
    }

    @Provides
    fun provideLogOutUser(loginRepository: LoginRepository): LogoutUser {
        return LogoutUser(loginRepository)
    }

    @Provides
    fun provideLoggedInUser(loginRepository: LoginRepository): GetLoggedInUser {
        return GetLoggedInUser(loginRepository)
    }

    @Provides
    fun provideIsUSerLoggedIn(loginRepository: LoginRepository): GetIsUserLoggedIn {
        return GetIsUserLoggedIn(loginRepository)
    }

    @Provides
    fun provideClearUser(loginRepository: LoginRepository): ClearUserData {
        return ClearUserData(loginRepository)
    }

    @Provides
    fun provideClearAllSavedData(loginRepository: LoginRepository): ClearAllSavedData {
        return ClearAllSavedData(loginRepository)
    }

    @Provides
    fun provideSavedLoggedInUser(loginRepository: LoginRepository): SaveLoggedInUser {
        return SaveLoggedInUser(loginRepository)
    }

    @Provides
    fun provideMappedLoginToken(loginRepository: LoginRepository): GetUserMappedToken {
        return GetUserMappedToken(loginRepository)
    }

    @Provides
    fun provideSaveMappedLoginToken(loginRepository: LoginRepository): SaveUserMappedToken {
        return SaveUserMappedToken(loginRepository)
    }

    @Provides
    fun provideSaveMappedLoginTokenInServer(loginRepository: LoginRepository): SaveUserMappedTokenInServer {
        return SaveUserMappedTokenInServer(loginRepository)
    }

    /**
     * ForgotPassword is exposed through a provider named for resetting the password; Hilt matches
     * bindings by return type, not by method name.
     */
    @Provides
    fun provideResetPassword(loginRepository: LoginRepository): ForgotPassword {
        return ForgotPassword(loginRepository)
    }

    /**
     * Scoped to the singleton component, so Hilt calls getInstance once and hands the same manager
     * to every consumer, including the local data source below.
     */
    @Singleton
    @Provides
    fun provideSharePreferenceManager(
        @ApplicationContext appContext: Context
    ): SharedPreferenceManager = SharedPreferenceManager.getInstance(appContext)

    /**
     * Unlike the manager above, this is unscoped: every injection constructs a new
     * SharedPreferenceManagerTotalDataCount bound to the application context, never an activity
     * context.
     */
    @Provides
    fun provideSharePreferenceManagerTotalCount(
        @ApplicationContext appContext: Context
    ): SharedPreferenceManagerTotalDataCount = SharedPreferenceManagerTotalDataCount(appContext)

    /**
     * Binds the LoginLocalDataSource interface to LoginDataSourceImpl, so injection sites that ask
     * for the interface receive this implementation.
     */
    @Provides
    fun providesLoginLocalDatasource(
        @ApplicationContext appContext: Context,
        sharedPreferences: SharedPreferenceManager,
        sharedPreferenceManagerTotalDataCount: SharedPreferenceManagerTotalDataCount,
        databaseManager: DatabaseManager
    ): LoginLocalDataSource {
        // Arguments are passed by position, so their order must follow the LoginDataSourceImpl
        // constructor.
        return LoginDataSourceImpl(
            appContext,
            sharedPreferences,
            sharedPreferenceManagerTotalDataCount,
            databaseManager
        )
    }

    /**
     * Wraps the injected PelvaViaService, with a new wrapper for each injection.
     */
    @Provides
    fun providesLoginRemoteDatasource(
        pelvaViaService: PelvaViaService
    ): LoginRemoteDataSource {
        // Hilt resolves this binding by the LoginRemoteDataSource return type, so consumers never
        // name LoginRemoteDataSourceImpl.
        return LoginRemoteDataSourceImpl(pelvaViaService)
    }
}
