/*
 * Dagger factory for GetTopPerformersAsOfDate, which depends only on the shared-preference manager
 * for as-of dates. get resolves the manager through the stored provider and hands it to
 * newInstance, which calls the constructor. create wraps a provider in a factory, and the static
 * newInstance builds the object directly.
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
public final class GetTopPerformersAsOfDate_Factory implements Factory<GetTopPerformersAsOfDate> {
  private final Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider;

  public GetTopPerformersAsOfDate_Factory(
      Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider) {
    this.sharedPreferenceManagerAsOfDateProvider = sharedPreferenceManagerAsOfDateProvider;
  }

  @Override
  public GetTopPerformersAsOfDate get() {
    // A new GetTopPerformersAsOfDate is built on every call; whether the manager is shared depends
    // on how its provider is scoped.
    return newInstance(sharedPreferenceManagerAsOfDateProvider.get());
  }

  public static GetTopPerformersAsOfDate_Factory create(
      Provider<SharedPreferenceManagerAsOfDate> sharedPreferenceManagerAsOfDateProvider) {
    return new GetTopPerformersAsOfDate_Factory(sharedPreferenceManagerAsOfDateProvider);
  }

  // Mirrors the constructor's single parameter, so a change to that constructor has to be made
  // here too.
  public static GetTopPerformersAsOfDate newInstance(
      SharedPreferenceManagerAsOfDate sharedPreferenceManagerAsOfDate) {
    return new GetTopPerformersAsOfDate(sharedPreferenceManagerAsOfDate);
  }
}
