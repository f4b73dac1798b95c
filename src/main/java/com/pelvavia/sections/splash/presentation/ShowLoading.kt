/*
 * Singleton event that makes SplashActivity show the spinner and hide any error.
 */
package com.pelvavia.sections.splash.presentation

object ShowLoading: SplashActivityEvents()
