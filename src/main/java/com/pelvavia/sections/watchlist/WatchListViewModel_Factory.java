/*
 * Dagger factory for WatchListViewModel. Its dependencies are a SavedStateHandle, FetchWatchList,
 * DeleteWatchList, AddWatchList, an application Context and ClearUserData. create and the
 * constructor only store one provider per dependency, and nothing is resolved until get is called.
 * get and newInstance share one construction path. A change to the view model's constructor
 * therefore means changing the field list, both parameter lists and both argument lists together.
 */
package com.pelvavia.sections.watchlist;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavia.sections.login.domain.usecase.ClearUserData;
import com.pelvavia.sections.watchlist.interactor.AddWatchList;
import com.pelvavia.sections.watchlist.interactor.DeleteWatchList;
import com.pelvavia.sections.watchlist.interactor.FetchWatchList;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WatchListViewModel_Factory implements Factory<WatchListViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchWatchList> fetchWatchListProvider;

  private final Provider<DeleteWatchList> deleteWatchListProvider;

  private final Provider<AddWatchList> addWatchListProvider;

  /**
   * Supplies the application Context that is passed through to the view model.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ClearUserData> clearUserDataProvider;

  /**
   * Holds the providers only; no dependency is created here.
   */
  public WatchListViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchWatchList> fetchWatchListProvider,
      Provider<DeleteWatchList> deleteWatchListProvider,
      Provider<AddWatchList> addWatchListProvider,
      Provider<Context> applicationContextProvider,
      Provider<ClearUserData> clearUserDataProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchWatchListProvider = fetchWatchListProvider;
    this.deleteWatchListProvider = deleteWatchListProvider;
    this.addWatchListProvider = addWatchListProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.clearUserDataProvider = clearUserDataProvider;
  }

  /**
   * Resolves all six providers in declaration order on every call and passes their results to
   * newInstance, giving a new view model each time.
   */
  @Override
  public WatchListViewModel get() {
    return newInstance(savedStateHandleProvider.get(), fetchWatchListProvider.get(), deleteWatchListProvider.get(), addWatchListProvider.get(), applicationContextProvider.get(), clearUserDataProvider.get());
  }

  public static WatchListViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchWatchList> fetchWatchListProvider,
      Provider<DeleteWatchList> deleteWatchListProvider,
      Provider<AddWatchList> addWatchListProvider,
      Provider<Context> applicationContextProvider,
      Provider<ClearUserData> clearUserDataProvider) {
    return new WatchListViewModel_Factory(savedStateHandleProvider, fetchWatchListProvider, deleteWatchListProvider, addWatchListProvider, applicationContextProvider, clearUserDataProvider);
  }

  /**
   * Parameters follow the constructor's order: the handle, fetch, delete, add, the context, then
   * ClearUserData.
   */
  public static WatchListViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchWatchList fetchWatchList, DeleteWatchList deleteWatchList, AddWatchList addWatchList,
      Context applicationContext, ClearUserData clearUserData) {
    return new WatchListViewModel(savedStateHandle, fetchWatchList, deleteWatchList, addWatchList, applicationContext, clearUserData);
  }
}
