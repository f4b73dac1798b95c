/*
 * Bundles sector summaries with positions grouped into lists under string keys.
 */
package com.pelvavia.sections.portfolio.data

import com.pelvavia.model.MyPosition
import com.pelvavia.model.SectorWiseInfo

data class PortfolioSectorwise(
    val sectorwise: List<SectorWiseInfo>,
    val sectorwiseMyPosition: Map<String, List<MyPosition>>
)
