/*
 * Sealed base for the events SplashActivity receives from its view model and handles in a single
 * when.
 */
package com.pelvavia.sections.splash.presentation

sealed class SplashActivityEvents
