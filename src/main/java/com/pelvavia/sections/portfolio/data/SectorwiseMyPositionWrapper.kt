/*
 * Wraps a list of positions in a single value.
 */
package com.pelvavia.sections.portfolio.data

import com.pelvavia.model.MyPosition

data class SectorwiseMyPositionWrapper(
    val list: List<MyPosition>
)
