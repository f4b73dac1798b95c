/*
 * Gives Dagger a FetchCompanyAnnouncement built from the injected PelvaViaService.
 */
package com.pelvavia.sections.company_detail.announcement.di

import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.sections.company_detail.announcement.interactors.FetchCompanyAnnouncement
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object AnnouncementModule {

    /**
     * Singleton scope means every injection in the component gets the same instance.
     */
    @Provides
    @Singleton
    fun providesCompanyAnnouncement(apiService : PelvaViaService) = FetchCompanyAnnouncement(apiService)
}
