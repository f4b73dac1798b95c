/*
 * Dagger factory for NewsCategoryViewModel, built from a GetNewsCategories provider and a
 * GetBaseUrls provider. The constructor or create() stores the providers. Each get() resolves
 * both, categories first and then base URLs, and passes them to newInstance, so every call returns
 * a new ViewModel.
 */
package com.pelvavia.sections.news.presentation;

import com.pelvavia.sections.news.interactors.GetNewsCategories;
import com.pelvavia.sections.splash.interactors.GetBaseUrls;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsCategoryViewModel_Factory implements Factory<NewsCategoryViewModel> {
  private final Provider<GetNewsCategories> fetchNewsCategoriesProvider;

  private final Provider<GetBaseUrls> getBaseUrlsProvider;

  public NewsCategoryViewModel_Factory(
      Provider<GetNewsCategories> fetchNewsCategoriesProvider,
      Provider<GetBaseUrls> getBaseUrlsProvider) {
    this.fetchNewsCategoriesProvider = fetchNewsCategoriesProvider;
    this.getBaseUrlsProvider = getBaseUrlsProvider;
  }

  @Override
  public NewsCategoryViewModel get() {
    return newInstance(fetchNewsCategoriesProvider.get(), getBaseUrlsProvider.get());
  }

  public static NewsCategoryViewModel_Factory create(
      Provider<GetNewsCategories> fetchNewsCategoriesProvider,
      Provider<GetBaseUrls> getBaseUrlsProvider) {
    return new NewsCategoryViewModel_Factory(fetchNewsCategoriesProvider, getBaseUrlsProvider);
  }

  /**
   * Parameter order matches the ViewModel constructor: the categories interactor first, then the
   * base-URL interactor.
   */
  public static NewsCategoryViewModel newInstance(GetNewsCategories fetchNewsCategories,
      GetBaseUrls getBaseUrls) {
    return new NewsCategoryViewModel(fetchNewsCategories, getBaseUrls);
  }
}
