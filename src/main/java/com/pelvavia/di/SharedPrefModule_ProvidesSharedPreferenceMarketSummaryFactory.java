/*
 * Supplies a SharedPreferenceMarketSummary to Dagger by passing a Context from the injected
 * provider to SharedPrefModule.INSTANCE.providesSharedPreferenceMarketSummary.
 */
package com.pelvavia.di;

import android.content.Context;

import com.pelvavia.sharedPreferenceManager.SharedPreferenceMarketSummary;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPrefModule_ProvidesSharedPreferenceMarketSummaryFactory implements Factory<SharedPreferenceMarketSummary> {
  private final Provider<Context> contextProvider;

  public SharedPrefModule_ProvidesSharedPreferenceMarketSummaryFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Each call fetches a Context and calls the module method afresh, as this class keeps no
   * instance.
   */
  @Override
  public SharedPreferenceMarketSummary get() {
    return providesSharedPreferenceMarketSummary(contextProvider.get());
  }

  public static SharedPrefModule_ProvidesSharedPreferenceMarketSummaryFactory create(
      Provider<Context> contextProvider) {
    return new SharedPrefModule_ProvidesSharedPreferenceMarketSummaryFactory(contextProvider);
  }

  /**
   * Callable without a factory; null from the module is rejected with NullPointerException.
   */
  public static SharedPreferenceMarketSummary providesSharedPreferenceMarketSummary(
      Context context) {
    return Preconditions.checkNotNullFromProvides(SharedPrefModule.INSTANCE.providesSharedPreferenceMarketSummary(context));
  }
}
