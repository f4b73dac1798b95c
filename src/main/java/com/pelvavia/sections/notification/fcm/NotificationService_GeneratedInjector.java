/*
 * Declares the entry point a component implements to inject a NotificationService's fields.
 */
package com.pelvavia.sections.notification.fcm;

public interface NotificationService_GeneratedInjector {
  void injectNotificationService(NotificationService notificationService);
}
