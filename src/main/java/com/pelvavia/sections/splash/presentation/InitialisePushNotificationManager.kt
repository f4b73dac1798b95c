/*
 * Singleton event telling SplashActivity to start push-message registration.
 */
package com.pelvavia.sections.splash.presentation

object InitialisePushNotificationManager: SplashActivityEvents()
