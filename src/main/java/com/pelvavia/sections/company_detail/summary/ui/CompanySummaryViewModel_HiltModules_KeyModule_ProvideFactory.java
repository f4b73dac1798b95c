/*
 * Offers the ui key string from KeyModule.provide() as an injectable value. A single factory
 * instance is created lazily through the holder class. provide() throws a NullPointerException if
 * that string is ever null.
 */
package com.pelvavia.sections.company_detail.summary.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CompanySummaryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CompanySummaryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CompanySummaryViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class is initialized only on the first create() call. The JVM's
  // class-initialization guarantees make that single instance lazy and thread-safe.
  private static final class InstanceHolder {
    private static final CompanySummaryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompanySummaryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
