/*
 * Saves the top performers' as-of date through the shared-preference manager. A null date is
 * passed to the setter as is.
 */
package com.pelvavia.sections.topperformers.interators

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate
import javax.inject.Inject

class StoreTopPerformersAsOfDate @Inject constructor(
    private val sharedPreferenceManagerAsOfDate: SharedPreferenceManagerAsOfDate
) {

    suspend operator fun invoke(date: String?) {
        sharedPreferenceManagerAsOfDate.setAsOfDateTopPerformers(date)
    }
}
