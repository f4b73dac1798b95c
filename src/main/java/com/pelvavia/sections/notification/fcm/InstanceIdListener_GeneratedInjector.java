/*
 * Declares the entry point a component implements to inject an InstanceIdListener's fields.
 */
package com.pelvavia.sections.notification.fcm;

public interface InstanceIdListener_GeneratedInjector {
  void injectInstanceIdListener(InstanceIdListener instanceIdListener);
}
