/*
 * Singleton event that makes SplashActivity open the terms dialog, which cannot be cancelled.
 */
package com.pelvavia.sections.splash.presentation

object ShowTermsAndConditions: SplashActivityEvents()
