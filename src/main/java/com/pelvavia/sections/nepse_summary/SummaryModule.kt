/*
 * Dagger bindings for the summary feature. They chain the service to a data source, the data
 * source to a repository, and that repository into the two use cases. None of these providers has
 * a scope annotation, so Dagger builds a new object on each request.
 */
package com.pelvavia.sections.nepse_summary

import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.sections.nepse_summary.data.NepseSumaryDataSourceImpl
import com.pelvavia.sections.nepse_summary.data.NepseSummaryDataSource
import com.pelvavia.sections.nepse_summary.data.SummaryRepository
import com.pelvavia.sections.nepse_summary.interactors.GetNepseSummary
import com.pelvavia.sections.nepse_summary.interactors.GetSectorSummary
import dagger.Module
import dagger.Provides

@Module
object SummaryModule {

  @Provides
  fun provideNepseSummaryDataSource(api: PelvaViaService): NepseSummaryDataSource {
    return NepseSumaryDataSourceImpl(api)
  }

  @Provides
  fun provideSummaryRepository(nepseSummaryDataSource: NepseSummaryDataSource): SummaryRepository {
    return SummaryRepository(nepseSummaryDataSource)
  }

  @Provides
  fun provideNepseSummary(summaryRepository: SummaryRepository): GetNepseSummary {
    return GetNepseSummary(summaryRepository)
  }
  @Provides
  fun provideSectorWiseSummarySummary(summaryRepository: SummaryRepository): GetSectorSummary {
    return GetSectorSummary(summaryRepository)
  }
}
