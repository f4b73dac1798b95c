/*
 * Wraps a list of realized gains in a single value.
 */
package com.pelvavia.sections.portfolio.data

import com.pelvavia.model.RealizedGain

data class SectorwiseMyPositionRealizedWrapper(
    val list: List<RealizedGain>
)
