/*
 * Saves the as-of date for index and sub-index data through SharedPreferenceManagerAsOfDate,
 * passing a null date on unchanged.
 */
package com.pelvavia.sections.index_subindex.interactors

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate

import javax.inject.Inject

class StoreIndexSubIndexAsOfDate @Inject constructor(
    private val sharedPreferenceManagerAsOfDate: SharedPreferenceManagerAsOfDate
) {
    suspend operator fun invoke(date: String?){
        sharedPreferenceManagerAsOfDate.setAsOfDateIndexInfo(date)
    }
}
