/*
 * Returns the live-trading as-of date held by the shared preference manager, exactly as stored,
 * with no conversion.
 */
package com.pelvavia.sections.liveTrading.interators

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate

import javax.inject.Inject

class GetLiveTradingAsOfDate @Inject constructor(private val sharedPreferenceManagerAsOfDate: SharedPreferenceManagerAsOfDate) {

    operator fun invoke(): String {
        return sharedPreferenceManagerAsOfDate.asOfDateLiveTrading
    }
}
