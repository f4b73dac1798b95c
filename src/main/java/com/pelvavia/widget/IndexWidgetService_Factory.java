/*
 * Dagger factory for IndexWidgetService, which needs no dependencies. create returns one shared
 * instance held lazily by InstanceHolder, while get and newInstance build a new service on each
 * call.
 */
package com.pelvavia.widget;

import dagger.internal.Factory;

public final class IndexWidgetService_Factory implements Factory<IndexWidgetService> {
  @Override
  public IndexWidgetService get() {
    return newInstance();
  }

  public static IndexWidgetService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IndexWidgetService newInstance() {
    return new IndexWidgetService();
  }

  private static final class InstanceHolder {
    private static final IndexWidgetService_Factory INSTANCE = new IndexWidgetService_Factory();
  }
}
