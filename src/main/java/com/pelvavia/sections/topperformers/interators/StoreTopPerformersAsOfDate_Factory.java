/*
 * Dagger factory for StoreTopPerformersAsOfDate, built the same way as the reader factory around a
 * SharedPreferenceManagerAsOfDate provider. get resolves the manager and passes it to newInstance,
 * which calls the constructor, and create wraps a provider in a new factory.
 */
package com.pelvavia.sections.topperformers.interators;

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StoreTopPerformersAsOfDate_Factory implements Factory<StoreTopPerformersAsOfDate> {
  private final Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider;

  public StoreTopPerformersAsOfDate_Factory(
      Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider) {
    this.sharedPreferenceManagerAsOfDateProvider = sharedPreferenceManagerAsOfDateProvider;
  }

  @Override
  public StoreTopPerformersAsOfDate get() {
    // Every call resolves the provider again and returns a separate StoreTopPerformersAsOfDate.
    return newInstance(sharedPreferenceManagerAsOfDateProvider.get());
  }

  public static StoreTopPerformersAsOfDate_Factory create(
      Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider) {
    return new StoreTopPerformersAsOfDate_Factory(sharedPreferenceManagerAsOfDateProvider);
  }

  // Its parameter list has to match the StoreTopPerformersAsOfDate constructor, so both change
  // together.
  public static StoreTopPerformersAsOfDate newInstance(
      SharedPreferenceManagerAsOfDate sharedPreferenceManagerAsOfDate) {
    return new StoreTopPerformersAsOfDate(sharedPreferenceManagerAsOfDate);
  }
}
