/*
 * Supplies a CompanyDao to Dagger: get() takes an AppDatabase from the injected provider and asks
 * RoomModule.INSTANCE.provideCompanyDoa for the DAO, rejecting null.
 */
package com.pelvavia.di;

import com.pelvavia.data.room.AppDatabase;
import com.pelvavia.data.room.dao.CompanyDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideCompanyDoaFactory implements Factory<CompanyDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public RoomModule_ProvideCompanyDoaFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  /**
   * The AppDatabase is fetched on every call, so any sharing of one database depends on that
   * provider.
   */
  @Override
  public CompanyDao get() {
    return provideCompanyDoa(appDatabaseProvider.get());
  }

  public static RoomModule_ProvideCompanyDoaFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideCompanyDoaFactory(appDatabaseProvider);
  }

  public static CompanyDao provideCompanyDoa(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(RoomModule.INSTANCE.provideCompanyDoa(appDatabase));
  }
}
