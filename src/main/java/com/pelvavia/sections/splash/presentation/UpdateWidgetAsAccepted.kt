/*
 * Splash event asking the activity to mark the widget accepted.
 */
package com.pelvavia.sections.splash.presentation

object UpdateWidgetAsAccepted : SplashActivityEvents()
