/*
 * Dagger module that builds the FetchAnnouncement use case from the injected PelvaViaService.
 */
package com.pelvavia.sections.announcement.di

import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.sections.announcement.interactors.FetchAnnouncement
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object AnnouncementModule{

    /**
     * The component reuses one FetchAnnouncement instance.
     */
    @Singleton
    @Provides
    fun providesAnnouncement(apiService: PelvaViaService): FetchAnnouncement{
        return FetchAnnouncement(apiService)
    }
}
