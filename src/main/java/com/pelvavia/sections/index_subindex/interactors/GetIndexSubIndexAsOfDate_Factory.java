/*
 * Supplies GetIndexSubIndexAsOfDate objects to Dagger, each built around a
 * SharedPreferenceManagerAsOfDate. The manager is looked up only when get() runs, not when the
 * factory is made, and every get() builds a new reader; whether the manager is shared depends on
 * the provider's scope.
 */
package com.pelvavia.sections.index_subindex.interactors;

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetIndexSubIndexAsOfDate_Factory implements Factory<GetIndexSubIndexAsOfDate> {
  private final Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider;

  public GetIndexSubIndexAsOfDate_Factory(
      Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider) {
    this.sharedPreferenceManagerAsOfDateProvider = sharedPreferenceManagerAsOfDateProvider;
  }

  @Override
  public GetIndexSubIndexAsOfDate get() {
    return newInstance(sharedPreferenceManagerAsOfDateProvider.get());
  }

  /**
   * Only wraps the provider; no manager is fetched until get() runs.
   */
  public static GetIndexSubIndexAsOfDate_Factory create(
      Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider) {
    return new GetIndexSubIndexAsOfDate_Factory(sharedPreferenceManagerAsOfDateProvider);
  }

  public static GetIndexSubIndexAsOfDate newInstance(
      SharedPreferenceManagerAsOfDate sharedPreferenceManagerAsOfDate) {
    return new GetIndexSubIndexAsOfDate(sharedPreferenceManagerAsOfDate);
  }
}
