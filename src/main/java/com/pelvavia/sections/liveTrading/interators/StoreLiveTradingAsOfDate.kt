/*
 * Saves the live-trading as-of date through the same preference manager that
 * GetLiveTradingAsOfDate reads from. A null date is passed on unchanged.
 */
package com.pelvavia.sections.liveTrading.interators

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate

import javax.inject.Inject

class StoreLiveTradingAsOfDate @Inject constructor(
    private val sharedPreferenceManagerAsOfDate: SharedPreferenceManagerAsOfDate,
) {

    suspend operator fun invoke(date: String?) {
        sharedPreferenceManagerAsOfDate.setAsOfDateLiveTrading(date)
    }
}
