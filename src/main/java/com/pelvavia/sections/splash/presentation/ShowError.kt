/*
 * Event that makes SplashActivity show its launch error, carrying the ServerError.
 */
package com.pelvavia.sections.splash.presentation

import com.pelvavia.common.utils.error.ServerError

data class ShowError(val throwable: ServerError): SplashActivityEvents()
