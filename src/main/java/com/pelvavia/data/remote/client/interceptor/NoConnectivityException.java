/*
 * An IOException subclass whose getMessage always returns the fixed text "No Internet Connection".
 */
package com.pelvavia.data.remote.client.interceptor;

import java.io.IOException;

public class NoConnectivityException extends IOException {

    public NoConnectivityException() {

    }

    @Override
    public String getMessage() {
        return "No Internet Connection";
    }
}
