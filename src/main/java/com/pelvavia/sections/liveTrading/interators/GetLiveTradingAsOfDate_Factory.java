/*
 * Builds GetLiveTradingAsOfDate objects for Dagger. It takes a SharedPreferenceManagerAsOfDate
 * from the held provider and passes it to the constructor, so the reader receives its preference
 * manager at construction rather than locating it itself.
 */
package com.pelvavia.sections.liveTrading.interators;

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLiveTradingAsOfDate_Factory implements Factory<GetLiveTradingAsOfDate> {
  private final Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider;

  public GetLiveTradingAsOfDate_Factory(
      Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider) {
    this.sharedPreferenceManagerAsOfDateProvider = sharedPreferenceManagerAsOfDateProvider;
  }

  @Override
  public GetLiveTradingAsOfDate get() {
    return newInstance(sharedPreferenceManagerAsOfDateProvider.get());
  }

  /**
   * Wraps a provider in a new factory, and the provider is not queried until get() is called.
   */
  public static GetLiveTradingAsOfDate_Factory create(
      Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider) {
    return new GetLiveTradingAsOfDate_Factory(sharedPreferenceManagerAsOfDateProvider);
  }

  /**
   * Constructs directly from a preference manager already at hand, without a provider.
   */
  public static GetLiveTradingAsOfDate newInstance(
      SharedPreferenceManagerAsOfDate sharedPreferenceManagerAsOfDate) {
    return new GetLiveTradingAsOfDate(sharedPreferenceManagerAsOfDate);
  }
}
