/*
 * Exposes the class-name string from KeyModule as a Dagger Factory, through one shared instance
 * and a not-null check on the provided value.
 */
package com.pelvavia.sections.transactions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddPurchaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddPurchaseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null. The literal returned here
    // is never null.
    return Preconditions.checkNotNullFromProvides(AddPurchaseViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created only when create first touches this holder, and JVM class initialization
   * runs that step once.
   */
  private static final class InstanceHolder {
    private static final AddPurchaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPurchaseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
