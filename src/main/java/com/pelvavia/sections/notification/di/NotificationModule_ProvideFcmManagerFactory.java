/*
 * Assembles an FcmManager for Dagger from five dependencies: an app Context and four use cases
 * that clear, read, save locally and send the FCM id to the server. Each dependency arrives
 * through its own Provider field. get() resolves all five and hands them to the static
 * provideFcmManager, which delegates to the module's shared INSTANCE and rejects a null result.
 * create() builds the factory from providers, while provideFcmManager serves callers that already
 * hold resolved objects.
 */
package com.pelvavia.sections.notification.di;

import android.content.Context;

import com.pelvavia.pelvavia.notification.domain.usecase.ClearFcmFromLocalStorage;
import com.pelvavia.sections.notification.domain.usecase.GetFcmFromLocalStorage;
import com.pelvavia.sections.notification.domain.usecase.SaveFcmIdLocally;
import com.pelvavia.sections.notification.domain.usecase.SendFcmIdToServer;
import com.pelvavia.sections.notification.fcm.FcmManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProvideFcmManagerFactory implements Factory<FcmManager> {
  private final Provider<Context> appContextProvider;

  private final Provider<ClearFcmFromLocalStorage> clearFcmFromLocalStorageProvider;

  private final Provider<GetFcmFromLocalStorage> getFcmFromLocalStorageProvider;

  private final Provider<SendFcmIdToServer> sendFcmIdToServerProvider;

  private final Provider<SaveFcmIdLocally> saveFcmIdLocallyProvider;

  /**
   * The constructor stores all five providers as given, without checking them for null.
   */
  public NotificationModule_ProvideFcmManagerFactory(Provider<Context> appContextProvider,
      Provider<ClearFcmFromLocalStorage> clearFcmFromLocalStorageProvider,
      Provider<GetFcmFromLocalStorage> getFcmFromLocalStorageProvider,
      Provider<SendFcmIdToServer> sendFcmIdToServerProvider,
      Provider<SaveFcmIdLocally> saveFcmIdLocallyProvider) {
    this.appContextProvider = appContextProvider;
    this.clearFcmFromLocalStorageProvider = clearFcmFromLocalStorageProvider;
    this.getFcmFromLocalStorageProvider = getFcmFromLocalStorageProvider;
    this.sendFcmIdToServerProvider = sendFcmIdToServerProvider;
    this.saveFcmIdLocallyProvider = saveFcmIdLocallyProvider;
  }

  @Override
  public FcmManager get() {
    // Providers are resolved in the parameter order of provideFcmManager; since nothing is cached
    // here, every get() returns whatever the module method builds from freshly pulled
    // dependencies.
    return provideFcmManager(appContextProvider.get(), clearFcmFromLocalStorageProvider.get(), getFcmFromLocalStorageProvider.get(), sendFcmIdToServerProvider.get(), saveFcmIdLocallyProvider.get());
  }

  public static NotificationModule_ProvideFcmManagerFactory create(
      Provider<Context> appContextProvider,
      Provider<ClearFcmFromLocalStorage> clearFcmFromLocalStorageProvider,
      Provider<GetFcmFromLocalStorage> getFcmFromLocalStorageProvider,
      Provider<SendFcmIdToServer> sendFcmIdToServerProvider,
      Provider<SaveFcmIdLocally> saveFcmIdLocallyProvider) {
    return new NotificationModule_ProvideFcmManagerFactory(appContextProvider, clearFcmFromLocalStorageProvider, getFcmFromLocalStorageProvider, sendFcmIdToServerProvider, saveFcmIdLocallyProvider);
  }

  public static FcmManager provideFcmManager(Context appContext,
      ClearFcmFromLocalStorage clearFcmFromLocalStorage,
      GetFcmFromLocalStorage getFcmFromLocalStorage, SendFcmIdToServer sendFcmIdToServer,
      SaveFcmIdLocally saveFcmIdLocally) {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException
    // instead of returning it.
    return Preconditions.checkNotNullFromProvides(NotificationModule.INSTANCE.provideFcmManager(appContext, clearFcmFromLocalStorage, getFcmFromLocalStorage, sendFcmIdToServer, saveFcmIdLocally));
  }
}
