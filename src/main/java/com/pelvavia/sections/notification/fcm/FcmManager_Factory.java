/*
 * Builds FcmManager instances for Dagger. create stores the five providers, and each get call asks
 * every provider for a value and passes them, in the constructor's order, to newInstance, which
 * calls the FcmManager constructor. Whether each get yields new or shared dependencies is decided
 * by how each provider is scoped, not by this class. newInstance can also be called directly with
 * ready-made dependencies, skipping the providers.
 */
package com.pelvavia.sections.notification.fcm;

import android.content.Context;

import com.pelvavia.pelvavia.notification.domain.usecase.ClearFcmFromLocalStorage;
import com.pelvavia.sections.notification.domain.usecase.GetFcmFromLocalStorage;
import com.pelvavia.sections.notification.domain.usecase.SaveFcmIdLocally;
import com.pelvavia.sections.notification.domain.usecase.SendFcmIdToServer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcmManager_Factory implements Factory<FcmManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ClearFcmFromLocalStorage> clearFcmFromLocalStorageProvider;

  private final Provider<GetFcmFromLocalStorage> getFcmFromLocalStorageProvider;

  private final Provider<SendFcmIdToServer> sendFcmIdToServerProvider;

  private final Provider<SaveFcmIdLocally> saveFcmIdLocallyProvider;

  public FcmManager_Factory(Provider<Context> contextProvider,
      Provider<ClearFcmFromLocalStorage> clearFcmFromLocalStorageProvider,
      Provider<GetFcmFromLocalStorage> getFcmFromLocalStorageProvider,
      Provider<SendFcmIdToServer> sendFcmIdToServerProvider,
      Provider<SaveFcmIdLocally> saveFcmIdLocallyProvider) {
    this.contextProvider = contextProvider;
    this.clearFcmFromLocalStorageProvider = clearFcmFromLocalStorageProvider;
    this.getFcmFromLocalStorageProvider = getFcmFromLocalStorageProvider;
    this.sendFcmIdToServerProvider = sendFcmIdToServerProvider;
    this.saveFcmIdLocallyProvider = saveFcmIdLocallyProvider;
  }

  @Override
  public FcmManager get() {
    // Every call resolves all five providers again, so an unscoped provider gives each new
    // FcmManager its own dependency object.
    return newInstance(contextProvider.get(), clearFcmFromLocalStorageProvider.get(), getFcmFromLocalStorageProvider.get(), sendFcmIdToServerProvider.get(), saveFcmIdLocallyProvider.get());
  }

  /**
   * Stores the providers without calling any of them, so no dependency is resolved until get runs.
   */
  public static FcmManager_Factory create(Provider<Context> contextProvider,
      Provider<ClearFcmFromLocalStorage> clearFcmFromLocalStorageProvider,
      Provider<GetFcmFromLocalStorage> getFcmFromLocalStorageProvider,
      Provider<SendFcmIdToServer> sendFcmIdToServerProvider,
      Provider<SaveFcmIdLocally> saveFcmIdLocallyProvider) {
    return new FcmManager_Factory(contextProvider, clearFcmFromLocalStorageProvider, getFcmFromLocalStorageProvider, sendFcmIdToServerProvider, saveFcmIdLocallyProvider);
  }

  /**
   * Arguments are forwarded by position, so their order must match FcmManager's constructor
   * exactly.
   */
  public static FcmManager newInstance(Context context,
      ClearFcmFromLocalStorage clearFcmFromLocalStorage,
      GetFcmFromLocalStorage getFcmFromLocalStorage, SendFcmIdToServer sendFcmIdToServer,
      SaveFcmIdLocally saveFcmIdLocally) {
    return new FcmManager(context, clearFcmFromLocalStorage, getFcmFromLocalStorage, sendFcmIdToServer, saveFcmIdLocally);
  }
}
