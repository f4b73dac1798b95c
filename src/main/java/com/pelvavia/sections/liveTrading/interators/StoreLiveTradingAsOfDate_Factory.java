/*
 * Builds StoreLiveTradingAsOfDate objects for Dagger. It takes a SharedPreferenceManagerAsOfDate
 * from the held provider and passes it to the constructor, the same wiring used for
 * GetLiveTradingAsOfDate.
 */
package com.pelvavia.sections.liveTrading.interators;

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreLiveTradingAsOfDate_Factory implements Factory<StoreLiveTradingAsOfDate> {
  private final Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider;

  public StoreLiveTradingAsOfDate_Factory(
      Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider) {
    this.sharedPreferenceManagerAsOfDateProvider = sharedPreferenceManagerAsOfDateProvider;
  }

  @Override
  public StoreLiveTradingAsOfDate get() {
    return newInstance(sharedPreferenceManagerAsOfDateProvider.get());
  }

  /**
   * Only stores the provider, and the manager is first obtained when get() runs.
   */
  public static StoreLiveTradingAsOfDate_Factory create(
      Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider) {
    return new StoreLiveTradingAsOfDate_Factory(sharedPreferenceManagerAsOfDateProvider);
  }

  /**
   * Constructs directly from a supplied preference manager, bypassing the provider.
   */
  public static StoreLiveTradingAsOfDate newInstance(
      SharedPreferenceManagerAsOfDate sharedPreferenceManagerAsOfDate) {
    return new StoreLiveTradingAsOfDate(sharedPreferenceManagerAsOfDate);
  }
}
