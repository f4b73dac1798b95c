/*
 * Returns the as-of date stored for today's share price, reading it from
 * SharedPreferenceManagerAsOfDate on each call with no caching.
 */
package com.pelvavia.sections.todaysshareprice.interactors

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate

import javax.inject.Inject

class GetTodaysSharePriceAsOfDate @Inject constructor(
    private val sharedPreferenceManagerAsOfDate: SharedPreferenceManagerAsOfDate
) {
    operator fun invoke(): String {
        return sharedPreferenceManagerAsOfDate.getAsOfDateTodaysSharePrice()
    }
}
