/*
 * Bundles one realized-gain summary, realized sector summaries, and realized gains grouped into
 * lists under string keys.
 */
package com.pelvavia.sections.portfolio.data

import com.pelvavia.model.RealizedGain
import com.pelvavia.model.RealizedGainSummary
import com.pelvavia.model.SectorWiseInfoRealized

data class RealizedPortfolioWrapper(
    val realizedGainSummary: RealizedGainSummary,
    val sectorwiseInfoRealized: List<SectorWiseInfoRealized>,
    val sectorwiseMyPosition: Map<String, List<RealizedGain>>
)
