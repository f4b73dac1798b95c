/*
 * Returns the as-of date stored for index and sub-index data, read from
 * SharedPreferenceManagerAsOfDate.
 */
package com.pelvavia.sections.index_subindex.interactors

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate

import javax.inject.Inject

class GetIndexSubIndexAsOfDate @Inject constructor(
    private val sharedPreferenceManagerAsOfDate: SharedPreferenceManagerAsOfDate
) {
     operator fun invoke(): String {
         return sharedPreferenceManagerAsOfDate.asOfDateDateIndexInfo
    }
}
