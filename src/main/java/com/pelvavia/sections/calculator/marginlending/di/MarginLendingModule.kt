package com.pelvavia.sections.calculator.marginlending.di

import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.sections.calculator.marginlending.interactor.FetchAvgPrice
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object MarginLendingModule {

   /**
    * One FetchAvgPrice instance is shared app-wide and is built here from the injected
    * PelvaViaService.
    */
   @Singleton
   @Provides
   fun providesMariginLendingAvg(apiService: PelvaViaService): FetchAvgPrice =
      FetchAvgPrice(apiService)

}
