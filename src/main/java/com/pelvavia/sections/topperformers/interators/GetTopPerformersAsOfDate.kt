/*
 * Reads the stored as-of date for top performers from the shared-preference manager and returns it
 * unchanged.
 */
package com.pelvavia.sections.topperformers.interators

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate
import javax.inject.Inject

class GetTopPerformersAsOfDate @Inject constructor(
    private val sharedPreferenceManagerAsOfDate: SharedPreferenceManagerAsOfDate
) {

    operator fun invoke(): String {
        return sharedPreferenceManagerAsOfDate.getAsOfDateDateTopPerformers()
    }
}
