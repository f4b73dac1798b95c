/*
 * Builds GetTodaysSharePriceAsOfDate for Dagger from a SharedPreferenceManagerAsOfDate rather than
 * the network service. get() resolves the preference manager from the stored provider, then
 * newInstance passes it to the constructor, so each call yields a new object.
 */
package com.pelvavia.sections.todaysshareprice.interactors;

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTodaysSharePriceAsOfDate_Factory implements Factory<GetTodaysSharePriceAsOfDate> {
  private final Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider;

  public GetTodaysSharePriceAsOfDate_Factory(
      Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider) {
    this.sharedPreferenceManagerAsOfDateProvider = sharedPreferenceManagerAsOfDateProvider;
  }

  @Override
  public GetTodaysSharePriceAsOfDate get() {
    // The preference manager is fetched from the provider at call time, not when the factory is
    // built, so the factory can exist before the manager is available.
    return newInstance(sharedPreferenceManagerAsOfDateProvider.get());
  }

  public static GetTodaysSharePriceAsOfDate_Factory create(
      Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider) {
    return new GetTodaysSharePriceAsOfDate_Factory(sharedPreferenceManagerAsOfDateProvider);
  }

  /**
   * This static method lets callers that already hold a manager build the object without any
   * provider.
   */
  public static GetTodaysSharePriceAsOfDate newInstance(
      SharedPreferenceManagerAsOfDate sharedPreferenceManagerAsOfDate) {
    return new GetTodaysSharePriceAsOfDate(sharedPreferenceManagerAsOfDate);
  }
}
