/*
 * Declares the entry point Hilt uses to inject the fields of a SplashActivity.
 */
package com.pelvavia.sections.splash.presentation;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
