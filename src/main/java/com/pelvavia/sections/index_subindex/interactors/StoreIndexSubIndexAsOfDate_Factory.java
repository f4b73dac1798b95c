/*
 * Supplies StoreIndexSubIndexAsOfDate objects to Dagger, each built around a
 * SharedPreferenceManagerAsOfDate. Each get() call resolves the manager then and builds a fresh
 * writer. If the provider is scoped, this writer and the matching reader share one manager.
 */
package com.pelvavia.sections.index_subindex.interactors;

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreIndexSubIndexAsOfDate_Factory implements Factory<StoreIndexSubIndexAsOfDate> {
  private final Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider;

  public StoreIndexSubIndexAsOfDate_Factory(
      Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider) {
    this.sharedPreferenceManagerAsOfDateProvider = sharedPreferenceManagerAsOfDateProvider;
  }

  @Override
  public StoreIndexSubIndexAsOfDate get() {
    return newInstance(sharedPreferenceManagerAsOfDateProvider.get());
  }

  /**
   * Stores the provider without resolving it, so creating the factory fetches no manager.
   */
  public static StoreIndexSubIndexAsOfDate_Factory create(
      Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider) {
    return new StoreIndexSubIndexAsOfDate_Factory(sharedPreferenceManagerAsOfDateProvider);
  }

  public static StoreIndexSubIndexAsOfDate newInstance(
      SharedPreferenceManagerAsOfDate sharedPreferenceManagerAsOfDate) {
    return new StoreIndexSubIndexAsOfDate(sharedPreferenceManagerAsOfDate);
  }
}
